package cu.picta.android.base.mvibase

import io.reactivex.Observable

/**
 * A [MviView] defines an interface for the [MviIntent]s that changes its state and called
 * by [MviViewModel] to render a state
 *
 * @param <I> The type of [MviIntent]s that modifies the view of the content.
 * @param <S> The type of [MviViewState] to render.
 */
interface MviView<I : MviIntent, in S : MviViewState> {
  /**
   * The intents emitted here are what MviViewModel.processIntents receives.
   */
  fun intents(): Observable<I>

  fun render(state: S)
}
