/*
 * Outcomes that the action processor emits and SearchViewModel's reducer folds into
 * SearchViewState. Each kind of load goes through InFlight and then either Success or Failure.
 * Saving has only Success or Failure.
 */
package cu.picta.android.ui.search

import androidx.lifecycle.LiveData
import androidx.paging.PagedList

import cu.picta.android.api.response.Content
import cu.picta.android.api.response.Listing
import cu.picta.android.base.mvibase.MviResult
import cu.picta.android.vo.Search

sealed class SearchResult : MviResult {
    sealed class LoadSearchesResult : SearchResult() {
        object InFlight : LoadSearchesResult()

        /**
         * The reducer copies this value into searches and clears searchResult, so a null here
         * leaves the state with neither list set.
         */
        data class Success(val searches: LiveData<PagedList<Search>>?) : LoadSearchesResult()

        data class Failure(val error: Throwable) : LoadSearchesResult()
    }

    sealed class LoadSearchResult : SearchResult() {
        object InFlight : LoadSearchResult()

        /**
         * The reducer stores this listing and clears searches, so the screen holds either searches
         * or a result, not both.
         */
        data class Success(val searchResult: Listing<Content>) : LoadSearchResult()

        data class Failure(val error: Throwable) : LoadSearchResult()
    }

    /**
     * A submitted search stored in the recent searches; the state does not change.
     */
    sealed class SaveSearchResult : SearchResult() {
        object Success : SaveSearchResult()

        data class Failure(val error: Throwable) : SaveSearchResult()
    }
}
