/*
 * Row view for one category name that inflates its layout in every constructor. Its render() shows
 * the name and sends each tap on the text, carrying that name, to the caller's PublishSubject.
 */
package cu.picta.android.customviews.categories

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import cu.picta.android.R

import io.reactivex.subjects.PublishSubject

class CategoryItemView : LinearLayout {
  constructor(context: Context?) : super(context) {
    inflateLayout()
  }

  constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
    inflateLayout()
  }

  constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int)
      : super(context, attrs, defStyleAttr) {
    inflateLayout()
  }

  private fun inflateLayout() {
    inflate(context, R.layout.view_item_category, this)
    layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
  }

  fun render(item: String, action: PublishSubject<String>) {
    findViewById<TextView>(R.id.category).text = item
    // Each render attaches a new listener that replaces the previous one, so a reused view emits
    // the name it currently shows.
    findViewById<TextView>(R.id.category).setOnClickListener(CategoryClickListener(action, item))
  }

}
