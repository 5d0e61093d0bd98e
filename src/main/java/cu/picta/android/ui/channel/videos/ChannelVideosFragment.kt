/*
 * Shows a channel's videos in a paged list and runs them through an MVI loop with a view model. On
 * view creation it gets the view model, sets up the list, subscribes render to the view model's
 * states and hands it a stream of intents: one initial load plus one per swipe-to-refresh. Each
 * rendered state drives the refresh spinner, shows an error snackbar, or swaps which LiveData of
 * paged content feeds the adapter. Adapter clicks go through onClickAction to play a publication,
 * open a channel or show a toast. Subscriptions are cleared when the view is destroyed and
 * disposed with the fragment.
 */
package cu.picta.android.ui.channel.videos

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.swiperefreshlayout.refreshes

import cu.picta.android.R
import cu.picta.android.api.response.Content
import cu.picta.android.base.fragment.AbstractFragment
import cu.picta.android.base.mvibase.MviView
import cu.picta.android.customviews.decorator.ChannelVideosItemDecorator
import cu.picta.android.ui.channel.container.ChannelContainerFragment
import cu.picta.android.ui.common.actions.Actions
import cu.picta.android.ui.common.actions.ContentClickActions
import cu.picta.android.ui.common.adapters.ChannelVideosAdapter
import cu.picta.android.util.ScreenUtil

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.subjects.PublishSubject

import javax.inject.Inject


import timber.log.Timber

class ChannelVideosFragment : AbstractFragment(), MviView<ChannelVideosIntent, ChannelVideosViewState> {

    // Views of the layout, looked up where they are used.
    private val contents: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById(R.id.contents)
    private val swipe_to_refresh: androidx.swiperefreshlayout.widget.SwipeRefreshLayout get() = requireView().findViewById(R.id.swipe_to_refresh)
    
    /**
     * Set in onViewCreated and scoped to this fragment, so the same instance and its replayed
     * state outlive view recreation.
     */
    private lateinit var channelVideosViewModel: ChannelVideosViewModel
    /**
     * LiveData currently observed for the adapter, kept so render can detach it before observing a
     * newer one.
     */
    private var content: LiveData<PagedList<Content>>? = null
    /**
     * Set only when the host context implements Actions; while null, publication clicks do
     * nothing.
     */
    private var actions: Actions? = null
    
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    
    private val disposables = CompositeDisposable()
    private val refreshIntentPublisher = PublishSubject.create<ChannelVideosIntent.RefreshIntent>()
    
    private val channelVideosAdapter = ChannelVideosAdapter()

    // Read from the arguments on every access
    private val channelId: Int
        get() = arguments!!.getInt("CHANNEL_ID")

    companion object {
        // Stores the id under the same key that channelId reads.
        fun newInstance(channelId: Int): ChannelVideosFragment =
            ChannelVideosFragment().apply {
                arguments = Bundle().apply {
                    putInt("CHANNEL_ID", channelId)
                }
            }
    }

    override fun layout(): Int = R.layout.fragment_channel_videos

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Actions) {
            this.actions = context
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        // Runs on every view creation, but the provider returns the existing view model after the
        // first time.
        channelVideosViewModel = ViewModelProvider(this, viewModelFactory).get(ChannelVideosViewModel::class.java)
        contents.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = channelVideosAdapter
            // Adds 16dp spacing between items and 50dp after the last item, converted to pixels.
            addItemDecoration(
                ChannelVideosItemDecorator(
                    spaceHeight = ScreenUtil.dip2px(context, 16f),
                    spaceWidth = ScreenUtil.dip2px(context, 16f),
                    spaceLastItem = ScreenUtil.dip2px(context, 50f)
                )
            )
        }
        // Observe the view model
        disposables.add(channelVideosViewModel.states().subscribe(this::render))
        // Pass intents to the view model
        channelVideosViewModel.processIntents(intents())
        // Adapter click
        disposables += channelVideosAdapter.getChannelVideosClickActionsObservable()
            .subscribe(this::onClickAction)
    }

    private fun onClickAction(clickAction: ContentClickActions) {
        when (clickAction) {
            is ContentClickActions.PublicationClick -> {
                // Ignored when no Actions host was attached.
                actions?.goToPlay(clickAction.publication)
            }
            
            is ContentClickActions.ChannelClick -> {
                  // Opens the container fragment for the clicked channel, passing its id and name.
                  start(ChannelContainerFragment.newInstance(
                      clickAction.channelId, clickAction.channelName))
            }
            
            is ContentClickActions.PublicationMoreClick -> {
                  Toast.makeText(context,
                      "Let's share " + (clickAction.content as Content.Publication).name,
                      Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Called from each onViewCreated; the initial intent fires as soon as the view model
     * subscribes, so every new view requests a load again.
     */
    override fun intents(): Observable<ChannelVideosIntent> {
        
        val initialIntent: Observable<ChannelVideosIntent> =
            Observable.just(ChannelVideosIntent.InitialIntent(channelId))
        // Each swipe gesture becomes a refresh for the same channel id.
        val refreshIntent: Observable<ChannelVideosIntent> = swipe_to_refresh
            .refreshes()
            .map<ChannelVideosIntent> { ChannelVideosIntent.RefreshIntent(channelId) }
            .mergeWith(refreshIntentPublisher)
        return Observable.merge(
            initialIntent, refreshIntent)
    }

    /**
     * Receives each distinct state from the view model, including the replayed last state when a
     * new view subscribes.
     */
    override fun render(state: ChannelVideosViewState) {
        swipe_to_refresh.run {
            isRefreshing = state.isLoading
        }
        // An error state returns early, so the current content observer stays attached and the
        // list keeps showing.
        if (state.error != null) {
            Timber.e(state.error)
            getString(R.string.loading_content_error).run {
                view?.let { Snackbar.make(it, this, Snackbar.LENGTH_LONG).show() }
            }
            return
        }
        // The old LiveData must be detached first, or both sources would keep submitting lists to
        // the adapter.
        content?.run { removeObservers(this@ChannelVideosFragment) }
        content = state.content
        content?.run {
            // Observed with the fragment as lifecycle owner, so updates stop once the fragment is
            // destroyed.
            observe(this@ChannelVideosFragment) {
                channelVideosAdapter.submitList(it)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Final disposal; after this the composite disposes anything added to it right away.
        disposables.dispose()
    }

    override fun onDestroyView() {
        // Clears without disposing the composite, so onViewCreated can add new subscriptions when
        // the view is recreated.
        disposables.clear()
        super.onDestroyView()
    }
}
