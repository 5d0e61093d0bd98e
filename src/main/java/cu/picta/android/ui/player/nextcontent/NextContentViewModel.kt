/*
 * Turns next-content intents into player view states. Each intent pushed into intentsSubject
 * becomes a PlayerAction and passes through the processor holder's transformer, which yields
 * NextContentResult values. The companion reducer folds those results into a PlayerViewState that
 * starts from PlayerViewState.default(). The state stream starts at construction and replays its
 * latest state: views feed it through processIntents and observe it through states.
 */
package cu.picta.android.ui.player.nextcontent

import androidx.lifecycle.ViewModel
import cu.picta.android.base.mvibase.MviViewModel
import cu.picta.android.ui.player.PlayerAction
import cu.picta.android.ui.player.PlayerViewState
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject

class NextContentViewModel @Inject constructor(
    val nextContentActionProcessorHolder: NextContentActionProcessorHolder
): ViewModel(),
    MviViewModel<NextContentIntent, PlayerViewState> {

    /**
     * This must be declared before stateObservable, because compose() reads it while
     * stateObservable is being initialized; in the other order the chain would be built on a
     * subject that is not yet set.
     */
    val intentsSubject: PublishSubject<NextContentIntent> = PublishSubject.create()
    val stateObservable: Observable<PlayerViewState> = compose()

    private fun compose(): Observable<PlayerViewState>{

        return intentsSubject
            .map {
                actionFromIntent(it)
            }
            .compose(nextContentActionProcessorHolder.actionProcessor)
            .scan(PlayerViewState.default(), reducer)
            .distinctUntilChanged()
            .replay(1)
            .autoConnect(0)
    }

    private fun actionFromIntent(intent: NextContentIntent): PlayerAction{

        // Both intent kinds produce the same LoadPlayListAction, carrying the intent's
        // publicationId.
        return when(intent){
            is NextContentIntent.InitialIntent -> {
                PlayerAction.LoadPlayListAction(
                    publicationId = intent.publicationId
                )
            }
            is NextContentIntent.LoadPlayListIntent -> {
                PlayerAction.LoadPlayListAction(
                    publicationId = intent.publicationId
                )
            }
        }
    }

    override fun processIntents(intents: Observable<NextContentIntent>) {
        // A completion or error from intents is forwarded as well and terminates the subject,
        // which then ignores any later intents.
        intents.subscribe(intentsSubject)
    }

    override fun states(): Observable<PlayerViewState> {
        return stateObservable
    }

    companion object {
        /**
         * InFlight only raises isLoading and keeps any earlier error and playList. Failure keeps
         * the old playList, and Success replaces the playList and clears error.
         */
        val reducer = BiFunction<PlayerViewState, NextContentResult, PlayerViewState> { previousState, result ->

            when(result){
                is NextContentResult.LoadPlaylistResult -> {
                    when(result)
                    {
                        is NextContentResult.LoadPlaylistResult.InFlight -> {
                            previousState.copy(
                                isLoading = true
                            )
                        }
                        is NextContentResult.LoadPlaylistResult.Failure -> {
                            previousState.copy(
                                isLoading = false,
                                error = result.error
                            )
                        }
                        is NextContentResult.LoadPlaylistResult.Success -> {
                            previousState.copy(
                                isLoading = false,
                                playList = result.playlist,
                                error = null
                            )
                        }
                    }
                }
            }
        }
    }

}
