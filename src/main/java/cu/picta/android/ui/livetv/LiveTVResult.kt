/*
 * Load results: in flight, failed with its error, or succeeded with a paged channel list paired
 * with live data of its network state.
 */
package cu.picta.android.ui.livetv

import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import cu.picta.android.api.NetworkState
import cu.picta.android.api.response.Content
import cu.picta.android.base.mvibase.MviResult

sealed class LiveTVResult : MviResult {
    sealed class InitialIntentResult : LiveTVResult() {
        data class Success(val channels: Pair<PagedList<Content>, MutableLiveData<NetworkState>>) :
            InitialIntentResult()

        data class Failure(val error: Throwable) : InitialIntentResult()
        object InFlight : InitialIntentResult()
    }
}
