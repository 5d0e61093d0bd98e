/*
 * Turns channel-home actions into result streams: a channel load goes through a single repository
 * request, and a content load builds a paged LiveData list fed by a data source factory.
 * actionProcessor splits the action stream by type, sends each kind through its own transformer
 * and merges the results, each load starting with InFlight and ending in Success or Failure. A
 * shared CompositeDisposable ties the paging source's work to the latest content load.
 */
package cu.picta.android.ui.channel.home

import androidx.lifecycle.MutableLiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import cu.picta.android.api.NetworkState
import cu.picta.android.api.datasource.ContentDataSourceFactory
import cu.picta.android.repository.NetworkRepository
import cu.picta.android.ui.channel.home.ChannelHomeResult.LoadContentResult
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class ChannelHomeActionProcessorHolder @Inject constructor(
    private val networkRepository: NetworkRepository
) {

    /**
     * Errors become LoadChannelResult.Failure, so a failed request never ends the merged result stream.
     */
    private val loadChannelProcessor =
        ObservableTransformer<ChannelHomeAction.LoadChannelAction, ChannelHomeResult.LoadChannelResult> { actions ->
            actions.flatMap { action ->
                networkRepository.chanel(action.channelId)
                    .toObservable()
                    .map {
                        // The cast widens each Success to the base result type, so onErrorReturn
                        // and startWith can add Failure and InFlight.
                        ChannelHomeResult.LoadChannelResult.Success(it)
                    }
                    .cast(ChannelHomeResult.LoadChannelResult::class.java)
                    .onErrorReturn(ChannelHomeResult.LoadChannelResult::Failure)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .startWith(ChannelHomeResult.LoadChannelResult.InFlight)
            }
        }

    /**
     * Called inside flatMap for each LoadContentAction, so the builder runs on the thread that
     * delivers the action, not on the io scheduler applied later.
     */
    private fun contentDataSource(channelId: Int) = run {
        // Clearing first drops whatever the previous content source added to the shared container
        // before a new factory gets it.
        disposables.clear()
        val networkState = MutableLiveData<NetworkState>()
        // Pages of 10 items with a first load of 10; with placeholders off, the list holds only
        // items already loaded.
        val config = PagedList.Config.Builder()
            .setPageSize(10)
            .setInitialLoadSizeHint(10)
            .setEnablePlaceholders(false).build()
        // Single.just wraps the LiveData built above; paging requests start only once that
        // LiveData is observed.
        Single.just(
            LivePagedListBuilder(
                ContentDataSourceFactory(
                    ContentPageFetcher(networkRepository, channelId),
                    disposables,
                    networkState
                ),
                config
            ).build()
        )
    }

    /**
     * Disposing the merged results also clears the shared container, ending work tied to the
     * current content source.
     */
    private val loadContentProcessor =
        ObservableTransformer<ChannelHomeAction.LoadContentAction, ChannelHomeResult.LoadContentResult> { actions ->
            actions.flatMap { action ->
                contentDataSource(action.channelId)
                    .toObservable()
                    .map {
                        // Success carries the paged LiveData itself, and consumers observe it to
                        // receive pages.
                        LoadContentResult.Success(it)
                    }
                    .cast(LoadContentResult::class.java)
                    .onErrorReturn(LoadContentResult::Failure)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .startWith(LoadContentResult.InFlight)
            }.doOnDispose { disposables.clear() }
        }

    /**
     * Shared by every content load; cleared at the start of each and when the results are disposed.
     */
    private val disposables = CompositeDisposable()

    /**
     * publish subscribes upstream once, so both ofType branches see each action and each goes to one
     * processor.
     */
    internal var actionProcessor =
        ObservableTransformer<ChannelHomeAction, ChannelHomeResult> { actions ->
            actions.publish { shared ->
                Observable.merge(
                    shared.ofType(ChannelHomeAction.LoadContentAction::class.java)
                        .compose(loadContentProcessor),
                    shared.ofType(ChannelHomeAction.LoadChannelAction::class.java)
                        .compose(loadChannelProcessor)
                )
            }
        }
}
