/*
 * Outcomes of loading categories: InFlight while the request runs, then Success with the section
 * names or Failure with the error.
 */
package cu.picta.android.ui.categories

import cu.picta.android.base.mvibase.MviResult

sealed class CategoriesResult : MviResult {
    
    sealed class LoadCategoriesResult : CategoriesResult() {
        data class Success(val categories: List<String>) : LoadCategoriesResult()
        data class Failure(val error: Throwable) : LoadCategoriesResult()
        object InFlight : LoadCategoriesResult()
    }
}
