/*
 * Outcomes of loading a channel's content: in flight, success carrying a LiveData of paged
 * content, or failure carrying the error.
 */
package cu.picta.android.ui.channel.videos

import androidx.lifecycle.LiveData
import androidx.paging.PagedList

import cu.picta.android.api.response.Content
import cu.picta.android.base.mvibase.MviResult

sealed class ChannelVideosResult : MviResult {
    sealed class LoadContentResult : ChannelVideosResult() {
        data class Success(val content: LiveData<PagedList<Content>>) : LoadContentResult()
        data class Failure(val error: Throwable) : LoadContentResult()
        object InFlight : LoadContentResult()
    }
}
