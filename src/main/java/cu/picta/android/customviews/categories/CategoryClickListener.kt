/*
 * Click listener that emits its fixed category string into the given subject.
 */
package cu.picta.android.customviews.categories

import android.view.View

import io.reactivex.subjects.PublishSubject

class CategoryClickListener(val action: PublishSubject<String>, val item: String) : View.OnClickListener {
  override fun onClick(view: View?) {

    action.onNext(item)
  }
}
