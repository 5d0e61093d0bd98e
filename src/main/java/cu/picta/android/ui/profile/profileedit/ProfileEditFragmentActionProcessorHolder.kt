/*
 * Routes profile-edit actions to a processor for each action type and merges the results those
 * processors produce. Each processor flatMaps its actions through a function object built with
 * this holder. Those function objects can therefore reach networkRepository and the other
 * processors through their internal visibility. actionProcessor is the single entry point that a
 * view model composes onto its action stream.
 */
package cu.picta.android.ui.profile.profileedit

import cu.picta.android.repository.NetworkRepository
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import javax.inject.Inject
import unnamed.EditProfileFunction
import unnamed.LoadProfileFunction
import unnamed.ProfileEditPublishFunction
import unnamed.SaveProfileFunction

class ProfileEditFragmentActionProcessorHolder @Inject constructor(internal val networkRepository: NetworkRepository){

    /**
     * This is a var, so it can be reassigned. A stream that has already been composed keeps the
     * transformer it received at compose time.
     */
    internal var actionProcessor: ObservableTransformer<ProfileEditFragmentAction, ProfileEditFragmentResult>
        = object : ObservableTransformer<ProfileEditFragmentAction, ProfileEditFragmentResult>{
        override fun apply(actions: Observable<ProfileEditFragmentAction>): ObservableSource<ProfileEditFragmentResult> {
            // publish with a selector makes one subscription to the actions and shares it with
            // everything the selector subscribes, so each action is seen by every branch without
            // resubscribing.
            return actions.publish(ProfileEditPublishFunction(this@ProfileEditFragmentActionProcessorHolder))
        }
        }

    internal val editProfileProcessor: ObservableTransformer<ProfileEditFragmentAction.EditProfileAction, ProfileEditFragmentResult>
    = object : ObservableTransformer<ProfileEditFragmentAction.EditProfileAction, ProfileEditFragmentResult>{
        override fun apply(actions: Observable<ProfileEditFragmentAction.EditProfileAction>): ObservableSource<ProfileEditFragmentResult> {
            // flatMap does not cancel earlier requests, so overlapping edits all run and their
            // results may interleave.
            return actions.flatMap(EditProfileFunction(this@ProfileEditFragmentActionProcessorHolder))
        }
    }

    internal val saveProfileProcessor: ObservableTransformer<ProfileEditFragmentAction.SaveProfileInPreferencesAction, ProfileEditFragmentResult>
    = object : ObservableTransformer<ProfileEditFragmentAction.SaveProfileInPreferencesAction, ProfileEditFragmentResult>{
        override fun apply(actions: Observable<ProfileEditFragmentAction.SaveProfileInPreferencesAction>): ObservableSource<ProfileEditFragmentResult> {
            // As with edits, each save action starts its own inner stream, and those streams are
            // merged.
            return actions.flatMap(SaveProfileFunction(this@ProfileEditFragmentActionProcessorHolder))
        }
    }

    internal val loadProfileProcessor: ObservableTransformer<ProfileEditFragmentAction.LoadProfileAction, ProfileEditFragmentResult>
    = object: ObservableTransformer<ProfileEditFragmentAction.LoadProfileAction, ProfileEditFragmentResult>{
        override fun apply(actions: Observable<ProfileEditFragmentAction.LoadProfileAction>): ObservableSource<ProfileEditFragmentResult> {
            // Each reload request runs on its own; repeated LoadProfileAction emissions each
            // produce their own results.
            return actions.flatMap(LoadProfileFunction(this@ProfileEditFragmentActionProcessorHolder))
        }
    }
}
