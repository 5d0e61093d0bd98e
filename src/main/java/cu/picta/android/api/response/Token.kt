/*
 * Holds a single token string under its own property name.
 */
package cu.picta.android.api.response

data class Token(
    var token: String
)
