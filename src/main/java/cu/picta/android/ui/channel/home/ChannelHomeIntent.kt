/*
 * Intents the channel screen sends to its view model; each one carries the id of the channel to
 * load or refresh.
 */
package cu.picta.android.ui.channel.home

import cu.picta.android.base.mvibase.MviIntent

sealed class ChannelHomeIntent : MviIntent {
  data class InitialIntent(val channelId: Int) : ChannelHomeIntent()
  data class RefreshIntent(val channelId: Int) : ChannelHomeIntent()
  data class LoadChannelIntent(val channelId: Int) : ChannelHomeIntent()
}
