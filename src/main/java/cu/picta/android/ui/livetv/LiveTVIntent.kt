/*
 * The two intents of the screen: first load and refresh.
 */
package cu.picta.android.ui.livetv

import cu.picta.android.base.mvibase.MviIntent

sealed class LiveTVIntent : MviIntent {
    object InitialIntent : LiveTVIntent()
    object RefreshIntent : LiveTVIntent()
}
