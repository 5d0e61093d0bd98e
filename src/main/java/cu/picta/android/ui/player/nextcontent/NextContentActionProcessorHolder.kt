/*
 * Turns player actions into playlist-loading results for the next-content list. The outer
 * transformer shares the action stream and passes only LoadPlayListAction values to
 * loadPlayListProcessor. For each action, that processor emits InFlight and then either Success,
 * which carries a paged Listing, or Failure. playlist builds a new data source factory and a new
 * network-state LiveData for the publication, and both share the injected compositeDisposable.
 * Pages are fetched only once the returned LiveData is observed, so page errors reach networkState
 * rather than this Observable.
 */
package cu.picta.android.ui.player.nextcontent

import androidx.lifecycle.MutableLiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import cu.picta.android.api.NetworkState
import cu.picta.android.api.datasource.ContentDataSourceFactory
import cu.picta.android.api.response.Content
import cu.picta.android.api.response.Listing
import cu.picta.android.repository.NetworkRepository
import cu.picta.android.ui.player.PlayerAction

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

class NextContentActionProcessorHolder @Inject constructor(
    val networkRepository: NetworkRepository,
    private var compositeDisposable: CompositeDisposable
) {

    private val pageSize = 20

    /**
     * publish subscribes upstream once for any number of ofType branches; there is one branch, so
     * every other action type produces no result.
     */
    internal var actionProcessor: ObservableTransformer<PlayerAction, NextContentResult> =
            ObservableTransformer { actions ->
                actions.publish { shared ->
                    shared.ofType(PlayerAction.LoadPlayListAction::class.java).compose(loadPlayListProcessor)
                }
            }

    /**
     * flatMap lets several load actions run at once, each giving InFlight then Success.
     * onErrorReturn sits inside flatMap, so a failure becomes a Failure result without ending the
     * outer stream.
     */
    private val loadPlayListProcessor =
            ObservableTransformer<PlayerAction.LoadPlayListAction, NextContentResult> { actions ->
                actions.flatMap { action ->
                    playlist(action.publicationId)
                            .map<NextContentResult> { NextContentResult.LoadPlaylistResult.Success(it) }
                            .onErrorReturn { NextContentResult.LoadPlaylistResult.Failure(it) }
                            .startWith(NextContentResult.LoadPlaylistResult.InFlight)
                }
            }

    private fun playlist(publicationId: Int): Observable<Listing<Content>> {
        // drop any paging work still running for a previous playlist
        compositeDisposable.clear()
        // A new LiveData per call keeps the old playlist's load state out of the new Listing.
        val networkState = MutableLiveData<NetworkState>()
        // The lambda captures publicationId, and the data source supplies page and size for each
        // request.
        val sourceFactory = ContentDataSourceFactory(
                { page: Int, size: Int -> networkRepository.getPlayList(publicationId, page, size) },
                compositeDisposable,
                networkState
        )
        // First load and later pages both ask for 20 items; with placeholders off, the list grows
        // only by loaded items.
        val config = PagedList.Config.Builder()
                .setPageSize(pageSize)
                .setInitialLoadSizeHint(pageSize)
                .setEnablePlaceholders(false)
                .build()
        val livePagedList = LivePagedListBuilder<Int, Content>(sourceFactory, config).build()
        // Emits exactly one Listing and then completes.
        return Observable.just(
                Listing(
                        livePagedList,
                        networkState
                )
        )
    }
}
