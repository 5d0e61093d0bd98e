package cu.picta.android.customviews.search

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import cu.picta.android.R
import cu.picta.android.ui.common.actions.SearchClickActions
import cu.picta.android.vo.Search
import io.reactivex.subjects.PublishSubject

/**
 * A recent search: tapping it searches its text again. A null item (not loaded yet) shows nothing
 * and emits a FindSearchClick without text.
 */
class SearchItemView : LinearLayout {

    constructor(context: Context?) : super(context) {
        initView()
    }

    constructor(context: Context?, attr: AttributeSet?) : super(context, attr) {
        initView()
    }

    private fun initView() {
        inflate(context, R.layout.view_item_category, this)
    }

    fun render(item: Search?, actions: PublishSubject<SearchClickActions>) {
        findViewById<TextView>(R.id.category).text = item?.text ?: ""
        setOnClickListener {
            actions.onNext(
                if (item == null) SearchClickActions.FindSearchClick(null)
                else SearchClickActions.SelectSearchClick(item.text)
            )
        }
    }
}
