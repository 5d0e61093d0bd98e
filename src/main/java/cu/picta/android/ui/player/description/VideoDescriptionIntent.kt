/*
 * Lists the user intents of the video description screen as a sealed set of MviIntent types, so a
 * when over them can be exhaustive.
 */
package cu.picta.android.ui.player.description

import cu.picta.android.base.mvibase.MviIntent

sealed class VideoDescriptionIntent : MviIntent {
    data class InitialIntent(val publicationId: Int, val channelId: Int, val username: String) : VideoDescriptionIntent()
    data class LoadDescriptionIntent(val publicationId: Int, val channelId: Int, val username: String) : VideoDescriptionIntent()
    data class LikeOrDislikeIntent(val publicationId: Int, val likeOrDislike: Boolean?, val voteId: Int?) : VideoDescriptionIntent()
    data class SubscriptionIntent(val subscriptionId: Int?, val channelId: Int) : VideoDescriptionIntent()
    /**
     * Carries no data, so one shared object stands for every login event.
     */
    object UserLoggedInIntent : VideoDescriptionIntent()
}
