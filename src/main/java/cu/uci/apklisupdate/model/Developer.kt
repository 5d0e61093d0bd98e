/*
 * Mutable data class holding one developer's profile fields; its generated equality and hashing
 * compare all nine properties, including the untyped avatar.
 */
package cu.uci.apklisupdate.model

data class Developer(
    var avatar: Any,
    var description: String,
    var first_name: String,
    var fullname: String,
    var id: Int,
    var is_active: Boolean,
    var last_name: String,
    var user: Int,
    var username: String
)
