/*
 * Defines the two intents the notifications screen sends: an initial load and a refresh.
 */
package cu.picta.android.ui.notification

import cu.picta.android.base.mvibase.MviIntent

sealed class NotificationsIntent : MviIntent {

    object RefreshIntent : NotificationsIntent()

    object InitialIntent : NotificationsIntent()

}
