/*
 * The user's two intents: first load, and refresh by swipe or retry.
 */
package cu.picta.android.ui.subscriptions

import cu.picta.android.base.mvibase.MviIntent

sealed class SubscriptionsIntent : MviIntent {
    object InitialIntent : SubscriptionsIntent()
    object RefreshIntent : SubscriptionsIntent()
}
