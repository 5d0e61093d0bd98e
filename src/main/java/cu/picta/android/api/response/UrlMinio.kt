/*
 * Holds the url_minio JSON array as a list of untyped elements.
 */
package cu.picta.android.api.response

import com.google.gson.annotations.SerializedName

data class UrlMinio(
    @SerializedName(value = "url_minio") val urlMinio: ArrayList<Any>
)
