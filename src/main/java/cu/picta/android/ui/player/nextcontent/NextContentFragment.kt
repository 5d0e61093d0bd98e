/*
 * Fragment that lists the content following a publication in the player. Its intents start with an
 * InitialIntent built from the fragment argument, and each getPlayList call adds a
 * LoadPlayListIntent. The view model turns these intents into PlayerViewState values that render
 * draws. render moves observers onto the state's paged list and network state, which feed the
 * adapter and an error text. Subscriptions to states and to adapter clicks are held in
 * disposables, which is cleared when the view goes and disposed with the fragment.
 */
package cu.picta.android.ui.player.nextcontent

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.recyclerview.widget.GridLayoutManager

import cu.picta.android.R
import cu.picta.android.api.NetworkState
import cu.picta.android.api.Status
import cu.picta.android.api.response.Content
import cu.picta.android.base.fragment.AbstractFragment
import cu.picta.android.base.mvibase.MviView
import cu.picta.android.customviews.decorator.ItemPublicationPlayListDecorator
import cu.picta.android.ui.common.actions.Actions
import cu.picta.android.ui.common.actions.ContentClickActions
import cu.picta.android.ui.common.adapters.ContentPagedListAdapter
import cu.picta.android.ui.player.PlayerViewState
import cu.picta.android.util.ScreenUtil
import cu.picta.android.util.isPortrait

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

class NextContentFragment : AbstractFragment(),
    MviView<NextContentIntent, PlayerViewState> {

    // Views of the layout, looked up where they are used.
    private val contents: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById(R.id.contents)
    private val loading: android.view.View get() = requireView().findViewById(R.id.loading)
    private val other_errors: android.widget.TextView get() = requireView().findViewById(R.id.other_errors)

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var nextContentViewModel: NextContentViewModel

    /**
     * Set only when the host context implements Actions; otherwise publication clicks do nothing.
     */
    private var actions: Actions? = null

    @Inject
    lateinit var disposables: CompositeDisposable
    private var pagedList: LiveData<PagedList<Content>>? = null
    private var networkState: LiveData<NetworkState>? = null

    companion object {
        /**
         * The key must match the one read in intents, which fails if the fragment was built
         * without this argument.
         */
        fun newInstance(publicationId: Int) =
            NextContentFragment().apply {
                arguments = Bundle().apply {
                    putInt("argument_publication_id", publicationId)
                }
            }
    }

    private val adapter = ContentPagedListAdapter()

    /**
     * A PublishSubject keeps nothing, so getPlayList calls made before the view model subscribes
     * in onViewCreated are lost.
     */
    private val loadPlayListSubject: PublishSubject<NextContentIntent.LoadPlayListIntent> = PublishSubject.create()

    fun getPlayList(publicationId: Int) {
        loadPlayListSubject.onNext(NextContentIntent.LoadPlayListIntent(publicationId))
    }

    override fun intents(): Observable<NextContentIntent> {

        val publicationId = arguments!!.getInt("argument_publication_id")

        return Observable.merge(
            Observable.just(NextContentIntent.InitialIntent(publicationId)),
            loadPlayListSubject
        )
    }

    override fun layout(): Int {
        return R.layout.fragment_next_content
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is Actions) {
            actions = context
        }
    }

    /**
     * After dispose the composite rejects new subscriptions, so this runs only when the fragment
     * itself ends.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear, unlike dispose, leaves the composite usable when onViewCreated runs again for a
        // new view.
        disposables.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        nextContentViewModel = viewModelFactory.create(NextContentViewModel::class.java)

        // One column in portrait and three otherwise.
        contents.layoutManager = GridLayoutManager(
            requireContext(),
            if (requireActivity().isPortrait)
                1
            else
                3
        )
        contents.adapter = adapter
        val cardViewMargin = ScreenUtil.dip2px(requireContext(), 8f)
        val relatedMarginTop =
            ScreenUtil.dip2px(requireContext(), 16f)

        contents.addItemDecoration(
            ItemPublicationPlayListDecorator(
                cardViewMargin,
                relatedMarginTop
            )
        )

        disposables.add(
            nextContentViewModel.states().subscribe(this::render)
        )

        nextContentViewModel.processIntents(intents())

        val disp = adapter.getContentClickActionsObservable().subscribe {
            onClickAction(it)
        }

        disposables += disp
    }

    override fun render(state: PlayerViewState) {

        if (state.isLoading) {
            loading?.visibility = View.VISIBLE
        } else {
            loading?.visibility = View.GONE
        }

        /*
            LiveData from playList results
         */
        pagedList?.removeObservers(this)

        pagedList = state.playList?.pagedList
        // Any delivered page hides the error text again.
        pagedList?.observe(this, Observer { players ->
            other_errors.visibility = View.GONE
            adapter.submitList(players)
        })

        networkState?.removeObservers(this)
        networkState = state.playList?.networkState
        // Only FAILED shows the error text; other statuses leave it as it is.
        networkState?.observe(this, Observer { batch ->
            /*
                general errors
             */
            if (batch?.status == Status.FAILED) {
                other_errors.visibility = View.VISIBLE
            }

            /*
                check for the error causes
             */
            when (batch.error) {
                is HttpException -> {
                    when (batch.error.code()) {
                        500, 502 -> {
                            other_errors.text =
                                getString(R.string.server_error_title)
                        }
                    }
                }

                is UnknownHostException,
                is ConnectException,
                is SocketTimeoutException,
                is SSLHandshakeException,
                is TimeoutException -> {
                    other_errors.text =
                        getString(R.string.connection_error_description)
                }
            }
        })

    }

    private fun onClickAction(clickActions: ContentClickActions) {
        // Only publication clicks are handled, and they go to the host's goToPlay.
        when (clickActions) {
            is ContentClickActions.PublicationClick -> {
                actions?.goToPlay(clickActions.publication)
            }
        }
    }
}
