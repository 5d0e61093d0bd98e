/*
 * Search click events: a find may carry null text, while selecting a recent search always carries
 * text.
 */
package cu.picta.android.ui.common.actions

sealed class SearchClickActions {

    data class FindSearchClick(
            val recentSearchText: String?
    ) : SearchClickActions()

    data class SelectSearchClick(
            val recentSearchText: String
    ) : SearchClickActions()

}
