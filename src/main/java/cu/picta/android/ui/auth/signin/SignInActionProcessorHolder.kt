package cu.picta.android.ui.auth.signin

import cu.picta.android.repository.NetworkRepository
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import javax.inject.Inject

class SignInActionProcessorHolder @Inject constructor(private val networkRepository: NetworkRepository) {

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
                // An error emitted here, unless handled inside the repository call, ends the whole
                // merged result stream.
                networkRepository.goToSignIn(it.phoneNumber, it.password)
            }
        }

    private val activateAccountProcessor =
        ObservableTransformer<SignInAction.ActivateAccountAction, SignInResult> { actions ->
            actions.flatMap {
                networkRepository.activateAccount(it.phoneNumber)
            }
        }

    private val recoverPasswordProcessor =
        ObservableTransformer<SignInAction.RecoverPasswordAction, SignInResult> { actions ->
            actions.flatMap {
                networkRepository.recoverPassword(it.phoneNumber)
            }
        }
}
