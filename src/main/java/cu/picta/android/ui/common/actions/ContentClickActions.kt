/*
 * Closed set of click events, each carrying the data its handler needs, so a when over them can be
 * exhaustive.
 */
package cu.picta.android.ui.common.actions

import cu.picta.android.api.response.Content
import cu.picta.android.vo.Download

sealed class ContentClickActions {
    data class PublicationClick(val publication: Content) : ContentClickActions()

    data class NotificationClick(val notification: Content) : ContentClickActions()

    /**
     * Carries IDs and a source string rather than a whole Content.
     */
    data class DownloadClick(
            val publicationId: Int,
            val channelId: Int,
            val source: String
    ) : ContentClickActions()

    data class ChannelClick(
            val channelId: Int,
            val channelName: String
    ) : ContentClickActions()

    data class PublicationMoreClick(val content: Content) : ContentClickActions()

    data class DownloadMoreClick(val content: Download) : ContentClickActions()

    /**
     * Has the same Download payload as DownloadMoreClick, so only the subclass tells the handler
     * which action is meant.
     */
    data class ScheduleDownloadAction(val download: Download) : ContentClickActions()
}
