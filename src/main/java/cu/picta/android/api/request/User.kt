/*
 * Holds the profile fields of a user request, and SerializedName sets each JSON key for Gson.
 * Avatar and both names may be null, while the other fields are required.
 */
package cu.picta.android.api.request

import com.google.gson.annotations.SerializedName
import java.io.File

data class User(@SerializedName("avatar") val avatar: File?,
                @SerializedName("first_name") val firstName: String?,
                @SerializedName("last_name") val lastName: String?,
                @SerializedName("phone_number") val phoneNumber: String,
                @SerializedName("country_code") val countryCode: String,
                @SerializedName("fecha_nacimiento") val birthDate: String,
                @SerializedName("email") val email: String)
