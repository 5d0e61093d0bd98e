/*
 * Intents of the next-content view: the initial one from the fragment argument, and explicit
 * playlist reloads.
 */
package cu.picta.android.ui.player.nextcontent

import cu.picta.android.base.mvibase.MviIntent

sealed class NextContentIntent: MviIntent {

    data class InitialIntent(val publicationId: Int) : NextContentIntent()

    data class LoadPlayListIntent(val publicationId: Int) : NextContentIntent()
}
