/*
 * Holds one MVI view state for a channel's video list: a loading flag, optional paged content and
 * an optional error.
 */
package cu.picta.android.ui.channel.videos

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import cu.picta.android.api.response.Content
import cu.picta.android.base.mvibase.MviViewState

data class ChannelVideosViewState(
        val isLoading: Boolean = false,
        val content: LiveData<PagedList<Content>>? = null,
        val error: Throwable? = null
) : MviViewState {

    companion object {

        /**
         * Starting state: not loading, no content and no error.
         */
        fun default(): ChannelVideosViewState {
            return ChannelVideosViewState()
        }

    }

}
