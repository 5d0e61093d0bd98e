/*
 * Turns subscription-screen actions into results by paging the signed-in user's subscribed
 * channels through the network repository. Each initial-intent action starts a paged stream that
 * emits an in-flight result first, then a success result for each paged list, or a failure result
 * if it errors. The injected composite disposable is shared with the data source factory and
 * cleared on every new load.
 */
package cu.picta.android.ui.subscriptions

import cu.picta.android.api.response.Content
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import androidx.paging.RxPagedListBuilder
import cu.picta.android.api.datasource.ContentDataSourceFactory
import cu.picta.android.api.NetworkState
import cu.picta.android.preferences.Preferences
import cu.picta.android.repository.NetworkRepository
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class SubscriptionActionProcessorHolder @Inject constructor(
    private val networkRepository: NetworkRepository,
    private val preferences: Preferences,
    private val compositeDisposable: CompositeDisposable
) {

    internal var actionProcessor =
        ObservableTransformer<SubscriptionsAction, SubscriptionsResult> { actions ->
            actions.publish {
                it.ofType(SubscriptionsAction.InitialIntentAction::class.java)
                    .compose(initialIntentProcessor)
            }
        }

    private val initialIntentProcessor =
        ObservableTransformer<SubscriptionsAction.InitialIntentAction, SubscriptionsResult> { actions ->
            actions.switchMap {
                subscribedChannels()
                    .map<SubscriptionsResult> { SubscriptionsResult.InitialIntentResult.Success(it) }
                    .onErrorReturn { SubscriptionsResult.InitialIntentResult.Failure(it) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .startWith(SubscriptionsResult.InitialIntentResult.InFlight)
            }
        }

    /**
     * Pages the channels the signed-in user is subscribed to; fails when nobody is signed in.
     */
    private fun subscribedChannels(): Observable<Pair<PagedList<Content>, MutableLiveData<NetworkState>>> {
        val networkState = MutableLiveData<NetworkState>()
        return if (preferences.isLoggedIn) {
            // Clearing disposes requests left by the previous data source before a new factory
            // reuses the same disposable.
            compositeDisposable.clear()
            val factory = ContentDataSourceFactory(
                { page, size -> networkRepository.subscriptions(page, size) },
                compositeDisposable,
                networkState
            )
            // Pages and the first load both hold 20 items.
            val config = PagedList.Config.Builder()
                .setPageSize(20)
                .setInitialLoadSizeHint(20)
                .setEnablePlaceholders(true)
                .build()
            RxPagedListBuilder(factory, config)
                .buildObservable()
                .map {
                    // Every emitted list is paired with the same LiveData, so the UI can follow
                    // loading status across pages.
                    it to networkState
                }
        } else {
            // This error becomes a Failure result through onErrorReturn in the initial intent
            // processor.
            Observable.error(Throwable("No body signed yet"))
        }
    }
}
