/*
 * Runs the search screen, which turns typing and submissions in the toolbar search field into
 * intents for SearchViewModel and draws the states it emits. intents() merges a one-time
 * InitialIntent with two subjects that the query listener feeds. render swaps in the LiveData
 * sources each state carries for recent searches, paged results and network status, and observes
 * each. Click streams from the recent-search adapter and the result delegates drive navigation.
 * Collapsing the field leaves the screen. Subscriptions are cleared with the view and disposed
 * with the fragment.
 */
package cu.picta.android.ui.search

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager

import cu.picta.android.R
import cu.picta.android.api.NetworkState
import cu.picta.android.api.Status
import cu.picta.android.api.response.Content
import cu.picta.android.base.fragment.AbstractFragment
import cu.picta.android.base.mvibase.MviView
import cu.picta.android.customviews.decorator.ChannelVideosItemDecorator
import cu.picta.android.customviews.decorator.RecentSearchItemDecorator
import cu.picta.android.ui.channel.container.ChannelContainerFragment
import cu.picta.android.ui.common.actions.Actions
import cu.picta.android.ui.common.actions.ContentClickActions
import cu.picta.android.ui.common.actions.SearchClickActions
import cu.picta.android.ui.common.adapters.PagedListAdapter
import cu.picta.android.ui.common.adapters.SearchAdapter
import cu.picta.android.ui.common.adapters.delegates.SearchResultChannelAdapterDelegate
import cu.picta.android.ui.common.adapters.delegates.SearchResultPublicationAdapterDelegate
import cu.picta.android.ui.search.SearchIntent.OnTextChangedIntent
import cu.picta.android.ui.search.SearchIntent.OnTextSubmitIntent
import cu.picta.android.util.ScreenUtil
import cu.picta.android.util.ServiceUtil
import cu.picta.android.vo.Search

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.subjects.PublishSubject

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException

import javax.inject.Inject
import javax.net.ssl.SSLHandshakeException

import retrofit2.HttpException

import timber.log.Timber

class SearchFragment : AbstractFragment(), MviView<SearchIntent, SearchViewState> {

    /**
     * FindSearchClick passes true to setQuery, so the text is also submitted and a new search runs
     * through onQueryTextSubmit. SelectSearchClick only fills the field, which reaches the view
     * model as a text-change intent.
     */
    private fun onRecentClickAction(actions: SearchClickActions) {
        when (actions) {
            is SearchClickActions.FindSearchClick -> {
                searchView.setQuery(actions.recentSearchText, true)
            }
            is SearchClickActions.SelectSearchClick -> {
                searchView.setQuery(actions.recentSearchText, false)
            }
        }
    }

