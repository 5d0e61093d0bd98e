/*
 * Holds access and refresh tokens plus expires_in, read from snake_case JSON keys through Gson
 * annotations.
 */
package cu.picta.android.api.response

import com.google.gson.annotations.SerializedName

data class Session(
    @SerializedName(value = "access_token") var accessToken: String = "",
    @SerializedName(value = "refresh_token") var refreshToken: String = "",
    @SerializedName(value = "expires_in") var expireTime: Int = -1,
)
