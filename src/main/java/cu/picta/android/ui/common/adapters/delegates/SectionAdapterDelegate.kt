/*
 * Draws each Section of a list as a HomeSectionItemView row and hands the actions to that row when
 * it is bound.
 */
package cu.picta.android.ui.common.adapters.delegates

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import cu.picta.android.customviews.home.section.HomeSectionItemView
import cu.picta.android.ui.common.actions.Actions
import cu.picta.android.vo.Section

/**
 * actions may be null; it is passed to every row's render call unchanged.
 */
class SectionAdapterDelegate(val actions: Actions?) : AdapterDelegate<List<Section>>() {

    override fun isForViewType(items: List<Section>, position: Int): Boolean {
        // Returns true for every position, so any section at any index is drawn by this delegate.
        return true
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return HomeViewHolder(HomeSectionItemView(parent.context))
    }

    override fun onBindViewHolder(
        items: List<Section>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        (holder.itemView as HomeSectionItemView).render(items[position], actions)
    }

    class HomeViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
