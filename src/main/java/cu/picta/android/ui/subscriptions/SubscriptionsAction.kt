package cu.picta.android.ui.subscriptions

import cu.picta.android.base.mvibase.MviAction

/**
 * Each new action needs its own ofType branch in the processor holder, or it produces nothing.
 */
sealed class SubscriptionsAction : MviAction {
    /**
     * Action dispatched when the [SubscriptionsIntent.InitialIntent] or the
     * [SubscriptionsIntent.RefreshIntent] is received from the View
     */
    object InitialIntentAction : SubscriptionsAction()
}