    /**
     * A channel click opens the channel screen in this container. A publication click goes to the
     * host activity, and does nothing when the host does not implement Actions.
     */
    private fun onSearchResultClickAction(actions: ContentClickActions) {
        when (actions) {
            is ContentClickActions.ChannelClick -> {
                start(ChannelContainerFragment.newInstance(actions.channelId, actions.channelName))
            }
            is ContentClickActions.PublicationClick -> {
                this.actions?.goToPlay(actions.publication)
            }
            is ContentClickActions.PublicationMoreClick -> {
                // Shows a toast naming the first publication of the channel carried by the click.
                Toast.makeText(context, "Let's share ${((actions.content as Content.Channel).publications?.results?.get(0) as Content.Publication).name}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private lateinit var recentSearchViewModel: SearchViewModel

    /**
     * These hold the LiveData each being observed, so render can detach the old source before it
     * attaches the one from the next state.
     */
    private var searches: LiveData<PagedList<Search>>? = null
    private var searchResultList: LiveData<PagedList<Content>>? = null
    private var networkState: LiveData<NetworkState>? = null

    private lateinit var searchView: SearchView
    private lateinit var searchItem: MenuItem

    /**
     * Set only in onAttach, and only when the host implements Actions. Otherwise it stays null.
     */
    private var actions: Actions? = null

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val disposables = CompositeDisposable()

    /**
     * PublishSubjects emit only to observers already subscribed, so text events fired before
     * processIntents subscribes are not replayed.
     */
    private val onTextChangeIntentSubject: PublishSubject<OnTextChangedIntent> = PublishSubject.create<OnTextChangedIntent>()
    private val onTextSubmitIntentSubject: PublishSubject<OnTextSubmitIntent> = PublishSubject.create<OnTextSubmitIntent>()

    private val delegatesManager = AdapterDelegatesManager<List<Content>>()
    private val publicationAdapterDelegate = SearchResultPublicationAdapterDelegate()
    private val channelAdapterDelegate = SearchResultChannelAdapterDelegate()

    /**
     * Initializers and init blocks run in source order, so both delegates are registered before
     * searchResultAdapter is built from the manager. The adapter can then render both publications
     * and channels.
     */
    init {
        delegatesManager.addDelegate(publicationAdapterDelegate as AdapterDelegate<List<Content>>)
        delegatesManager.addDelegate(channelAdapterDelegate as AdapterDelegate<List<Content>>)
    }

    private val recentSearchAdapter = SearchAdapter()
    private val searchResultAdapter = PagedListAdapter(delegatesManager)

    /**
     * InitialIntent is emitted once on subscription, ahead of any text events.
     */
    override fun intents(): Observable<SearchIntent> {
        return Observable.merge(
                Observable.just(SearchIntent.InitialIntent),
                onTextChangeIntentSubject,
                onTextSubmitIntentSubject
        )
    }

    override fun layout(): Int {
        return R.layout.fragment_search
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Actions) {
            this.actions = context
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_search, menu)
        searchItem = menu.findItem(R.id.action_search)

        searchItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            // Returning true lets the field expand.
            override fun onMenuItemActionExpand(p0: MenuItem?): Boolean {
                return true
            }

            // Collapsing the search field leaves the screen
            override fun onMenuItemActionCollapse(p0: MenuItem?): Boolean {
                // Closing the field pops this screen, so the field is open whenever the screen is
                // shown.
                requireActivity().onBackPressed()

                return true
            }
        })

        // Expanded before actionView is read, so the screen opens with the field already active.
        searchItem.expandActionView()

        searchView = searchItem.actionView as SearchView
        // Lets the field span the whole toolbar width instead of the default limit.
        searchView.maxWidth = Int.MAX_VALUE
        searchView.queryHint = getString(R.string.search_view_hint)

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String?): Boolean {
                onTextChangeIntentSubject.onNext(OnTextChangedIntent(newText))

                // Returning false leaves the SearchView's own handling of the change in place.
                return false
            }

            override fun onQueryTextSubmit(query: String?): Boolean {
                if (query != null) {
                    // Stops the previous result list from updating the views while the new search
                    // is under way. Setting it to null makes render's later removeObservers call
                    // do nothing.
                    searchResultList?.removeObservers(this@SearchFragment)
                    searchResultList = null

                    onTextSubmitIntentSubject.onNext(OnTextSubmitIntent(query))

                    // Clears the error panel and the empty-result text left by the previous
                    // search.
                    requireView().findViewById<ConstraintLayout>(R.id.errors).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.other_errors).visibility = View.GONE

                    // Hides the keyboard so the results are not covered.
                    ServiceUtil.getInputMethodManager(context!!).hideSoftInputFromWindow(searchView.windowToken, 0)

                    // True marks the submit as handled. A null query returns false and sends no
                    // intent.
                    return true
                }

                return false
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()

        // Dispose leaves the composite unusable, so it is done only when the fragment itself is
        // gone.
        disposables.dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clear keeps the composite usable, because onViewCreated adds new subscriptions when the
        // view is rebuilt.
        disposables.clear()
    }

