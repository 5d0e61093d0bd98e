/*
 * Turns notification actions into results for an MVI flow. actionProcessor routes each
 * InitialIntentAction to initialIntentProcessor, which calls notifications(). If the user is
 * signed in, notifications() builds a paged list observable fed by
 * networkRepository.notifications(page, size). It emits a Success that pairs each PagedList with
 * its NetworkState LiveData. The injected CompositeDisposable is shared with the data source
 * factory and cleared on each new build.
 */
package cu.picta.android.ui.notification

import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import androidx.paging.RxPagedListBuilder
import cu.picta.android.api.datasource.ContentDataSourceFactory
import cu.picta.android.api.NetworkState
import cu.picta.android.preferences.Preferences
import cu.picta.android.repository.NetworkRepository
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class NotificationsActionProcessorHolder @Inject constructor(
    private val networkRepository: NetworkRepository,
    private val preferences: Preferences,
    private val disposables: CompositeDisposable
) {

    internal var actionProcessor: ObservableTransformer<NotificationsAction, NotificationsResult>

    init {
        // publish shares one subscription to the actions among the ofType branches; the lambda
        // only reads initialIntentProcessor when applied, after construction has set it.
        actionProcessor = ObservableTransformer { actions ->
            actions.publish { shared ->
                shared.ofType(NotificationsAction.InitialIntentAction::class.java)
                    .compose(initialIntentProcessor)
            }
        }
    }

    /**
     * switchMap means every InitialIntentAction starts another paged stream and ends the earlier
     * one.
     */
    private val initialIntentProcessor =
        ObservableTransformer<NotificationsAction.InitialIntentAction, NotificationsResult> { actions ->
            actions.switchMap {
                // Errors are mapped inside switchMap, so a failed load ends only that inner stream
                // and later actions are still handled.
                notifications().onErrorReturn { NotificationsResult.InitialIntentResult.Failure(it) }
            }
        }

    // Builds a paged stream of notifications; requires a signed-in user.
    private fun notifications(): Observable<NotificationsResult> {
        // A fresh LiveData per build, so each Success carries the load state of its own stream.
        val networkState = MutableLiveData<NetworkState>()
        return if (preferences.isLoggedIn) {
            // Disposes work still held from an earlier build before the same container is passed
            // to the new factory.
            disposables.clear()
            val factory = ContentDataSourceFactory(
                { page: Int, size: Int -> networkRepository.notifications(page, size) },
                disposables,
                networkState
            )
            // Pages of 20 items; with placeholders on, unloaded positions show as null entries.
            val config = PagedList.Config.Builder()
                .setPageSize(20)
                .setInitialLoadSizeHint(20)
                .setEnablePlaceholders(true)
                .build()
            RxPagedListBuilder(factory, config)
                .buildObservable()
                .map<NotificationsResult> { pagedList ->
                    NotificationsResult.InitialIntentResult.Success(Pair(pagedList, networkState))
                }
        } else {
            // Not signed in: this error becomes a Failure result.
            Observable.error(Throwable("No body signed yet"))
        }
    }
}
