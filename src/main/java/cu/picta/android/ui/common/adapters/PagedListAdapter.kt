/*
 * Paged Content adapter whose view types, holders and binding all come from an
 * AdapterDelegatesManager; positions not yet loaded get view type 1 instead of a delegate lookup.
 */
package cu.picta.android.ui.common.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import cu.picta.android.api.response.Content
import cu.picta.android.util.ContentComparator

class PagedListAdapter(private val delegatesManager: AdapterDelegatesManager<List<Content>> = AdapterDelegatesManager()) :
    androidx.paging.PagedListAdapter<Content, RecyclerView.ViewHolder>(ContentComparator.CONTENT_COMPARATOR) {

    override fun getItemViewType(position: Int): Int {
        // getItem returns null for placeholders and prompts the paged list to load around this
        // position.
        return if (getItem(position) == null) {
            // view type for items that are not loaded yet
            1
        } else {
            delegatesManager.getItemViewType(currentList!!, position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Binds against a snapshot of the loaded list; this needs a submitted list, as
        // currentList!! throws when none is set.
        delegatesManager.onBindViewHolder(currentList!!.snapshot(), position, holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return delegatesManager.onCreateViewHolder(parent, viewType)
    }
}
