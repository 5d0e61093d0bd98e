/*
 * Turns a click into a ContentClickActions event for one publication and chooses the event by
 * kind.
 */
package cu.picta.android.customviews.channel

import android.view.View

import cu.picta.android.api.response.Content
import cu.picta.android.ui.common.actions.ContentClickActions

import io.reactivex.subjects.PublishSubject

class PublicationClickListener(
    val kind: Int, val actions: PublishSubject<ContentClickActions>,
    val item: Content.Publication) : View.OnClickListener {

  override fun onClick(view: View?) {
    // Kinds 0 and 1 are the only handled values, and any other kind throws on click.
    when (kind) {
      0 -> actions.onNext(ContentClickActions.PublicationClick(item))
      1 -> actions.onNext(ContentClickActions.PublicationMoreClick(item))
      else -> throw NullPointerException()
    }

  }
}
