package cu.picta.android.ui.home

import cu.picta.android.base.mvibase.MviIntent

/**
 * Home screen intents; neither one carries any data.
 */
sealed class HomeIntent : MviIntent {

    /**
     * Initial Load of home page.
     */
    object InitialIntent : HomeIntent()

    /**
     * Refresh the list.
     */
    object RefreshIntent : HomeIntent()
}
