/*
 * Turns screen intents into view states: each intent maps to an action, the injected processor
 * turns actions into results, and the reducer folds those results into state, starting from the
 * default.
 */
package cu.picta.android.ui.auth.changepassword

import androidx.lifecycle.ViewModel
import cu.picta.android.base.mvibase.MviViewModel
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject

class ChangePasswordViewModel @Inject constructor(
    private val changePasswordActionProcessorHolder: ChangePasswordActionProcessorHolder
) : ViewModel(), MviViewModel<ChangePasswordIntent, ChangePasswordViewState> {

    private val intentsSubject: PublishSubject<ChangePasswordIntent> = PublishSubject.create()
    /**
     * autoConnect(0) starts the pipeline when the view model is built, before any view subscribes,
     * and replay(1) lets a view that subscribes again get the latest state at once;
     * distinctUntilChanged drops states that are equal by data-class equality.
     */
    private val stateObservable: Observable<ChangePasswordViewState> = intentsSubject
        .map(this::actionFromIntent)
        .compose(changePasswordActionProcessorHolder.actionProcessor)
        .scan(ChangePasswordViewState.default(), reducer)
        .distinctUntilChanged()
        .replay(1)
        .autoConnect(0)

    /**
     * Each view's intent stream is piped into the same subject, so intents from successive views
     * reach the one state pipeline.
     */
    override fun processIntents(intents: Observable<ChangePasswordIntent>) {
        intents.subscribe(intentsSubject)
    }

    override fun states(): Observable<ChangePasswordViewState> = stateObservable

    private fun actionFromIntent(intent: ChangePasswordIntent): ChangePasswordAction = when (intent) {
        is ChangePasswordIntent.ChangeIntent -> ChangePasswordAction.ChangeAction(intent.code, intent.password)
        is ChangePasswordIntent.ResendSmsIntent -> ChangePasswordAction.ResendSmsAction
    }

    companion object {
        private val reducer: BiFunction<ChangePasswordViewState, ChangePasswordResult, ChangePasswordViewState> =
            StateReducer
    }
}
