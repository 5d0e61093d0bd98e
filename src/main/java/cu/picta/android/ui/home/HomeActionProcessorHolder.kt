/*
 * Turns home actions into a stream of section results. Each load fetches the list of sections,
 * then the content of each section, and emits a result for every one. An error in one section
 * becomes that section's Failure while the others continue. An error fetching the list ends that
 * load with a single Failure.
 */
package cu.picta.android.ui.home

import cu.picta.android.api.response.Content
import cu.picta.android.repository.NetworkRepository
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class HomeActionProcessorHolder @Inject constructor(private val networkRepository: NetworkRepository) {

    internal var actionProcessor = ObservableTransformer<HomeAction, HomeResult> { actions ->
        actions.publish { shared ->
            shared.ofType(HomeAction.LoadSectionsAction::class.java).compose(loadSectionsProcessor)
        }
    }

    private val loadSectionsProcessor = ObservableTransformer<HomeAction.LoadSectionsAction, HomeResult> { actions ->
        actions.flatMap {
            // Concurrency 1 fetches the content of the sections one at a time in the server's
            // order, and each fetch emits InFlight before its result.
            networkRepository.sections().toObservable().subscribeOn(Schedulers.io()).flatMapIterable { it }
                .flatMap({ type: Content.Section ->
                    networkRepository.sectionContent(type.filters).toObservable()
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .map<HomeResult> { response -> HomeResult.LoadSectionsResult.Success(Pair(type, response.results)) }
                        .onErrorReturn { t ->
                            t.printStackTrace()
                            HomeResult.LoadSectionsResult.Failure(t)
                        }
                        .startWith(HomeResult.LoadSectionsResult.InFlight)
                }, 1)
                .onErrorReturn { t -> HomeResult.LoadSectionsResult.Failure(t) }
                .observeOn(AndroidSchedulers.mainThread())
        }
    }
}
