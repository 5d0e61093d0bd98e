/*
 * Maps a load profile action to the repository's user stream. Each emitted user is wrapped in
 * LoadProfileResult.Success and any error in LoadProfileResult.Failure. The action's fields are
 * not read. The work runs on the io scheduler and results arrive on the main thread.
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
 * Loads the user (the stored copy, then the server's) into the form.
 */
class LoadProfileFunction(private val holder: ProfileEditFragmentActionProcessorHolder) :
    Function<ProfileEditFragmentAction.LoadProfileAction, ObservableSource<ProfileEditFragmentResult>> {
    /**
     * Each value that user() emits becomes its own Success. After an error, one Failure is emitted
     * and the stream then completes.
     */
    override fun apply(action: ProfileEditFragmentAction.LoadProfileAction): ObservableSource<ProfileEditFragmentResult> =
        holder.networkRepository.user()
            .map<ProfileEditFragmentResult> { ProfileEditFragmentResult.LoadProfileResult.Success(it) }
            .onErrorReturn { ProfileEditFragmentResult.LoadProfileResult.Failure(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}
