package cu.picta.android.ui.livetv

import cu.picta.android.base.mvibase.MviAction

/**
 * MVI actions. They represent the actions that the ViewModel can perform.
 */
sealed class LiveTVAction : MviAction {
    /**
     * The only action. A LiveTVAction of any other type would be dropped by the processor.
     */
    object InitialIntentAction : LiveTVAction()
}
