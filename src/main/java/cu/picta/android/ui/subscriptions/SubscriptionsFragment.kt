/*
 * Shows the user's subscribed channels twice, as a horizontal strip and as a vertical feed, driven
 * by a view model in MVI style. onViewCreated sets up both lists and the two buttons, subscribes
 * render to the view model's states and only then passes it the intent stream, and sends clicks
 * from both adapters to one handler. intents() starts with one initial intent, followed by a
 * refresh for each swipe gesture or retry tap. render switches between the content panel and the
 * error panel. Stream subscriptions made for a view are cleared when that view is destroyed.
 */
package cu.picta.android.ui.subscriptions

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cu.picta.android.R
import cu.picta.android.api.Status
import cu.picta.android.api.response.Content
import cu.picta.android.base.fragment.AbstractFragment
import cu.picta.android.base.mvibase.MviView
import cu.picta.android.customviews.decorator.HomeItemDecorator
import cu.picta.android.ui.channel.container.ChannelContainerFragment
import cu.picta.android.ui.common.actions.Actions
import cu.picta.android.ui.common.actions.ContentClickActions
import cu.picta.android.ui.common.adapters.SubscribedChannelsAdapter
import cu.picta.android.ui.common.adapters.SubscriptionsAdapter
import cu.picta.android.ui.subscriptions.SubscriptionsIntent.InitialIntent
import cu.picta.android.ui.subscriptions.SubscriptionsIntent.RefreshIntent
import cu.picta.android.util.ScreenUtil
import com.google.android.material.button.MaterialButton
import com.jakewharton.rxbinding3.swiperefreshlayout.refreshes
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject

class SubscriptionsFragment : AbstractFragment(), MviView<SubscriptionsIntent, SubscriptionsViewState> {

    /**
     * Cleared in onDestroyView, so subscriptions added in onViewCreated live only as long as the
     * view; disposed in onDestroy.
     */
    @Inject lateinit var disposables: CompositeDisposable
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var subscriptionsViewModel: SubscriptionViewModel

    override fun layout() = R.layout.fragment_subscriptions

