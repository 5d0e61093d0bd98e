/*
 * Holds one vote record; Gson reads the value field from valor.
 */
package cu.picta.android.api.response

import com.google.gson.annotations.SerializedName

data class Vote(
    var id: Int? = null,
    @SerializedName("valor")
    var value: Boolean? = null
)
