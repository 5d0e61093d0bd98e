/*
 * Renders plain category strings through the adapter-delegates library, drawing each one in a
 * CategoryItemView. Taps are sent as strings into one shared subject, which callers observe
 * through the exposed Observable.
 */
package cu.picta.android.ui.common.adapters.delegates

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

import cu.picta.android.customviews.categories.CategoryItemView

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class CategoryAdapterDelegate : AdapterDelegate<List<String>>() {

    private val categoryClickActions = PublishSubject.create<String>()

    val categoryClickActionsObservable: Observable<String>
        get() = categoryClickActions

    /**
     * Accepts every position without checking it, so this delegate handles each string in the
     * list.
     */
    override fun isForViewType(items: List<String>, position: Int) = true

    override fun onBindViewHolder(
        items: List<String>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        // The string at this position is passed to the view unchanged, together with the shared
        // subject that receives its clicks.
        val category = items[position]
        (holder.itemView as CategoryItemView).render(category, categoryClickActions)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return CategoriesViewHolder(
            CategoryItemView(
                parent.context
            )
        )
    }

    class CategoriesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


}
