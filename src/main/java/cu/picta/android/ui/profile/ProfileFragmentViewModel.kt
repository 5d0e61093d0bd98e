/*
 * Turns profile intents into a stream of view states. Intents passed to processIntents are fed
 * into intentsSubject; compose maps each one to an action and runs the actions through the
 * injected holder's actionProcessor. It then folds the results with the shared Reducer, starting
 * from the default state, and drops any state equal to the one before. The stream connects
 * upstream as soon as the view model is built, so it keeps the latest state for views that
 * subscribe later.
 */
package cu.picta.android.ui.profile

import androidx.lifecycle.ViewModel
import cu.picta.android.base.mvibase.MviViewModel
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject

class ProfileFragmentViewModel @Inject constructor(private val profileFragmentActionProcessorHolder: ProfileFragmentActionProcessorHolder): ViewModel(), MviViewModel<ProfileFragmentIntent, ProfileViewState>{

    companion object{
        /**
         * One Reducer instance is shared by every view model; it has no fields, so its output
         * depends only on its two arguments.
         */
        private val reducer = Reducer()
    }

    private val intentsSubject: PublishSubject<ProfileFragmentIntent> = PublishSubject.create()
    /**
     * This must stay below intentsSubject, because compose reads that subject while the object is
     * being built; if the order were swapped, it would still be null.
     */
    private val stateObservable: Observable<ProfileViewState> = compose()

    override fun processIntents(intents: Observable<ProfileFragmentIntent>) {
        // Each call adds another source to the subject. If any of those sources completes or
        // fails, the subject ends and ignores all later intents.
        intents.subscribe(intentsSubject)
    }

    override fun states(): Observable<ProfileViewState> = stateObservable

    private fun compose(): Observable<ProfileViewState>{

        // scan emits the seed state first. distinctUntilChanged uses data class equality, so a
        // result that changes no field emits nothing. replay(1) with autoConnect(0) subscribes at
        // once and hands the latest state to each new subscriber.
        return intentsSubject
            .map(this::actionFromIntent)
            .compose(profileFragmentActionProcessorHolder.actionProcessor)
            .scan(ProfileViewState.default(), reducer)
            .distinctUntilChanged()
            .replay(1)
            .autoConnect(0)
    }

    /**
     * Only AutoPlayIntent carries data (its autoPlay flag); the other intents map to singleton
     * actions with no payload.
     */
    private fun actionFromIntent(intent: ProfileFragmentIntent): ProfileFragmentAction {
        return when(intent){
            is ProfileFragmentIntent.AutoPlayIntent ->
                ProfileFragmentAction.AutoPlayAction(intent.autoPlay)
            is ProfileFragmentIntent.LoadProfileIntent ->
                ProfileFragmentAction.LoadProfileAction
            is ProfileFragmentIntent.ChangePasswordIntent ->
                ProfileFragmentAction.ChangePasswordAction
            is ProfileFragmentIntent.SignOutIntent ->
                ProfileFragmentAction.SignOutAction
        }
    }

    // Folds each result into the next view state
    private class Reducer: BiFunction<ProfileViewState, ProfileFragmentResult, ProfileViewState>{
        override fun apply(
            previousState: ProfileViewState,
            result: ProfileFragmentResult
        ): ProfileViewState {
            return when(result){
                is ProfileFragmentResult.LoadProfileResult -> {
                    when(result){
                        is ProfileFragmentResult.LoadProfileResult.Success ->
                            previousState.copy(user = result.user)
                        is ProfileFragmentResult.LoadProfileResult.Failure ->
                            previousState.copy(error = result.error)
                    }
                }
                is ProfileFragmentResult.ChangePasswordResult -> {
                    // change is the inverse of clear; for example, a Success with clear = true
                    // gives change = false. Unlike the sign-out branch, InFlight here keeps any
                    // earlier error.
                    when(result){
                        is ProfileFragmentResult.ChangePasswordResult.InFlight ->
                            previousState.copy(isLoading = true)
                        is ProfileFragmentResult.ChangePasswordResult.Success ->
                            previousState.copy(change = !result.clear, isLoading = false, error = null)
                        is ProfileFragmentResult.ChangePasswordResult.Failure -> previousState.copy(
                            error = result.error,
                            isLoading = false
                        )
                    }
                }
                is ProfileFragmentResult.SignOutResult -> {
                    // InFlight also clears error, so a stale failure is not shown while sign-out
                    // is running.
                    when(result){
                        is ProfileFragmentResult.SignOutResult.InFlight ->
                            previousState.copy(isLoading = true, error = null)
                        is ProfileFragmentResult.SignOutResult.Success ->
                            previousState.copy(signedOut = result.signedOut, isLoading = false, error = null)
                        is ProfileFragmentResult.SignOutResult.Failure ->
                            previousState.copy(error = result.error, isLoading = false)
                    }
                }
            }
        }
    }
}
