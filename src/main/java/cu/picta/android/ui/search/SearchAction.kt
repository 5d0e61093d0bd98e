/*
 * Defines two actions: loading recent searches for an optional text, and saving one search.
 */
package cu.picta.android.ui.search

import cu.picta.android.base.mvibase.MviAction

sealed class SearchAction : MviAction{
    data class LoadSearchesAction(val search: String?) : SearchAction()
    data class SaveSearchesAction(val search: String) : SearchAction()

}