    /**
     * Re-expands the field on return to this screen, since collapsing it is what leaves the
     * screen. The first time, the menu is not built yet; building it expands the field.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()

        if (this::searchItem.isInitialized) searchItem.expandActionView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Asks for onCreateOptionsMenu, which builds the search field after this method has run.
        setHasOptionsMenu(true)

        (requireActivity() as AppCompatActivity).apply {
            // The toolbar in this layout becomes the action bar, so the search menu is inflated
            // into it.
            setSupportActionBar(view.findViewById(R.id.toolbar))
        }

        // Called directly rather than through a ViewModelProvider, so no ViewModelStore keeps this
        // instance across view recreation.
        recentSearchViewModel = viewModelFactory.create(SearchViewModel::class.java)

        view.findViewById<RecyclerView>(R.id.recent_searches).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = recentSearchAdapter
            // dip2px converts the dp spacings 50, 8 and 8 to pixels for the current screen
            // density.
            addItemDecoration(RecentSearchItemDecorator(ScreenUtil.dip2px(context, 50f), ScreenUtil.dip2px(context, 8f), ScreenUtil.dip2px(context, 8f)))
        }

        view.findViewById<RecyclerView>(R.id.search_result).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = searchResultAdapter
            addItemDecoration(ChannelVideosItemDecorator(ScreenUtil.dip2px(context, 16f), ScreenUtil.dip2px(context, 16f), ScreenUtil.dip2px(context, 50f)))
        }

        // States are subscribed before intents are fed in, and stay subscribed until onDestroyView.
        disposables.add(recentSearchViewModel.states().subscribe(::render))

        recentSearchViewModel.processIntents(intents())

        // Each click stream stays subscribed until the view is destroyed, like the state stream.
        disposables += recentSearchAdapter.getSearchClickActionsObservable().subscribe(::onRecentClickAction)
        disposables += publicationAdapterDelegate.searchResultPublicationClickActionsObservable.subscribe(::onSearchResultClickAction)
        disposables += channelAdapterDelegate.searchResultChannelClickActionsObservable.subscribe(::onSearchResultClickAction)
    }

    /**
     * An error state is logged and returns early, which leaves the sources and views from the last
     * good state in place.
     */
    override fun render(state: SearchViewState) {
        if (state.error != null) {
            Timber.e(state.error)
            return
        }

        // The observer is removed and added again even when the state carries the same LiveData. A
        // newly added observer gets the latest value again.
        searches?.removeObservers(this)
        searches = state.searches
        // A recent-search update hides the result list and the empty-result text.
        searches?.observe(this, Observer {
            recentSearchAdapter.submitList(it)
            requireView().findViewById<RecyclerView>(R.id.recent_searches).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.search_result).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.other_errors).visibility = View.GONE
        })

        searchResultList?.removeObservers(this)
        // If a state has no searchResult, both the result list and network-state fields become
        // null and nothing is observed for them.
        searchResultList = state.searchResult?.pagedList
        searchResultList?.observe(this, Observer {
            searchResultAdapter.submitList(it)
            requireView().findViewById<RecyclerView>(R.id.search_result).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.recent_searches).visibility = View.GONE
            // An empty first page is told by the network state, which comes before the list
            if (it.isNotEmpty()) requireView().findViewById<TextView>(R.id.other_errors).visibility = View.GONE
        })

        networkState?.removeObservers(this)
        networkState = state.searchResult?.networkState

        networkState?.observe(this, Observer {
            // Only FAILED statuses change the views. Other statuses leave the error views as they
            // are.
            if (it != null && it.status == Status.FAILED) {
                (it.error as? HttpException)?.also {
                    // Only codes 500 and 502 change the texts. Any other HTTP code keeps the
                    // previous wording.
                    when (it.code()) {
                        500, 502 -> {
                            requireView().findViewById<TextView>(R.id.error_description).text = getString(R.string.server_error_title)
                            requireView().findViewById<TextView>(R.id.error_title).text = getString(R.string.server_error_title)
                        }
                    }
                } ?: run {
                    // This runs only for errors that are not HttpException. Connection failures
                    // such as unknown host, refused connect, timeout or TLS handshake get the
                    // connection texts, and other exceptions change no text.
                    when (it.error) {
                        is UnknownHostException, is ConnectException, is SocketTimeoutException, is SSLHandshakeException, is TimeoutException -> {
                            requireView().findViewById<TextView>(R.id.error_description).text = getString(R.string.connection_error_description)
                            requireView().findViewById<TextView>(R.id.error_title).text = getString(R.string.connection_error_title)
                        }
                    }
                }

                // The message "empty" marks a search with no results. It shows the plain
                // no-results text instead of the error panel. For example, a submit with no
                // results first fails here with "empty", so other_errors shows. Then the empty
                // list reaches the result observer, which leaves other_errors visible.
                if (it.error?.message == "empty") {
                    requireView().findViewById<TextView>(R.id.other_errors).visibility = View.VISIBLE
                    requireView().findViewById<ConstraintLayout>(R.id.errors).visibility = View.GONE
                } else {
                    requireView().findViewById<TextView>(R.id.other_errors).visibility = View.GONE
                    requireView().findViewById<ConstraintLayout>(R.id.errors).visibility = View.VISIBLE
                }
            }
        })
    }

    companion object {
        /**
         * Takes no arguments, so the fragment needs no Bundle.
         */
        fun newInstance() = SearchFragment()
    }
}
