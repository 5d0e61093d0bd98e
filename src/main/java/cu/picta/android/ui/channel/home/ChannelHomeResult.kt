/*
 * Outcomes of loading a channel's paged content and of loading the channel itself. Each outcome is
 * an in-flight marker, a success carrying the data, or a failure carrying the error.
 */
package cu.picta.android.ui.channel.home

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import cu.picta.android.api.response.Content
import cu.picta.android.base.mvibase.MviResult

sealed class ChannelHomeResult : MviResult {
  sealed class LoadContentResult : ChannelHomeResult() {
    object InFlight : LoadContentResult()
    /**
     * Holds a LiveData of paged lists rather than a finished list, so pages can keep arriving
     * after this result.
     */
    data class Success(val content: LiveData<PagedList<Content>>) : LoadContentResult()
    data class Failure(val error: Throwable) : LoadContentResult()
  }

  sealed class LoadChannelResult : ChannelHomeResult() {
    object InFlight : LoadChannelResult()
    data class Success(val channel: cu.picta.android.api.response.Content) : LoadChannelResult()
    data class Failure(val error: Throwable) : LoadChannelResult()
  }
}
