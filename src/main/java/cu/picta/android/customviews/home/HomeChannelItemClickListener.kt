/*
 * Maps a click on a home channel row to an action on the shared subject, choosing by kind: 1 for
 * the publication, 2 for opening the channel by id and name, and 3 for the more menu. Target is
 * cast to the type that the kind expects.
 */
package cu.picta.android.customviews.home

import android.view.View
import cu.picta.android.api.response.Content
import cu.picta.android.ui.common.actions.ContentClickActions
import io.reactivex.subjects.PublishSubject

class HomeChannelItemClickListener(private val kind: Int, private val actions: PublishSubject<ContentClickActions>, private val target: Any):
  View.OnClickListener {

  override fun onClick(v: View) {
    when (kind) {
      1 -> { // Publication clicked
        actions.onNext(ContentClickActions.PublicationClick(target as Content.Publication))
      }
      2 -> { // Go to channel
        val channel = target as Content.Channel
        actions.onNext(ContentClickActions.ChannelClick(channel.id, channel.name))
      }
      3 -> { // Publication more
        actions.onNext(ContentClickActions.PublicationMoreClick(target as Content.Channel))
      }
      else -> throw NullPointerException()
    }
  }
}
