/*
 * Immutable view state that the reducer copies forward. default() gives false flags, empty
 * strings, and a null URL and errors.
 */
package cu.picta.android.ui.main

import cu.picta.android.api.response.UrlMinio
import cu.picta.android.base.mvibase.MviViewState

data class MainViewState(
    val isLoading: Boolean = false,
    val error: Throwable? = null,
    val userCode: String = "",
    val username: String = "",
    val urlMinio: UrlMinio? = null,
    val successUpload: Boolean = false,
    val uploadError: Throwable? = null
) : MviViewState {

    companion object {

        fun default(): MainViewState {
            return MainViewState()
        }

    }

}
