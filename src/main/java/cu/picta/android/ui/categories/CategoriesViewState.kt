/*
 * Immutable state of the categories screen; default() gives the empty start: not loading, no
 * categories, blank title, no error.
 */
package cu.picta.android.ui.categories

import cu.picta.android.base.mvibase.MviViewState

data class CategoriesViewState(
    val isLoading: Boolean = false,
    val categories: List<String> = emptyList(),
    val title: String = "",
    val error: Throwable? = null
) : MviViewState {

    companion object {
        fun default(): CategoriesViewState {
            return CategoriesViewState()
        }
    }
}
