/*
 * Intents this screen sends: an initial load and a refresh, both carrying a channel id.
 */
package cu.picta.android.ui.channel.videos

import cu.picta.android.base.mvibase.MviIntent

sealed class ChannelVideosIntent : MviIntent {
    data class InitialIntent(val channelId: Int) : ChannelVideosIntent()
    data class RefreshIntent(val channelId: Int) : ChannelVideosIntent()
}
