/*
 * Shows recent Search entries as SearchItemView rows in a paged list. All row clicks feed one
 * PublishSubject that screens read through getSearchClickActionsObservable, and only clicks made
 * after subscribing are delivered.
 */
package cu.picta.android.ui.common.adapters

import android.view.View
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import cu.picta.android.customviews.search.SearchItemView
import cu.picta.android.ui.common.actions.SearchClickActions
import cu.picta.android.util.ContentComparator
import cu.picta.android.vo.Search
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class SearchAdapter : PagedListAdapter<Search, SearchAdapter.RecentSearchViewHolder>(ContentComparator.SEARCH_COMPARATOR) {

    private val searchClickActions: PublishSubject<SearchClickActions> =
        PublishSubject.create()

    override fun onBindViewHolder(holder: RecentSearchViewHolder, position: Int) {
        // Unlike the Content adapters there is no type or null check: the item, which is null for
        // an unloaded placeholder, goes straight to render.
        val item = getItem(position)
        val view = holder.itemView as SearchItemView
        view.render(item, searchClickActions)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentSearchViewHolder {
        val view = SearchItemView(parent.context)
        return RecentSearchViewHolder(view)
    }

    class RecentSearchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    fun getSearchClickActionsObservable(): Observable<SearchClickActions> = searchClickActions
}
