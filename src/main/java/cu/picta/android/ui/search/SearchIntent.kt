/*
 * Defines the three events the search screen sends to SearchViewModel; each one becomes a single
 * action.
 */
package cu.picta.android.ui.search

import cu.picta.android.base.mvibase.MviIntent

sealed class SearchIntent : MviIntent {
    object InitialIntent : SearchIntent()
    data class OnTextChangedIntent(val search: String? = null) : SearchIntent()
    data class OnTextSubmitIntent(val search: String) : SearchIntent()
}
