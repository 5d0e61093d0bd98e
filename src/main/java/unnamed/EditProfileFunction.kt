/*
 * Turns an edit profile action into one repository call and a stream of results for the edit
 * screen. The call runs on the io scheduler and its result is delivered on the main thread. The
 * returned value becomes SaveProfileResult.Success, and any error becomes
 * SaveProfileResult.Failure.
 */
package unnamed

import cu.picta.android.ui.profile.profileedit.ProfileEditFragmentAction
import cu.picta.android.ui.profile.profileedit.ProfileEditFragmentActionProcessorHolder
import cu.picta.android.ui.profile.profileedit.ProfileEditFragmentResult
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

/**
 * Sends the edited profile to the server; the saved user, or the error, is the result.
 */
class EditProfileFunction(private val holder: ProfileEditFragmentActionProcessorHolder) :
    Function<ProfileEditFragmentAction.EditProfileAction, ObservableSource<ProfileEditFragmentResult>> {
    /**
     * Because onErrorReturn comes before the scheduler operators, a failure is turned into an
     * ordinary result. The subscriber never receives onError from this call, and the stream
     * completes instead.
     */
    override fun apply(action: ProfileEditFragmentAction.EditProfileAction): ObservableSource<ProfileEditFragmentResult> =
        holder.networkRepository.editProfile(
            action.userId, action.avatar, action.name, action.lastName,
            action.phoneNumber, action.countryCode, action.birthDate, action.email
        ).toObservable()
            .map<ProfileEditFragmentResult> { ProfileEditFragmentResult.SaveProfileResult.Success(it) }
            .onErrorReturn { ProfileEditFragmentResult.SaveProfileResult.Failure(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}
