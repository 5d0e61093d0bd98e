/*
 * Pushes a publication click for the held item into the shared subject on each click of the view.
 * Subscribers of that subject can then react without holding a reference to the view.
 */
package cu.picta.android.customviews.livetv

import android.view.View
import cu.picta.android.api.response.Content
import cu.picta.android.ui.common.actions.ContentClickActions
import io.reactivex.subjects.PublishSubject

class PublicationClickListener(
    private val subject: PublishSubject<ContentClickActions>,
    private val item: Content.PublicationV2
) : View.OnClickListener {
    override fun onClick(view: View) {
        subject.onNext(ContentClickActions.PublicationClick(item))
    }
}
