package cu.picta.android.ui.search

import androidx.lifecycle.LiveData
import androidx.paging.PagedList

import cu.picta.android.api.response.Content
import cu.picta.android.api.response.Listing
import cu.picta.android.base.mvibase.MviViewState
import cu.picta.android.vo.Search

/**
 * Represents the complete state of the UI.
 *
 * An object that exposes the state of the UI in the [isLoading], the data to display
 * in [searchResult], searches to show in [searches]
 * and contains error events in [error].
 */
data class SearchViewState(
        val isLoading: Boolean = false,
        val searches: LiveData<PagedList<Search>>? = null,
        val searchResult: Listing<Content>? = null,
        val error: Throwable? = null
) : MviViewState {
    /**
     * default() seeds the reducer's scan and is the first state replayed to a view.
     */
    companion object {
        fun default(): SearchViewState {
            return SearchViewState()
        }
    }
}
