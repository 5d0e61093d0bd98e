/*
 * Turns the view model's stream of categories actions into results. Each InitialAction fetches the
 * server's sections on an IO thread and delivers a load result on the main thread.
 */
package cu.picta.android.ui.categories

import cu.picta.android.repository.NetworkRepository
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class CategoriesActionProcessorHolder @Inject constructor(
        private val networkRepository: NetworkRepository
) {

    /**
     * publish shares one upstream subscription among the per-type branches. Only InitialAction is
     * routed, so any other action type produces no result.
     */
    internal var actionProcessor: ObservableTransformer<CategoriesAction, CategoriesResult> =
            ObservableTransformer { actions ->
                actions.publish { action ->
                    action.ofType(CategoriesAction.InitialAction::class.java).compose(initialActionProcessor)
                }
            }


    /**
     * flatMap starts a fresh request for every InitialAction. onErrorReturn turns a failed request
     * into a Failure result, so the error never terminates the outer result stream.
     */
    private val initialActionProcessor: ObservableTransformer<CategoriesAction.InitialAction, CategoriesResult> =
            ObservableTransformer {
                it.flatMap {
                    // The categories are the names of the server's sections. InFlight comes first,
                    // which the reducer turns into isLoading = true.
                    networkRepository.sections().toObservable()
                            .map<CategoriesResult> { sections -> CategoriesResult.LoadCategoriesResult.Success(sections.map { section -> section.name }) }
                            .onErrorReturn { error -> CategoriesResult.LoadCategoriesResult.Failure(error) }
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .startWith(CategoriesResult.LoadCategoriesResult.InFlight)
                }
            }
    
    
}
