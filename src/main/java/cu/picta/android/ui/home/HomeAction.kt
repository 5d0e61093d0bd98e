/*
 * Defines the one home action, which asks for the sections to be loaded.
 */
package cu.picta.android.ui.home

import cu.picta.android.base.mvibase.MviAction

sealed class HomeAction : MviAction {

    object LoadSectionsAction : HomeAction()
}
