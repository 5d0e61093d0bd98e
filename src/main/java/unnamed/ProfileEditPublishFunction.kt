/*
 * Fits as the selector of a publish call. The shared action stream is split by type, each kind
 * goes through its own processor from the holder, and the result streams are merged in the order
 * results arrive.
 */
package unnamed

import cu.picta.android.ui.profile.profileedit.ProfileEditFragmentAction
import cu.picta.android.ui.profile.profileedit.ProfileEditFragmentActionProcessorHolder
import cu.picta.android.ui.profile.profileedit.ProfileEditFragmentResult
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * Sends each profile edit action to its processor of the holder and merges their results.
 */
class ProfileEditPublishFunction(private val holder: ProfileEditFragmentActionProcessorHolder) :
    Function<Observable<ProfileEditFragmentAction>, ObservableSource<ProfileEditFragmentResult>> {
    /**
     * Each action type reaches only its own processor, and an action of any other type produces no
     * result. shared is subscribed three times, so it must be a published stream, or the upstream
     * runs once for each branch.
     */
    override fun apply(shared: Observable<ProfileEditFragmentAction>): ObservableSource<ProfileEditFragmentResult> =
        Observable.merge(
            shared.ofType(ProfileEditFragmentAction.EditProfileAction::class.java).compose(holder.editProfileProcessor),
            shared.ofType(ProfileEditFragmentAction.SaveProfileInPreferencesAction::class.java).compose(holder.saveProfileProcessor),
            shared.ofType(ProfileEditFragmentAction.LoadProfileAction::class.java).compose(holder.loadProfileProcessor)
        )
}
