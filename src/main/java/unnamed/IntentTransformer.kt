/*
 * The transformer keeps no state, so the one instance from instance() serves every stream it is
 * applied to.
 */
package unnamed

import cu.picta.android.ui.livetv.LiveTVIntent
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

/**
 * Lets only the first InitialIntent of the live TV screen through; other intents pass unchanged.
 */
class IntentTransformer private constructor() : ObservableTransformer<LiveTVIntent, LiveTVIntent> {

    companion object {
        private val INSTANCE = IntentTransformer()

        fun instance(): IntentTransformer = INSTANCE
    }

    /**
     * publish gives both branches one shared upstream subscription. Without it, each branch would
     * subscribe on its own and the upstream would run twice.
     */
    override fun apply(intents: Observable<LiveTVIntent>): ObservableSource<LiveTVIntent> =
        intents.publish { shared ->
            Observable.merge(
                shared.ofType(LiveTVIntent.InitialIntent::class.java).take(1),
                shared.filter { it !is LiveTVIntent.InitialIntent }
            )
        }
}
