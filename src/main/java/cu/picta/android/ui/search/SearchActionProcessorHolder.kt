/*
 * Turns search actions into results. A load action becomes a paged list of recent searches from
 * the local repository. A save action stores the text with the current date and then produces a
 * paged server listing for it. actionProcessor splits one shared action stream by type into the
 * two processors and merges their results. Both listings are Paging LiveData built with the same
 * page configuration. The server listing also carries a network-state LiveData and ties its work
 * to one CompositeDisposable, which is cleared whenever a new server search starts.
 */
package cu.picta.android.ui.search

import androidx.lifecycle.MutableLiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import cu.picta.android.api.datasource.ContentDataSourceFactory
import cu.picta.android.api.NetworkState
import cu.picta.android.api.response.Content
import cu.picta.android.api.response.Listing
import cu.picta.android.repository.LocalRepository
import cu.picta.android.repository.NetworkRepository
import cu.picta.android.vo.Search

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.Date

import javax.inject.Inject

class SearchActionProcessorHolder @Inject constructor(private val localRepository: LocalRepository,
                                                      private val networkRepository: NetworkRepository) {

    /**
     * publish lets both ofType branches read one upstream subscription instead of subscribing to
     * the actions twice. Because of merge, results of the two kinds can interleave.
     */
    internal var actionProcessor = ObservableTransformer<SearchAction, SearchResult> { actions ->
        actions.publish { shared ->
            Observable.merge<SearchResult>(
                shared.ofType(SearchAction.LoadSearchesAction::class.java).compose(loadSearchesProcessor),
                shared.ofType(SearchAction.SaveSearchesAction::class.java).compose(saveSearchesProcessor)
            )
        }
    }

    private val loadSearchesProcessor = ObservableTransformer<SearchAction.LoadSearchesAction, SearchResult.LoadSearchesResult> {
        // flatMap runs each load independently, so overlapping loads may finish in any order. Each
        // load yields InFlight first, then Success or Failure.
        actions -> actions.flatMap { action ->
            return@flatMap recentSearchDataSource(action.search)
                    .map {
                        // The cast widens Success to LoadSearchesResult so that onErrorReturn can
                        // return Failure in the same type.
                        SearchResult.LoadSearchesResult.Success(searches = it) as SearchResult.LoadSearchesResult }
                    .onErrorReturn { SearchResult.LoadSearchesResult.Failure(it) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .toObservable()
                    .startWith(SearchResult.LoadSearchesResult.InFlight)

        }
    }
    /**
     * A failed insert becomes a Failure result instead of ending the stream. No InFlight is
     * emitted here. Once saved, the server's results for the text follow.
     */
    private val saveSearchesProcessor = ObservableTransformer<SearchAction.SaveSearchesAction, SearchResult> {
        actions -> actions.flatMap { action ->
        saveRecentSearch(action.search)
                .toSingleDefault<SearchResult>(SearchResult.SaveSearchResult.Success)
                .onErrorReturn { SearchResult.SaveSearchResult.Failure(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .toObservable()
                .concatWith(searchResultDataSource(action.search)
                        .map<SearchResult> { SearchResult.LoadSearchResult.Success(it) }
                        .onErrorReturn { SearchResult.LoadSearchResult.Failure(it) })
        }
    }

   private  val disposables = CompositeDisposable()

  /**
   * Through pagedListConfig, every page and the first load ask for 20 items. Placeholders are off,
   * so lists grow only as pages arrive.
   */
  private  val pageSize = 20

    /**
     * Single.just takes an already built value, so the LiveData paged list is built on the thread
     * that delivers the action. subscribeOn(io) moves only the subscription.
     */
    private fun recentSearchDataSource(search: String?) = Single.just(
        LivePagedListBuilder(localRepository.getRecentSearch(search), pagedListConfig(pageSize)).build()
    )

    private fun saveRecentSearch(search: String): Completable {
        return localRepository.insertSearch(Search(search, Date()))
    }

    private fun searchResultDataSource(search: String): Single<Listing<Content>> {
        // Drop the subscriptions of the previous search before starting a new one
        disposables.clear()
        val networkState = MutableLiveData<NetworkState>()
        val sourceFactory = ContentDataSourceFactory({ page, size -> networkRepository.searchResult(search, page, size) }, disposables, networkState)
        val pagedList = LivePagedListBuilder(sourceFactory, pagedListConfig(pageSize)).build()
        return Single.just(
            Listing(
                pagedList,
                networkState
            )
        )
    }

    private fun pagedListConfig(pageSize:Int): PagedList.Config {
        return PagedList.Config.Builder()
            .setPageSize(pageSize)
            .setInitialLoadSizeHint(pageSize)
            .setEnablePlaceholders(false)
            .build()
    }


}
