/*
 * The only intent the categories view emits, asking for the initial load.
 */
package cu.picta.android.ui.categories

import cu.picta.android.base.mvibase.MviIntent

sealed class CategoriesIntent : MviIntent {
    
    object InitialIntent : CategoriesIntent()
}
