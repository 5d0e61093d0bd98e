/*
 * Describes a user profile, mapping snake_case JSON keys onto Kotlin properties alongside settings
 * such as autoPlay and downloadStorage.
 */
package cu.picta.android.api.response

import com.google.gson.annotations.SerializedName

data class User(
    var id: Int = -1,
    var username: String = "",
    @SerializedName(value = "first_name") var firstName: String = "",
    @SerializedName(value = "last_name") var lastName: String = "",
    @SerializedName(value = "fecha_nacimiento") var birthDate: String = "",
    @SerializedName(value = "phone_number") var phoneNumber: String = "",
    @SerializedName(value = "email") var email: String? = "",
    var avatar: String = "",
    var code: String = "",
    var autoPlay: Boolean = true,
    var loggedIn: Boolean = false,
    var downloadStorage: String = "",
    var groups: List<Permission> = listOf(),
)
