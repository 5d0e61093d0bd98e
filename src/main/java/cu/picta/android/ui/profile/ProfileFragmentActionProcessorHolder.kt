package cu.picta.android.ui.profile

import cu.picta.android.repository.NetworkRepository

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

/**
 * Turns profile actions into results, with one processor per action type and all of them sharing
 * one NetworkRepository.
 */
class ProfileFragmentActionProcessorHolder @Inject internal constructor(private val networkRepository: NetworkRepository) {

    // Splits the shared action stream by type and merges the results of each processor
    internal var actionProcessor : ObservableTransformer<ProfileFragmentAction, ProfileFragmentResult> =
        ObservableTransformer { actions ->
            actions.publish { shared ->
                Observable.merge<ProfileFragmentResult>(
                    shared.ofType(ProfileFragmentAction.LoadProfileAction::class.java).compose<ProfileFragmentResult>(loadProfileProcessor),
                    shared.ofType(ProfileFragmentAction.ChangePasswordAction::class.java).compose<ProfileFragmentResult>(changePasswordProcessor),
                    shared.ofType(ProfileFragmentAction.AutoPlayAction::class.java).compose<ProfileFragmentResult>(autoPlayProcessor),
                    shared.ofType(ProfileFragmentAction.SignOutAction::class.java).compose<ProfileFragmentResult>(signOutProcessor))
            }

        }

    /**
     * flatMap runs each load independently, so repeated LoadProfileActions each emit a result, in
     * completion order.
     */
    private val loadProfileProcessor = ObservableTransformer<ProfileFragmentAction.LoadProfileAction, ProfileFragmentResult> { actions ->
        actions.flatMap {
            // Request errors become a Failure result, so one failed load does not end the merged
            // stream. The request runs on io and results arrive on the main thread.
            networkRepository.user()
                .map { user -> ProfileFragmentResult.LoadProfileResult.Success(user) as ProfileFragmentResult }
                .cast(ProfileFragmentResult::class.java)
                .onErrorReturn(ProfileFragmentResult.LoadProfileResult::Failure)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }
    private val changePasswordProcessor = ObservableTransformer<ProfileFragmentAction.ChangePasswordAction, ProfileFragmentResult> { actions ->
        actions.flatMap {
            // The SMS with the code for the change is sent to the signed-in number; Success then
            // opens the change. Errors become Failure so later ChangePasswordActions still run.
            networkRepository.resendSms()
                .andThen(Observable.just<ProfileFragmentResult>(ProfileFragmentResult.ChangePasswordResult.Success(false)))
                .onErrorReturn(ProfileFragmentResult.ChangePasswordResult::Failure)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }
    private val autoPlayProcessor = ObservableTransformer<ProfileFragmentAction.AutoPlayAction, ProfileFragmentResult> { actions ->
        actions.flatMap {
            // The stored user comes back with the new flag and is drawn again.
            networkRepository.autoPlay(it.autoPlay)
                .map { user -> ProfileFragmentResult.LoadProfileResult.Success(user) as ProfileFragmentResult }
                .onErrorReturn(ProfileFragmentResult.LoadProfileResult::Failure)
        }
    }
    private val signOutProcessor = ObservableTransformer<ProfileFragmentAction.SignOutAction, ProfileFragmentResult> { actions ->
        actions.flatMap {
            // The token is revoked on the server, then the local session is closed.
            networkRepository.signOut()
                .andThen(Observable.defer { networkRepository.closeSession() })
                .map { signedOut -> ProfileFragmentResult.SignOutResult.Success(signedOut) as ProfileFragmentResult }
                .onErrorReturn(ProfileFragmentResult.SignOutResult::Failure)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .startWith(ProfileFragmentResult.SignOutResult.InFlight)
        }
    }

}
