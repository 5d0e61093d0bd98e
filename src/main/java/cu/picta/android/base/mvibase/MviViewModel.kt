package cu.picta.android.base.mvibase

import io.reactivex.Observable

/**
 * A [MviViewModel] defines an interface for an [MviView] that processes its [MviIntent]s
 * and exposes the [MviViewState]s
 */
interface MviViewModel<I : MviIntent, out S : MviViewState> {
  fun processIntents(intents: Observable<I>)

  /**
   * The out projection lets this return a stream of any subtype of S.
   */
  fun states(): Observable<out S>
}
