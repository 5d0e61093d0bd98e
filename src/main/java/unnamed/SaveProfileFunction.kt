/*
 * Passes action.user to the repository's saveUser call. The emitted value becomes
 * SaveProfileInPreferencesResult.Success and an error becomes Failure.
 */
package unnamed

import cu.picta.android.ui.profile.profileedit.ProfileEditFragmentAction
import cu.picta.android.ui.profile.profileedit.ProfileEditFragmentActionProcessorHolder
import cu.picta.android.ui.profile.profileedit.ProfileEditFragmentResult
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * Stores the saved user in the preferences.
 */
class SaveProfileFunction(private val holder: ProfileEditFragmentActionProcessorHolder) :
    Function<ProfileEditFragmentAction.SaveProfileInPreferencesAction, ObservableSource<ProfileEditFragmentResult>> {
    /**
     * Unlike the load and edit functions, no schedulers are set here, so the save runs on
     * whichever thread subscribes.
     */
    override fun apply(action: ProfileEditFragmentAction.SaveProfileInPreferencesAction): ObservableSource<ProfileEditFragmentResult> =
        holder.networkRepository.saveUser(action.user)
            .map<ProfileEditFragmentResult> { ProfileEditFragmentResult.SaveProfileInPreferencesResult.Success(it) }
            .onErrorReturn { ProfileEditFragmentResult.SaveProfileInPreferencesResult.Failure(it) }
}
