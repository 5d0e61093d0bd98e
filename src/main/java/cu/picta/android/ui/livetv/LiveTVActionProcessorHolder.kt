/*
 * Runs the live TV initial-load action and turns it into results for the live TV screen. The
 * action processor splits the shared action stream by type and feeds InitialIntentAction into a
 * processor that builds a paged list of live TV content. Each emitted result pairs a PagedList
 * with a LiveData that reports the data source's network state.
 */
package cu.picta.android.ui.livetv

import cu.picta.android.api.response.Content
import cu.picta.android.api.NetworkState
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import androidx.paging.RxPagedListBuilder
import cu.picta.android.api.datasource.ContentDataSourceFactory
import cu.picta.android.preferences.Preferences
import cu.picta.android.repository.NetworkRepository
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class LiveTVActionProcessorHolder @Inject constructor(
    private val networkRepository: NetworkRepository,
    preferences: Preferences,
    private val compositeDisposable: CompositeDisposable
) {
    private val initialIntentProcessor: ObservableTransformer<LiveTVAction.InitialIntentAction, LiveTVResult> =
        ObservableTransformer { actions ->
            actions.switchMap {
                channels()
                    .map { LiveTVResult.InitialIntentResult.Success(it) as LiveTVResult }
                    .onErrorReturn(LiveTVResult.InitialIntentResult::Failure)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .startWith(LiveTVResult.InitialIntentResult.InFlight)
            }
        }

    internal var actionProcessor =
        ObservableTransformer<LiveTVAction, LiveTVResult> { actions ->
            actions.publish { shared ->
                shared.ofType(LiveTVAction.InitialIntentAction::class.java).compose(initialIntentProcessor)
            }
        }

    private fun channels(): Observable<Pair<PagedList<Content>, MutableLiveData<NetworkState>>> {

        // A new holder on each call, so every pair reports the status of its own data source only.
        val loadingStatus = MutableLiveData<NetworkState>()

        // Disposes whatever was added to the shared container so far, such as work from an earlier
        // call's data source, before the new factory is given the same container.
        compositeDisposable.clear()

        val sourceFactory =
            ContentDataSourceFactory({ page, size -> networkRepository.getLiveTV(page, size) }, compositeDisposable, loadingStatus)

        // Pages of 20 items with an initial load of 20; placeholders are enabled, so positions not
        // yet loaded can appear as nulls.
        val pagedListConfig = PagedList.Config.Builder()
            .setPageSize(20)
            .setInitialLoadSizeHint(20)
            .setEnablePlaceholders(true)
            .build()

        // Each page list is paired with the live loading state of its data source
        return RxPagedListBuilder(sourceFactory, pagedListConfig)
            .buildObservable()
            .map {
                it to loadingStatus
            }
    }
}
