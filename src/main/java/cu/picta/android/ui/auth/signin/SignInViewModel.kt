/*
 * Holds the sign-in screen state, built from a stream of user intents. Each intent becomes an
 * action, the action processor turns actions into results, and the reducer folds each result into
 * the previous state. The chain is connected at construction, so intents are processed even before
 * anyone reads states(). States that equal the previous one are dropped, and a late subscriber
 * first gets the latest state.
 */
package cu.picta.android.ui.auth.signin

import androidx.lifecycle.ViewModel

import cu.picta.android.base.mvibase.MviViewModel
import cu.picta.android.ui.auth.signin.SignInResult.ActivateAccountResult
import cu.picta.android.ui.auth.signin.SignInResult.GoToSignInResult
import cu.picta.android.ui.auth.signin.SignInResult.RecoverPasswordResult

import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject

import javax.inject.Inject

class SignInViewModel @Inject constructor(
    private val actionProcessorHolder: SignInActionProcessorHolder
) : ViewModel(), MviViewModel<SignInIntent, SignInViewState> {

    // Relays the intents received from the view into the state stream.
    private val intentsSubject: PublishSubject<SignInIntent> = PublishSubject.create()
    /**
     * autoConnect(0) subscribes at once, so scan emits the default state right away and replay(1)
     * keeps it for the first view.
     */
    private val viewStates: Observable<SignInViewState> =
        intentsSubject.map(this::actionFromIntent)
            .compose (actionProcessorHolder.actionProcessor)
            .scan (SignInViewState.default(), reducer)
            .distinctUntilChanged()
            // Always return the latest state to the newly subscribed listeners
            .replay(1)
            .autoConnect(0)

    override fun processIntents(intents: Observable<SignInIntent>) {
        // The subject is subscribed to the given stream, so if that stream completes or fails, the
        // state stream ends too.
        intents.subscribe(intentsSubject)
    }

    override fun states(): Observable<SignInViewState> =
        viewStates

    /**
     * Maps each intent one to one onto the matching action, copying its fields across.
     */
    private fun actionFromIntent(intent: SignInIntent): SignInAction =
        when (intent) {
            is SignInIntent.GoToSignInIntent ->
                SignInAction.GoToSignInAction(intent.phoneNumber, intent.password)
            is SignInIntent.ActivateAccountIntent ->
                SignInAction.ActivateAccountAction(intent.phoneNumber)
            is SignInIntent.RecoverPasswordIntent ->
                SignInAction.RecoverPasswordAction(intent.phoneNumber)
        }

    companion object {
        /**
         * Builds each new state from a copy of the previous one, so flags not named in a branch
         * keep their last values.
         */
        private val reducer =
            BiFunction { previousState: SignInViewState, result: SignInResult ->
                when (result) {
                    is GoToSignInResult -> when (result) {
                        is GoToSignInResult.Success -> {
                            // Success(clear = false) sets signedIn to true and stops loading,
                            // while Success(clear = true) resets signedIn to false.
                            previousState.copy(isLoading = false, signedIn = !result.clear, error = null)
                        }
                        is GoToSignInResult.Failure ->
                            previousState.copy(isLoading = false, error = result.error)
                        GoToSignInResult.InFlight ->
                            previousState.copy(isLoading = true, error = null)
                    }
                    is ActivateAccountResult -> when (result) {
                        is ActivateAccountResult.Success -> {
                            previousState.copy(isLoading = false, activate = !result.clear, error = null)
                        }
                        is ActivateAccountResult.Failure ->
                            previousState.copy(isLoading = false, error = result.error)
                        // Unlike the sign-in branch, the activation and recovery InFlight branches
                        // leave any earlier error in the state.
                        ActivateAccountResult.InFlight ->
                            previousState.copy(isLoading = true)
                    }
                    is RecoverPasswordResult -> when (result) {
                        is RecoverPasswordResult.Success -> {
                            previousState.copy(isLoading = false, recover = !result.clear, error = null)
                        }
                        is RecoverPasswordResult.Failure ->
                            previousState.copy(isLoading = false, error = result.error)
                        RecoverPasswordResult.InFlight ->
                            previousState.copy(isLoading = true)
                    }
                }
            }
    }

}
