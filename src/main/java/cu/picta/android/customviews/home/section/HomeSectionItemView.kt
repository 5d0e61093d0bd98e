/*
 * Shows one home section as a titled horizontal carousel of content. Each constructor inflates the
 * layout, adds a publication delegate to a delegates manager behind a list adapter, and subscribes
 * to that delegate's click stream. render then fills the title and list and hides the loading
 * view. Clicks go from the delegate's observable into onClickAction, which uses the Actions
 * listener passed to the latest render.
 */
package cu.picta.android.customviews.home.section

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import cu.picta.android.R
import cu.picta.android.api.response.Content
import cu.picta.android.customviews.decorator.ItemPublicationVerticalDecorator
import cu.picta.android.ui.common.actions.Actions
import cu.picta.android.ui.common.actions.ContentClickActions
import cu.picta.android.ui.common.adapters.ListAdapter
import cu.picta.android.ui.common.adapters.delegates.PublicationAdapterDelegate
import cu.picta.android.util.ScreenUtil
import cu.picta.android.vo.Section
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign

class HomeSectionItemView : LinearLayout {

    // Views of the layout, looked up where they are used.
    private val loading: android.view.View get() = findViewById(R.id.loading)
    private val contents: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.contents)
    private val section_title: android.widget.TextView get() = findViewById(R.id.section_title)
    /**
     * Only one delegate, the publication one, is added, and that happens in initView.
     */
    private val adapterDelegatesManager = AdapterDelegatesManager<List<Content>>()

    private val disposables = CompositeDisposable()

    private lateinit var publicationAdapterDelegate: PublicationAdapterDelegate

    /**
     * Null until the first render; the safe call in onClickAction drops playback clicks while it
     * is null.
     */
    private var actionListener: Actions? = null

    private lateinit var carouselAdapter: ListAdapter<Content>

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
     * Playback clicks go to the listener from render; a more click shows a short toast naming the
     * first publication of the action's channel.
     */
    private fun onClickAction(actions: ContentClickActions) {
        when (actions) {
            is ContentClickActions.PublicationClick ->
                actionListener?.goToPlay(actions.publication)
            is ContentClickActions.PublicationMoreClick ->
                Toast.makeText(
                    context, "Let's share ${((actions.content as Content.Channel).publications?.results?.get(
                        0
                    ) as Content.Publication).name}", Toast.LENGTH_SHORT
                ).show()
        }
    }


    /**
     * Runs from every constructor, so the lateinit delegate and adapter are set before render can
     * use them.
     */
    private fun initView() {
        inflate(context, R.layout.view_item_section, this)
        // Stays visible until render submits a list.
        loading.visibility = View.VISIBLE
        publicationAdapterDelegate = PublicationAdapterDelegate()
        adapterDelegatesManager.addDelegate(publicationAdapterDelegate)
        carouselAdapter = ListAdapter(adapterDelegatesManager)

        // Subscribed once per view; the disposable is kept in disposables.
        disposables += publicationAdapterDelegate.publicationClickActionsObservable.subscribe(::onClickAction)

        with(contents) {
            // Horizontal and not reversed, so items run from start to end in one row.
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            addItemDecoration(ItemPublicationVerticalDecorator(vertical = ScreenUtil.dip2px(context, 8f)))
            adapter = carouselAdapter
        }
        // Snaps the carousel so an item lines up with the start edge when scrolling settles.
        val snapHelper = GravitySnapHelper(Gravity.START)
        snapHelper.attachToRecyclerView(contents)
    }


    /**
     * Each call replaces the listener, title and list, so a reused view shows only the latest
     * section.
     */
    fun render(item: Section, actionListener: Actions?) {
        this.actionListener = actionListener
        section_title.text = item.name
        carouselAdapter.submitList(item.content)
        loading.visibility = View.GONE
    }
}
