/*
 * Holds the immutable channel home state that the reducer copies with changed fields; the default
 * instance is not loading and has no content, channel or error.
 */
package cu.picta.android.ui.channel.home

import androidx.lifecycle.LiveData
import androidx.paging.PagedList

import cu.picta.android.api.response.Content
import cu.picta.android.base.mvibase.MviViewState

data class ChannelHomeViewState(
    val isLoading: Boolean = false,
    val content: LiveData<PagedList<Content>>? = null,
    val channel: Content? = null,
    val error: Throwable? = null
) : MviViewState {

    companion object {
        fun default(): ChannelHomeViewState = ChannelHomeViewState()
    }

    override fun toString() =
        "ChannelHomeViewState(isLoading=$isLoading, content=$content, channel=$channel, error=$error)"

}
