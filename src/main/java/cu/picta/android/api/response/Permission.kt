/*
 * Pairs a permission id with its name, as held in User.groups.
 */
package cu.picta.android.api.response

data class Permission(
    val id: Int,
    val name: String
)
