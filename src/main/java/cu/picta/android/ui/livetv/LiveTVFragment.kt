/*
 * Shows live TV channels in a two-column grid and connects the screen to an MVI view model. When
 * the view is created, the fragment gets LiveTVViewModel from the injected factory, subscribes
 * render to its states, then feeds it an intent stream made of one InitialIntent plus a
 * RefreshIntent per swipe-to-refresh. Each rendered state switches between the list and the error
 * view and hands the paged channel list to the adapter. Clicks from the live TV adapter delegate
 * go to the host's Actions.
 */
package cu.picta.android.ui.livetv

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.jakewharton.rxbinding3.swiperefreshlayout.refreshes
import cu.picta.android.R
import cu.picta.android.api.Status
import cu.picta.android.api.response.Content
import cu.picta.android.base.fragment.AbstractFragment
import cu.picta.android.base.mvibase.MviView
import cu.picta.android.customviews.decorator.ItemPublicationPlayListDecorator
import cu.picta.android.ui.common.actions.Actions
import cu.picta.android.ui.common.actions.ContentClickActions
import cu.picta.android.ui.common.adapters.PagedListAdapter
import cu.picta.android.ui.common.adapters.delegates.LiveTvAdapterDelegate
import cu.picta.android.util.ScreenUtil
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject

class LiveTVFragment : AbstractFragment(), MviView<LiveTVIntent, LiveTVViewState> {

    // Views of the layout, looked up where they are used.
    private val swipe_to_refresh: androidx.swiperefreshlayout.widget.SwipeRefreshLayout get() = requireView().findViewById(R.id.swipe_to_refresh)
    private val tv: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById(R.id.tv)
    private val tv_errors: android.widget.TextView get() = requireView().findViewById(R.id.tv_errors)
    private val errors: android.view.View get() = requireView().findViewById(R.id.errors)
    companion object {
        fun newInstance(): LiveTVFragment {
            return LiveTVFragment()
        }
    }

    override fun layout() = R.layout.fragment_tv

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Set in onViewCreated; the provider is scoped to this fragment, so a recreated view gets the
     * same view model and its pipeline.
     */
    internal lateinit var liveTvViewModel: LiveTVViewModel

    @Inject
    lateinit var disposables: CompositeDisposable

    private val refreshIntentPublisher = PublishSubject.create<LiveTVIntent.RefreshIntent>()
    /**
     * Stays null unless the host context implements Actions, and while it is null clicks are
     * dropped.
     */
    private var actions: Actions? = null
    /**
     * Adapter delegates.
     */
    private val adapterDelegatesManager = AdapterDelegatesManager<List<Content>>()
    /**
     * Concrete adapter delegates.
     */
    private val liveTvAdapterDelegate = LiveTvAdapterDelegate()

    /**
     * Main adapter.
     */
    private val pagedListAdapter: PagedListAdapter

    /**
     * The delegate is registered before the adapter is built, so the manager handed to
     * PagedListAdapter already holds the live TV delegate.
     */
    init {
        adapterDelegatesManager.addDelegate(liveTvAdapterDelegate)
        pagedListAdapter = PagedListAdapter(adapterDelegatesManager)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Actions) {
            this.actions = context
        }
    }

    /**
     * Reads swipe_to_refresh through requireView, so it may only be called while the view exists,
     * as it is from onViewCreated.
     */
    override fun intents(): Observable<LiveTVIntent> {
        val initialIntent = Observable.just<LiveTVIntent>(LiveTVIntent.InitialIntent)
        val refreshIntent =
            swipe_to_refresh.refreshes()
                .map { LiveTVIntent.RefreshIntent }
                .mergeWith(refreshIntentPublisher)

        // InitialIntent is emitted once, synchronously, when the view model subscribes, and swipe
        // refreshes follow for as long as that subscription lasts.
        return Observable.merge<LiveTVIntent>(initialIntent, refreshIntent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unlike clear, dispose makes the container reject later additions, so it runs only when
        // the fragment itself ends.
        disposables.dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear drops the view-bound subscriptions but keeps the container usable, so a recreated
        // view can add new ones in onViewCreated.
        disposables.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        liveTvViewModel = ViewModelProvider(this, viewModelFactory).get(LiveTVViewModel::class.java)

        // Two columns, and the decorator gets 8 dp and 16 dp converted to pixels.
        val gridLayoutManager = GridLayoutManager(requireContext(), 2)

        tv.layoutManager = gridLayoutManager
        tv.adapter = pagedListAdapter
        tv.addItemDecoration(
            ItemPublicationPlayListDecorator(
                ScreenUtil.dip2px(requireContext(), 8f),
                ScreenUtil.dip2px(requireContext(), 16f)
            )
        )

        // Because the states stream replays its latest value, render gets the current state at
        // once and then each new one.
        disposables.add(liveTvViewModel.states().subscribe(this::render))
        liveTvViewModel.processIntents(intents())

        disposables += liveTvAdapterDelegate.searchResultPublicationClickActionsObservable
            .subscribe(this::onClickAction)

    }

    /**
     * The loading flag always follows the state, and the error branch runs first, so when channels
     * are present their branch sets visibility last.
     */
    override fun render(state: LiveTVViewState) {
        swipe_to_refresh.isRefreshing = state.isLoading

        if (state.error != null) {
            tv_errors.text = state.error.message
            tv.visibility = View.GONE
            errors.visibility = View.VISIBLE
        }

        if (state.channels != null) {
            // render runs for every new state, so the old observer on this LiveData is removed
            // first; otherwise each render would add one more observer.
            state.channels.second.removeObservers(viewLifecycleOwner)
            state.channels.second.observe(
                viewLifecycleOwner,
                Observer {
                    // A failed network state hides the list and shows its message, even after a
                    // list was submitted.
                    if (it.status == Status.FAILED) {
                        tv.visibility = View.GONE
                        errors.visibility = View.VISIBLE
                        tv_errors.text = it.error?.message
                    }
                })

            if (state.channels.first.isNotEmpty()) {
                tv.visibility = View.VISIBLE
                errors.visibility = View.GONE
                pagedListAdapter.submitList(state.channels.first)
            } else {
                // An empty channel list hides both the list and the error view.
                tv.visibility = View.GONE
                errors.visibility = View.GONE
            }
        }
    }

    private fun onClickAction(clickAction: ContentClickActions) {

        // Only PublicationClick is handled, passing the clicked publication to the host's
        // goToPlay.
        when (clickAction) {
            is ContentClickActions.PublicationClick -> {
                actions?.goToPlay(clickAction.publication)
            }
        }

    }
}
