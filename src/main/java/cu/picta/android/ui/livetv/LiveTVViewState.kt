/*
 * Immutable MVI view state for the live TV screen: a loading flag, the last error, and the paged
 * channel list paired with its observable network state.
 */
package cu.picta.android.ui.livetv

import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList

import cu.picta.android.api.NetworkState
import cu.picta.android.api.response.Content
import cu.picta.android.base.mvibase.MviViewState

data class LiveTVViewState(
    val isLoading: Boolean = false,
    val error: Throwable? = null,
    val channels: Pair<PagedList<Content>, MutableLiveData<NetworkState>>? = null
) : MviViewState {

    companion object {
        /**
         * Starting state, with nothing loaded and no error.
         */
        fun default(): LiveTVViewState {
            return LiveTVViewState(isLoading = false, error = null, channels = null)
        }
    }
}
