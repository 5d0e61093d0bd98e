/*
 * Declares callbacks a screen's host implements for navigation, playback, audio recording,
 * scheduling downloads, notification badges, and signing in and out.
 */
package cu.picta.android.ui.common.actions

import cu.picta.android.api.response.Content
import cu.picta.android.vo.Download

interface Actions {

    fun goToAbout()

    fun goToPlay(publication: Content)

    fun goToProfile()

    fun recordAudio()

    fun scheduleDownloadAction(download: Download)

    fun deactivate()

    fun showNotificationBadge()

    fun hideNotificationBadge()

    fun goToSignOut()

    fun markNotificationAsSeemed(notificationsUnSeemed: List<String>)

    fun goToSignIn()

}
