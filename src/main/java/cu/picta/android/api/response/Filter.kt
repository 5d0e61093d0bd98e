/*
 * Holds one key and value pair, both required and non-null.
 */
package cu.picta.android.api.response

data class Filter(val key: String, val value: String)
