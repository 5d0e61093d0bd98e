/*
 * The only action the categories processor handles: the initial category load.
 */
package cu.picta.android.ui.categories

import cu.picta.android.base.mvibase.MviAction

sealed class CategoriesAction : MviAction {

    object InitialAction : CategoriesAction()
}
