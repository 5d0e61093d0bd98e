/*
 * Holds upload form fields returned by the API. Gson maps the x-amz- prefixed JSON keys to
 * algorithm, credential, date and signature.
 */
package cu.picta.android.api.response

import com.google.gson.annotations.SerializedName

data class Bucket (val bucket: String,
                   val key: String,
                   val policy: String,
                   @SerializedName("x-amz-algorithm") val algorithm: String,
                   @SerializedName("x-amz-credential") val credential: String,
                   @SerializedName("x-amz-date") val date: String,
                   @SerializedName("x-amz-signature") val signature: String)
