/*
 * Renders one live TV item. render loads the item's thumbnail into the avatar image at avatar size
 * 164, sets the name, and attaches a listener that sends a publication click into the given
 * subject.
 */
package cu.picta.android.customviews.livetv

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import cu.picta.android.R
import cu.picta.android.api.response.Content
import cu.picta.android.glide.ImageLoader
import cu.picta.android.ui.common.actions.ContentClickActions
import cu.picta.android.util.toAvatarSize
import io.reactivex.subjects.PublishSubject

class LiveTvItemView : LinearLayout {

    // Views of the layout, looked up where they are used.
    private val channel_avatar: android.widget.ImageView get() = findViewById(R.id.channel_avatar)
    private val name: android.widget.TextView get() = findViewById(R.id.name)

    constructor(context: Context?) : super(context) {
        initView()
    }

    constructor(context: Context?, attr: AttributeSet?) : super(context, attr) {
        initView()
    }

    constructor(
        context: Context?,
        attr: AttributeSet?,
        defStyle: Int
    ) : super(context, attr, defStyle) {
        initView()
    }

    /**
     * Called from every constructor; the views found by the getters exist only after this inflate.
     */
    private fun initView() {
        inflate(context, R.layout.view_item_live_tv, this)

    }


    fun render(item: Content.PublicationV2, actions: PublishSubject<ContentClickActions>) {
        ImageLoader.loadImage(
            context,
            channel_avatar,
            item.thumbnail.toAvatarSize(context, 164f)
        )
        name.text = item.name
        // A new listener replaces any from an earlier render, so a reused view reports only its
        // current item.
        channel_avatar.setOnClickListener(PublicationClickListener(actions, item))
    }
}
