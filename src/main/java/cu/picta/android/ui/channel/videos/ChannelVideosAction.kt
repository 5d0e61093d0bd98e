/*
 * Lists the actions the channel videos processor accepts, keyed by channel id.
 */
package cu.picta.android.ui.channel.videos

import cu.picta.android.base.mvibase.MviAction

sealed class ChannelVideosAction : MviAction {
    data class LoadContentAction(val channelId: Int) : ChannelVideosAction()
}
