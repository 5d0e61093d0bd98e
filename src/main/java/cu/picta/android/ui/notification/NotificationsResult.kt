/*
 * Result types that a processor sends back to the view model, one family per action. Each family
 * reports a success with its payload, a failure carrying the throwable, or an in-flight marker.
 */
package cu.picta.android.ui.notification

import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import cu.picta.android.api.NetworkState
import cu.picta.android.api.response.Content
import cu.picta.android.api.response.User
import cu.picta.android.base.mvibase.MviResult

sealed class NotificationsResult: MviResult {

  sealed class LoadProfileResult: NotificationsResult() {
    data class Success(val user: User): LoadProfileResult()
    data class Failure(val error: Throwable): LoadProfileResult()
    object InFlight: LoadProfileResult()
  }

  sealed class InitialIntentResult: NotificationsResult() {
    /**
     * The pair holds the paged notification list and a live network-status holder, and the reducer
     * stores it whole.
     */
    data class Success(val notifications: Pair<PagedList<Content>, MutableLiveData<NetworkState>>): InitialIntentResult()
    data class Failure(val error: Throwable): InitialIntentResult()
    object InFlight: InitialIntentResult()
  }

}
