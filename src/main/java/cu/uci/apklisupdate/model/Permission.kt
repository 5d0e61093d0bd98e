/*
 * Mutable data class for one permission; its generated equality compares all five fields,
 * including id.
 */
package cu.uci.apklisupdate.model

data class Permission(
    var description: String,
    var human_readable_name: String,
    var icon: String,
    var id: Int,
    var name: String
)
