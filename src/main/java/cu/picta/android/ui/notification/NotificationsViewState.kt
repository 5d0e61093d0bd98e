/*
 * Immutable snapshot of the notifications screen that the reducer copies forward. The defaults
 * mean not loading, no error, an empty user and no notification data.
 */
package cu.picta.android.ui.notification

import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import cu.picta.android.api.NetworkState
import cu.picta.android.api.response.Content
import cu.picta.android.api.response.User
import cu.picta.android.base.mvibase.MviViewState

data class NotificationsViewState(
  val isLoading: Boolean = false,
  val error: Throwable? = null,
  val user: User = User(),
  val notifications: Pair<PagedList<Content>, MutableLiveData<NetworkState>>? = null
): MviViewState {
  companion object {
    fun default() = NotificationsViewState()
  }
}
