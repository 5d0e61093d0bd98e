/*
 * Wraps a nullable subscription id read from the JSON key id.
 */
package cu.picta.android.api.response

import com.google.gson.annotations.SerializedName

data class Subscription(
    @SerializedName(value = "id") var subscriptionId: Int? = null,
)
