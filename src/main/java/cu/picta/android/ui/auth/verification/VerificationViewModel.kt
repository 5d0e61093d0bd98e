/*
 * Turns verification intents into view states: each intent becomes an action, the injected action
 * processor turns actions into results, and the reducer folds those results into one state stream.
 * The stream starts from the default state and is cached, so every subscriber to states() first
 * gets the latest state. Intents enter only through processIntents.
 */
package cu.picta.android.ui.auth.verification

import androidx.lifecycle.ViewModel

import cu.picta.android.base.mvibase.MviViewModel

import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject

import javax.inject.Inject

class VerificationViewModel @Inject constructor(
        private val verificationActionProcessorHolder: VerificationActionProcessorHolder
) : ViewModel(), MviViewModel<VerificationIntent, VerificationViewState> {

    /**
     * Intents from every processIntents call are merged here. A PublishSubject keeps no history,
     * so only intents sent after the pipeline below connects are processed.
     */
    private val intentsSubject: PublishSubject<VerificationIntent> = PublishSubject.create()
    private val viewStates: Observable<VerificationViewState>

    init {
        // scan emits the default state first, then one state per result. distinctUntilChanged
        // drops states equal to the previous one. replay(1) with autoConnect(0) subscribes
        // upstream at once, with no subscriber needed, and hands the latest state to each later
        // subscriber.
        viewStates = intentsSubject
                .map(this::actionFromIntent)
                .compose(verificationActionProcessorHolder.actionProcessor)
                .scan(VerificationViewState.default(), reducer)
                .distinctUntilChanged()
                .replay(1)
                .autoConnect(0)
    }

    /**
     * Each call adds another source, and the subscription is not kept. A source's completion or
     * error also reaches the subject and ends the whole state stream.
     */
    override fun processIntents(intents: Observable<VerificationIntent>) {
        intents.subscribe(intentsSubject)
    }
    override fun states(): Observable<VerificationViewState> = viewStates

    /**
     * The mapping is one to one, and only VerifyIntent carries data: its code. With no else
     * branch, every intent subtype needs a case here.
     */
    private fun actionFromIntent(intent: VerificationIntent): VerificationAction {
        return when (intent) {
            is VerificationIntent.VerifyIntent -> VerificationAction.VerifyAction(intent.code)
            is VerificationIntent.ResendSmsIntent -> VerificationAction.ResendSmsAction
            is VerificationIntent.ClearActivationLaterIntent -> VerificationAction.ClearActivationLaterAction
            is VerificationIntent.AutoSignInIntent -> VerificationAction.AutoSignInAction
        }
    }

    companion object {
        // Folds each result into the previous view state
        private val reducer = BiFunction { previousState: VerificationViewState, result: VerificationResult ->
            when(result) {
                is VerificationResult.VerifyResult -> when(result) {
                    is VerificationResult.VerifyResult.InFlight -> {
                        // Starting a verify clears any earlier error and verified flag while
                        // loading.
                        previousState.copy(
                                isLoading = true,
                                error = null,
                                verified = false
                        )
                    }
                    is VerificationResult.VerifyResult.Success -> {
                        // Success(null) gives verified = true, while Success(someError) shows the
                        // error and leaves verified false.
                        previousState.copy(
                                isLoading = false,
                                error = result.error,
                                verified = result.error == null
                        )
                    }
                    is VerificationResult.VerifyResult.Failure -> {
                        previousState.copy(
                                isLoading = false,
                                error = result.error,
                                verified = false
                        )
                    }
                }
                is VerificationResult.AutoSignInResult -> when(result) {
                    is VerificationResult.AutoSignInResult.InFlight -> {
                        previousState.copy(
                                isLoading = true,
                                error = null,
                                verified = false
                        )
                    }
                    is VerificationResult.AutoSignInResult.Success -> {
                        // verified is left as it was. Success(loggedIn = false) gives goToSignIn =
                        // true and loggedIn = false.
                        val loggedIn = result.loggedIn
                        previousState.copy(
                                isLoading = false,
                                error = null,
                                goToSignIn = !loggedIn,
                                loggedIn = loggedIn
                        )
                    }
                    is VerificationResult.AutoSignInResult.Failure -> {
                        // Clears verified, goToSignIn and loggedIn while showing the error.
                        previousState.copy(
                                isLoading = false,
                                error = result.error,
                                verified = false,
                                goToSignIn = false,
                                loggedIn = false
                        )
                    }
                }
                is VerificationResult.ResendSmsResult -> when(result) {
                    is VerificationResult.ResendSmsResult.InFlight -> {
                        previousState.copy(
                                isLoading = true,
                                error = null,
                                resended = false
                        )
                    }
                    is VerificationResult.ResendSmsResult.Success -> {
                        // resended stays true until the next resend starts or fails, because the
                        // other results never touch it.
                        previousState.copy(
                                isLoading = false,
                                error = null,
                                resended = true
                        )
                    }
                    is VerificationResult.ResendSmsResult.Failure -> {
                        previousState.copy(
                                isLoading = false,
                                error = result.error,
                                resended = false
                        )
                    }
                }
                is VerificationResult.ClearActivationLaterResult -> when(result) {
                    is VerificationResult.ClearActivationLaterResult.Success,
                    is VerificationResult.ClearActivationLaterResult.Failure -> {
                        // Both outcomes return the same previous state, which distinctUntilChanged
                        // then drops, so nothing new is emitted.
                        previousState
                    }
                }
            }
        }
    }
}
