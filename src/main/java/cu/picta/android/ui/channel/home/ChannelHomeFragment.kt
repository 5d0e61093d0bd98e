/*
 * Shows a channel's paged contents in a grid under a header view, using an MVI loop. On view
 * creation it gets the view model, subscribes render to its states and then hands over the intent
 * stream. That stream holds one initial intent and one load-channel intent, both for the channel
 * id in the arguments, plus a refresh intent for each swipe gesture. Render drives the refresh
 * spinner, shows a snackbar on error, switches which paged LiveData feeds the adapter and draws
 * the channel into the header. Item clicks from the adapter go to the host's Actions for playback,
 * or show a toast.
 */
package cu.picta.android.ui.channel.home

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.swiperefreshlayout.refreshes
import com.rubengees.easyheaderfooteradapter.EasyHeaderFooterAdapter
import cu.picta.android.R
import cu.picta.android.api.response.Content
import cu.picta.android.base.fragment.AbstractFragment
import cu.picta.android.base.mvibase.MviView
import cu.picta.android.customviews.channel.ChannelHomeHeaderView
import cu.picta.android.customviews.decorator.ChannelHomeItemDecorator
import cu.picta.android.ui.common.actions.Actions
import cu.picta.android.ui.common.actions.ContentClickActions
import cu.picta.android.ui.common.adapters.ChannelHomeAdapter
import cu.picta.android.util.ScreenUtil
import cu.picta.android.util.isPortrait
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import timber.log.Timber

class ChannelHomeFragment : AbstractFragment(), MviView<ChannelHomeIntent, ChannelHomeViewState> {

  /**
   * Cleared in onDestroyView so a recreated view can subscribe again, and disposed for good in
   * onDestroy.
   */
  private val disposables = CompositeDisposable()
  private val refreshIntentPublisher = PublishSubject.create<ChannelHomeIntent.RefreshIntent>()
  private lateinit var channelHomeViewModel: ChannelHomeViewModel

  private lateinit var header: ChannelHomeHeaderView
  private val channelHomeAdapter = ChannelHomeAdapter()
  /**
   * Wraps the content adapter so the header sits above the items; this wrapper is what the
   * RecyclerView gets.
   */
  private val headerFooterAdapter = EasyHeaderFooterAdapter(channelHomeAdapter)
  /**
   * Kept so render can detach its observers before it switches to the LiveData of a later state.
   */
  private var pagedContent: LiveData<PagedList<Content>>? = null
  /**
   * Set only when the attached context implements Actions; while null, publication clicks do
   * nothing.
   */
  private var actions: Actions? = null

  @Inject
  lateinit var viewModelFactory: ViewModelProvider.Factory

  private fun onClickAction(clickActions: ContentClickActions) {
    when (clickActions) {
      is ContentClickActions.PublicationClick -> {
        actions?.goToPlay(clickActions.publication)
      }
      is ContentClickActions.PublicationMoreClick -> {
        // Assumes the clicked content is a Publication; the cast throws for any other type.
        Toast.makeText(
          context, "Let's share " + (clickActions.content as Content.Publication).name,
          Toast.LENGTH_SHORT
        ).show()
      }
    }
  }

  /**
   * Reads the id stored by newInstance; throws if the fragment has no arguments.
   */
  val channelId get() = arguments!!.getInt(CHANNEL_ID)

  /**
   * Needs the view to exist, because it reads the swipe layout; call it only after onViewCreated
   * has begun.
   */
  override fun intents(): Observable<ChannelHomeIntent> {
    val initialIntent = Observable.just(ChannelHomeIntent.InitialIntent(channelId))
    val loadChannelIntent = Observable.just(ChannelHomeIntent.LoadChannelIntent(channelId))
    val refreshIntent = requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_to_refresh)
      .refreshes()
      .map {
        ChannelHomeIntent.RefreshIntent(channelId)
      }.mergeWith(refreshIntentPublisher)
    // The two one-shot intents emit on subscription, and refresh intents follow per gesture.
    return Observable.merge(initialIntent, loadChannelIntent, refreshIntent)
  }

  override fun layout() = R.layout.fragment_channel_home

  override fun onAttach(context: Context) {
    super.onAttach(context)
    if (context is Actions) actions = context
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
    setHasOptionsMenu(true)
    // ViewModelProvider(this) scopes the view model to the fragment, so it outlives view
    // recreation.
    channelHomeViewModel = ViewModelProvider(this, viewModelFactory).get(ChannelHomeViewModel::class.java)
    header = ChannelHomeHeaderView(context)
    val contentsView = requireView().findViewById<RecyclerView>(R.id.contents)
    contentsView.apply {
      // Three columns when not portrait, one column in portrait.
      layoutManager =
        GridLayoutManager(this.context, if (!isPortrait(_mActivity)) 3 else 1)
      adapter = headerFooterAdapter
    }
    headerFooterAdapter.setHeader(header)
    // The three spacings are given in dp (16, 16, 50) and converted to pixels for this screen.
    contentsView.addItemDecoration(
      ChannelHomeItemDecorator(
        ScreenUtil.dip2px(contentsView.context, 16F),
        ScreenUtil.dip2px(contentsView.context, 16F),
        ScreenUtil.dip2px(contentsView.context, 50F)
      )
    )
    // render is subscribed before the intents are passed to processIntents.
    disposables.add(channelHomeViewModel.states().subscribe(this::render))
    channelHomeViewModel.processIntents(intents())
    disposables += channelHomeAdapter.getChannelHomeClickActionsObservable().subscribe(::onClickAction)
  }

  override fun render(state: ChannelHomeViewState) {
    val swipeLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_to_refresh)
    // Runs before the error check, so the spinner follows isLoading even in an error state.
    swipeLayout.isRefreshing = state.isLoading
    if (state.error != null) {
      Timber.e(state.error)
      val error = getString(R.string.loading_content_error)
      view?.let { Snackbar.make(it, error, Snackbar.LENGTH_LONG).show(); }
      // Returning early leaves the list and the header showing their previous data.
      return
    }
    // Detaching first stops an old list from still being sent to the adapter; when state.content
    // is null the adapter keeps its last list.
    pagedContent?.removeObservers(this)
    pagedContent = state.content
    pagedContent?.observe(this, Observer { channelHomeAdapter.submitList(it) })
    state.channel?.let {
      // Assumes the channel is a Content.Channel; any other type makes the cast throw.
      header.render(it as Content.Channel)
    }
  }

  companion object {
    /**
     * The channel id goes in the arguments bundle, which the framework restores when it recreates
     * the fragment.
     */
    fun newInstance(channelId: Int) = ChannelHomeFragment().apply {
      arguments = Bundle().apply {
        putInt(CHANNEL_ID, channelId)
      }
    }

    private const val CHANNEL_ID = "CHANNEL_ID"
  }
}