    /**
     * Set only when the host context implements Actions; otherwise it stays null, and sign-in and
     * play requests do nothing.
     */
    private var actionsListener: Actions? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Actions) actionsListener = context
    }

    /**
     * The retry button pushes refreshes here. It is created once per fragment instance, so it
     * outlives view recreation and feeds each new intents() stream.
     */
    private val refreshIntentPublisher = PublishSubject.create<RefreshIntent>()
    private val subscriptionsAdapter = SubscriptionsAdapter()
    private val subscribedChannelAdapter = SubscribedChannelsAdapter()

    companion object {
        fun newInstance(): SubscriptionsFragment {
            return SubscriptionsFragment()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets this fragment take part in the host's options menu.
        setHasOptionsMenu(true)
        // Scoped to this fragment, so each recreated view gets the same view model instance.
        subscriptionsViewModel = ViewModelProvider(this, viewModelFactory).get(SubscriptionViewModel::class.java)

        with(requireView().findViewById<RecyclerView>(R.id.channels)) {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = subscribedChannelAdapter
        }
        with(requireView().findViewById<RecyclerView>(R.id.subscriptions)) {
            layoutManager = LinearLayoutManager(context)
            adapter = subscriptionsAdapter
            val orientation = context.resources.configuration.orientation
            val divider = ResourcesCompat.getDrawable(resources, R.drawable.line_divider, null)
            // The divider decoration takes pixel values, so dp sizes are converted for the current
            // screen density.
            val topMargin = ScreenUtil.dip2px(context, 50f)
            val startMargin = ScreenUtil.dip2px(context, 16f)
            val endMargin = ScreenUtil.dip2px(context, 16f)
            addItemDecoration(HomeItemDecorator(orientation, divider, topMargin, startMargin, endMargin))
        }

        requireView().findViewById<MaterialButton>(R.id.sign_in_btn).setOnClickListener { _ ->
            actionsListener?.goToSignIn()
        }

        requireView().findViewById<MaterialButton>(R.id.retry_btn).setOnClickListener { _ ->
            refreshIntentPublisher.onNext(RefreshIntent)
        }

        // States are subscribed before intents are handed over. The subscription goes into
        // disposables, so it ends in onDestroyView.
        disposables.add(subscriptionsViewModel.states().subscribe(::render))
        // This runs again for every new view. intents() calls requireView, so it can only be
        // called once the view exists.
        subscriptionsViewModel.processIntents(intents())

        // Both adapters send their clicks to the same handler. These subscriptions are also
        // cleared with the view.
        disposables += subscribedChannelAdapter.subscribedChannelsClickActionsObservable.subscribe { onClickAction(it) }
        disposables += subscriptionsAdapter.subscriptionsClickActionsObservable.subscribe { onClickAction(it) }
    }

    /**
     * Publication clicks go to the host, and channel clicks open the channel screen. The "more"
     * action shows a toast with the name of the first publication in that channel's results.
     */
    private fun onClickAction(action: ContentClickActions) {
        when(action) {
            is ContentClickActions.PublicationClick          -> actionsListener?.goToPlay(action.publication)
            is ContentClickActions.ChannelClick              -> start(ChannelContainerFragment.newInstance(
                action.channelId, action.channelName))
            is ContentClickActions.PublicationMoreClick      ->
                Toast.makeText(context, "Let's share ${((action.content as Content.Channel).publications?.results?.get(0) as Content.Publication).name}",
                    Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Merging emits InitialIntent as soon as the stream is subscribed. After that, each swipe
     * refresh and each retry tap adds a RefreshIntent, in the order they happen.
     */
    override fun intents(): Observable<SubscriptionsIntent> =
        Observable.merge(
            Observable.just(InitialIntent),
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_to_refresh).refreshes().map { RefreshIntent }.mergeWith(refreshIntentPublisher))

    /**
     * The swipe spinner follows isLoading. An error and a subscription list are handled in turn
     * without returning early, so when a state carries both, the list branch sets the panel
     * visibility last.
     */
    override fun render(state: SubscriptionsViewState) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_to_refresh).isRefreshing = state.isLoading
        // On error, the message replaces the content panel. The check below picks which button the
        // error panel offers.
        state.error?.let {
            requireView().findViewById<TextView>(R.id.subscription_errors).text = it.message
            requireView().findViewById<LinearLayout>(R.id.content).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.errors).visibility = View.VISIBLE
            // Not signed in: offer sign in instead of retry
            if(it.message == "No body signed yet") {
                requireView().findViewById<MaterialButton>(R.id.retry_btn).visibility = View.GONE
                requireView().findViewById<MaterialButton>(R.id.sign_in_btn).visibility = View.VISIBLE
            } else {
                requireView().findViewById<MaterialButton>(R.id.retry_btn).visibility = View.VISIBLE
                requireView().findViewById<MaterialButton>(R.id.sign_in_btn).visibility = View.GONE
            }
        }
        // first is the paged list and second is its network-state LiveData. All observers for the
        // view lifecycle are removed first, so rendering the same state again does not add a
        // second observer.
        state.subscriptions?.let { subscriptions ->
            subscriptions.second.removeObservers(viewLifecycleOwner)
            subscriptions.second.observe(viewLifecycleOwner, Observer {
                // A failed network state shows the error panel with sign-in rather than retry,
                // whatever the cause.
                if(it.status == Status.FAILED) {
                    requireView().findViewById<LinearLayout>(R.id.content).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.errors).visibility = View.VISIBLE
                    requireView().findViewById<MaterialButton>(R.id.retry_btn).visibility = View.GONE
                    requireView().findViewById<MaterialButton>(R.id.sign_in_btn).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.subscription_errors).text = it.error?.message
                }
            })
            when {
                // A non-empty list shows the content panel, and the same list is sent to both
                // adapters.
                subscriptions.first.isNotEmpty() -> {
                    requireView().findViewById<LinearLayout>(R.id.content).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.errors).visibility = View.GONE
                    subscribedChannelAdapter.submitList(subscriptions.first)
                    subscriptionsAdapter.submitList(subscriptions.first)
                }
                else -> {
                    // An empty list hides both panels, so neither content nor an error is shown.
                    requireView().findViewById<LinearLayout>(R.id.content).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.errors).visibility = View.GONE
                }
            }
        }
    }
}
