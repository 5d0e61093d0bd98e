package cu.picta.android.ui.subscriptions

import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList

import cu.picta.android.api.NetworkState
import cu.picta.android.api.response.Content
import cu.picta.android.base.mvibase.MviViewState

data class SubscriptionsViewState(
    val isLoading: Boolean = false,
    val error: Throwable? = null,
    val subscriptions: Pair<PagedList<Content>, MutableLiveData<NetworkState>>? = null
) : MviViewState {

    /**
     * default() is the starting state, with no loading, no error and no subscriptions yet.
     */
    companion object {
        fun default(): SubscriptionsViewState {
            return SubscriptionsViewState(isLoading = false, error = null, subscriptions = null)
        }
    }
}
