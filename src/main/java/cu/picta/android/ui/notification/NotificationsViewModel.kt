/*
 * Runs a one-way loop for the notifications screen. Intents pushed in through processIntents are
 * mapped to actions and passed through the processor holder's transformer. Each result that comes
 * out is folded by REDUCER into a new view state. A single cached state stream is exposed through
 * states and survives the view subscribing again.
 */
package cu.picta.android.ui.notification

import androidx.lifecycle.ViewModel
import cu.picta.android.base.mvibase.MviViewModel
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject

class NotificationsViewModel @Inject constructor(
  private val actionProcessorHolder: NotificationsActionProcessorHolder
): ViewModel(), MviViewModel<NotificationsIntent, NotificationsViewState> {

  companion object {
    // Folds each result into the previous view state.
    private val REDUCER =
      BiFunction { state: NotificationsViewState, result: NotificationsResult ->
        when (result) {
          is NotificationsResult.LoadProfileResult -> {
            // Profile results never touch isLoading, and an in-flight profile load leaves the
            // state as it was.
            when (result) {
              is NotificationsResult.LoadProfileResult.Success -> {
                state.copy(error = null,
                  user = result.user)
              }
              is NotificationsResult.LoadProfileResult.Failure ->
                state.copy(error = result.error)
              is NotificationsResult.LoadProfileResult.InFlight -> state
            }
          }
          is NotificationsResult.InitialIntentResult -> {
            // For example, InFlight followed by Success gives isLoading true and then false, with
            // error cleared and the pair stored.
            when (result) {
              is NotificationsResult.InitialIntentResult.InFlight ->
                state.copy(isLoading = true)
              is NotificationsResult.InitialIntentResult.Failure ->
                state.copy(isLoading = false, error = result.error)
              is NotificationsResult.InitialIntentResult.Success ->
                state.copy(isLoading = false,
                  error = null,
                  notifications = result.notifications)
            }
          }
        }
      }
  }

  private val intentsSubject: PublishSubject<NotificationsIntent> = PublishSubject.create()
  /**
   * Built at construction: scan starts from the default state, and distinctUntilChanged drops
   * states that are equal by data-class equality. replay(1) with autoConnect(0) connects at once,
   * so every later subscriber first receives the latest state.
   */
  private val statesObservable: Observable<NotificationsViewState> =
    intentsSubject
      .map(this::actionFromIntent)
      .compose(actionProcessorHolder.actionProcessor)
      .scan(NotificationsViewState.default(), REDUCER)
      .distinctUntilChanged()
      .replay(1)
      .autoConnect(0)

  /**
   * A refresh maps to the same action as the first load, so it reruns the initial fetch.
   */
  private fun actionFromIntent(intent: NotificationsIntent) =
    when (intent) {
      is NotificationsIntent.InitialIntent -> NotificationsAction.InitialIntentAction
      is NotificationsIntent.RefreshIntent -> NotificationsAction.InitialIntentAction
    }

  /**
   * Each call attaches another intent source to the shared subject.
   */
  override fun processIntents(intents: Observable<NotificationsIntent>) {
    intents.subscribe(intentsSubject)
  }

  override fun states() : Observable<NotificationsViewState> = statesObservable
}
