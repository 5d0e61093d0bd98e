/*
 * Holds the immutable snapshot of everything the player screen renders: the publication, its
 * channel, download, playlist, signed-in user details, vote, subscription and any error.
 */
package cu.picta.android.ui.player

import cu.picta.android.api.response.Content
import cu.picta.android.api.response.Listing
import cu.picta.android.api.response.Subscription
import cu.picta.android.api.response.Vote
import cu.picta.android.base.mvibase.MviViewState
import cu.picta.android.rxdownload.FileDownload

data class PlayerViewState(
    val isLoading: Boolean = false,
    val publication: Content.PublicationV2? = null,
    val channel: Content.Channel? = null,
    val fileDownload: FileDownload? = null,
    val playList: Listing<Content>? = null,
    val userLoggedIn: Boolean = false,
    val userAutoPlay: Boolean = true,
    val userAvatar: String = "",
    val userName: String = "",
    val vote: Vote = Vote(),
    val subscription: Subscription = Subscription(),

    val error: Throwable? = null
) : MviViewState {
    companion object {
        /**
         * Returns a state built purely from the constructor defaults.
         */
        fun default() = PlayerViewState()
    }
}
