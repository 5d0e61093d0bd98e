/*
 * Two requests for a channel's home screen, both keyed by channel id: load the channel, load its
 * content.
 */
package cu.picta.android.ui.channel.home

import cu.picta.android.base.mvibase.MviAction

/**
 * [MviAction] for the fragment [ChannelHomeFragment]
 */
sealed class ChannelHomeAction : MviAction {

    data class LoadChannelAction(val channelId: Int) : ChannelHomeAction()

    data class LoadContentAction(val channelId: Int) : ChannelHomeAction()
}
