/*
 * Turns sign-up intents into view states. Each intent is mapped to an action and run through the
 * processor holder's transformer. The resulting outcomes are folded by a reducer into a state that
 * starts from the default. The state stream is built once when the view model is created and is
 * kept hot, so a view can attach through processIntents and states in either order and still see
 * the latest state.
 */
package cu.picta.android.ui.auth.signup

import androidx.lifecycle.ViewModel
import cu.picta.android.base.mvibase.MviViewModel
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject

class SignUpViewModel @Inject constructor(
    private val actionProcessorHolder: SignUpActionProcessorHolder
) : ViewModel(), MviViewModel<SignUpIntent, SignUpViewState> {
    private val intentsSubject: PublishSubject<SignUpIntent> = PublishSubject.create()
    /**
     * replay(1) with autoConnect(0) connects the chain at construction and keeps the last state
     * for late subscribers. scan emits the default state first, and distinctUntilChanged drops any
     * state equal to the previous one by data-class equality.
     */
    private val stateObservable: Observable<SignUpViewState> = intentsSubject
        .map(this::actionFromIntent)
        .compose(actionProcessorHolder.actionProcessor)
        .scan(SignUpViewState.default(), reducer)
        .distinctUntilChanged()
        .replay(1)
        .autoConnect(0)

    private fun actionFromIntent(intent: SignUpIntent): SignUpAction {
        return when (intent) {
            is SignUpIntent.CreateAccount -> {
                with(intent) {
                    SignUpAction.CreateAccount(
                        username,
                        phoneNumber,
                        password,
                        birthDate,
                        countryCode
                    )
                }
            }
        }
    }

    override fun processIntents(intents: Observable<SignUpIntent>) {
        // The subject is the only entry into the pipeline, so each intent stream passed here feeds
        // the same state stream.
        intents.subscribe(intentsSubject)
    }

    override fun states(): Observable<SignUpViewState> {
        return stateObservable
    }

    companion object {

        /**
         * Each outcome resets all three fields, so no stale flag survives. Example: InFlight on
         * the default state gives isLoading true and created false. A following Failure(e) gives
         * isLoading false, created false and error e.
         */
        private val reducer =
            BiFunction { previousState: SignUpViewState, result: SignUpResult ->
                when (result) {
                    is SignUpResult.CreateAccountResult -> when (result) {
                        is SignUpResult.CreateAccountResult.Success -> {
                            previousState.copy(isLoading = false, created = true, error = null)
                        }
                        is SignUpResult.CreateAccountResult.InFlight -> {
                            previousState.copy(isLoading = true, created = false, error = null)
                        }
                        is SignUpResult.CreateAccountResult.Failure -> {
                            previousState.copy(isLoading = false, created = false, error = result.error)
                        }
                    }
                }
            }
    }

}
