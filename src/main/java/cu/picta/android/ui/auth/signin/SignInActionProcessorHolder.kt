/*
 * Turns a stream of sign-in actions into a stream of results for the sign-in screen. Actions are
 * split by type, and each kind goes through its own transformer that calls the network repository
 * on the IO scheduler. The results are merged back together and delivered on the main thread. Each
 * request yields InFlight first, then either Success or Failure.
 */
package cu.picta.android.ui.auth.signin

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import cu.picta.android.repository.NetworkRepository
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import javax.inject.Inject

class SignInActionProcessorHolder @Inject constructor(private val networkRepository: NetworkRepository) {

    /**
     * publish shares one upstream subscription among the three ofType branches. The lambda reads
     * the processors only when the transformer is applied, after construction, so they are already
     * initialized even though they are declared below this property.
     */
    internal var actionProcessor =
        ObservableTransformer<SignInAction, SignInResult> { actions ->
            actions.publish { shared ->
                Observable.merge<SignInResult>(
                    shared.ofType(SignInAction.GoToSignInAction::class.java).compose(goToSignInProcessor),
                    shared.ofType(SignInAction.ActivateAccountAction::class.java)
                        .compose(activateAccountProcessor),
                    shared.ofType(SignInAction.RecoverPasswordAction::class.java)
                        .compose(recoverPasswordProcessor)
                )
            }
        }

    private val goToSignInProcessor =
        ObservableTransformer<SignInAction.GoToSignInAction, SignInResult> { actions ->
            actions.flatMap {
                // onErrorReturn turns an error into a Failure result instead of ending the stream,
                // so later actions still reach the merge. flatMap lets several requests run at
                // once, so results from overlapping requests can interleave.
                networkRepository.signIn(it.phoneNumber, it.password)
                    .map<SignInResult> { SignInResult.GoToSignInResult.Success(false) }
                    .onErrorReturn { error -> SignInResult.GoToSignInResult.Failure(error) }
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .startWith(SignInResult.GoToSignInResult.InFlight)
            }
        }

    private val activateAccountProcessor =
        ObservableTransformer<SignInAction.ActivateAccountAction, SignInResult> { actions ->
            actions.flatMap {
                // resendSms completes without a value, so andThen emits a single Success only
                // after it completes. An error skips that Success and becomes a Failure.
                networkRepository.resendSms(it.phoneNumber)
                    .andThen(Observable.just<SignInResult>(SignInResult.ActivateAccountResult.Success(false)))
                    .onErrorReturn { error -> SignInResult.ActivateAccountResult.Failure(error) }
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .startWith(SignInResult.ActivateAccountResult.InFlight)
            }
        }

    private val recoverPasswordProcessor =
        ObservableTransformer<SignInAction.RecoverPasswordAction, SignInResult> { actions ->
            actions.flatMap {
                // This is the same SMS request as account activation; only the result types
                // differ, so downstream code can tell the two flows apart.
                networkRepository.resendSms(it.phoneNumber)
                    .andThen(Observable.just<SignInResult>(SignInResult.RecoverPasswordResult.Success(false)))
                    .onErrorReturn { error -> SignInResult.RecoverPasswordResult.Failure(error) }
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .startWith(SignInResult.RecoverPasswordResult.InFlight)
            }
        }
}
