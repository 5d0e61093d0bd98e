/*
 * Plain RecyclerView adapter over an in-memory list that hands view type lookup, holder creation
 * and binding to an AdapterDelegatesManager, passing it the whole list and a position. Each change
 * swaps the list reference and calls notifyDataSetChanged, so every visible row is rebound without
 * diffing.
 */
package cu.picta.android.ui.common.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager

class ListAdapter<T>(private val delegatesManager: AdapterDelegatesManager<List<T>> = AdapterDelegatesManager()) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<T> = emptyList()

    fun clearList() {
        items = emptyList()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return delegatesManager.getItemViewType(items, position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        delegatesManager.onBindViewHolder(items, position, holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return delegatesManager.onCreateViewHolder(parent, viewType)
    }

    /**
     * The list is kept by reference, not copied, so later changes to it show up on the next bind.
     */
    @Synchronized
    fun submitList(items: List<T>) {
        this.items = items
        notifyDataSetChanged()
    }
}
