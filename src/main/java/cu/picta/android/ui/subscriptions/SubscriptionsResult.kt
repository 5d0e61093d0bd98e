/*
 * Results of handling the initial intent: loading in progress, success carrying the paged content
 * list paired with its live network state, or failure carrying the thrown error. The fragment
 * renders these through its view state.
 */
package cu.picta.android.ui.subscriptions

import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import cu.picta.android.api.NetworkState
import cu.picta.android.api.response.Content
import cu.picta.android.base.mvibase.MviResult

sealed class SubscriptionsResult: MviResult {
    sealed class InitialIntentResult: SubscriptionsResult() {
        object InFlight: InitialIntentResult()
        data class Success(val subscriptions: Pair<PagedList<Content>, MutableLiveData<NetworkState>>): InitialIntentResult()
        data class Failure(val error: Throwable): InitialIntentResult()
    }
}
