/*
 * Turns profile-edit intents into a stream of view states. Each intent pushed through
 * processIntents is mapped to an action and handed to the action processor holder's transformer,
 * and the reducer folds every result into the previous ProfileEditViewState. The state stream is
 * built once per view model and starts running at construction. Callers can therefore send intents
 * before they observe states, and late observers still get the latest state.
 */
package cu.picta.android.ui.profile.profileedit

import androidx.lifecycle.ViewModel

import cu.picta.android.base.mvibase.MviViewModel

import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject

import javax.inject.Inject

class ProfileEditFragmentViewModel @Inject constructor(private val actionProcessorHolder: ProfileEditFragmentActionProcessorHolder) : ViewModel(), MviViewModel<ProfileEditFragmentIntent, ProfileEditViewState> {

    companion object {
        /**
         * The reducer is a pure fold of a result into the previous state through copy, so fields
         * it does not name keep their old values. Example: from the default state,
         * SaveProfileResult.Success(u) yields user u and changedProfile true. A later
         * SaveProfileInPreferencesResult.Success(u) sets changedProfile back to false. Failures
         * only set error.
         */
        private val reducer = BiFunction { previousState: ProfileEditViewState, result: ProfileEditFragmentResult ->
            when (result) {
                is ProfileEditFragmentResult.SaveProfileResult.Failure -> {
                    previousState.copy(
                        error = result.error
                    )
                }
                is ProfileEditFragmentResult.SaveProfileResult.Success -> {
                    previousState.copy(
                        user = result.user,
                        changedProfile = true
                    )
                }
                is ProfileEditFragmentResult.SaveProfileInPreferencesResult.Failure -> previousState.copy(
                    error = result.error
                )
                is ProfileEditFragmentResult.SaveProfileInPreferencesResult.Success -> previousState.copy(
                    user = result.user,
                    changedProfile = false
                )
                is ProfileEditFragmentResult.LoadProfileResult.Failure -> previousState.copy(
                    error = result.error
                )
                is ProfileEditFragmentResult.LoadProfileResult.Success -> previousState.copy(
                    user = result.user
                )
            }
        }
    }

    /**
     * This subject is the entry point for all intents. It is hot, so intents emitted while nothing
     * is connected would be lost; autoConnect(0) below avoids this.
     */
    private val intentsSubject: PublishSubject<ProfileEditFragmentIntent> = PublishSubject.create()
    /**
     * scan emits the default state first. distinctUntilChanged compares by data-class equality, so
     * a result that changes nothing emits no new state.
     */
    private val states: Observable<ProfileEditViewState> = intentsSubject
        .map { it ->
            when (it) {
                is ProfileEditFragmentIntent.SaveProfileIntent -> ProfileEditFragmentAction.EditProfileAction(
                        it.userId,
                        it.avatar,
                        it.name,
                        it.lastName,
                        it.phoneNumber,
                        it.countryCode,
                        it.birthDate,
                        it.email)

                is ProfileEditFragmentIntent.SaveProfileInPreferencesIntent -> ProfileEditFragmentAction.SaveProfileInPreferencesAction(
                        it.user)
                is ProfileEditFragmentIntent.LoadProfileIntent -> ProfileEditFragmentAction.LoadProfileAction
            }
        }
        .compose(actionProcessorHolder.actionProcessor)
        .scan(ProfileEditViewState.default(), reducer)
        .distinctUntilChanged()
        .replay(1)
        .autoConnect(0)

    override fun processIntents(intents: Observable<ProfileEditFragmentIntent>) {
        intents.subscribe(intentsSubject)
    }

    override fun states(): Observable<ProfileEditViewState> = states
}
