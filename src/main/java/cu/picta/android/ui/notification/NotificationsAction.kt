/*
 * Declares the actions the notifications screen can send; only the initial intent exists.
 */
package cu.picta.android.ui.notification

import cu.picta.android.base.mvibase.MviAction

sealed class NotificationsAction : MviAction {
    object InitialIntentAction : NotificationsAction()
}
