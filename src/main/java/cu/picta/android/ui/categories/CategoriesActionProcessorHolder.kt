package cu.picta.android.ui.categories

import cu.picta.android.repository.NetworkRepository
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import javax.inject.Inject

class CategoriesActionProcessorHolder @Inject constructor(
        networkRepository: NetworkRepository
) {

    /**
     * publish shares a single subscription to the actions among the per-type branches selected
     * with ofType.
     */
    internal var actionProcessor: ObservableTransformer<CategoriesAction, CategoriesResult> =
            ObservableTransformer { actions ->
                actions.publish { action ->
                    action.ofType(CategoriesAction.InitialAction::class.java).compose(initialActionProcessor)
                }
            }


    private val initialActionProcessor: ObservableTransformer<CategoriesAction.InitialAction, CategoriesResult> =
            ObservableTransformer {
                it.flatMap {
                    // Each InitialAction maps to one InFlight result, which the reducer turns into
                    // loading = true.
                    Observable.just<CategoriesResult>(CategoriesResult.LoadCategoriesResult.InFlight)
                }
            }
    
    
}
