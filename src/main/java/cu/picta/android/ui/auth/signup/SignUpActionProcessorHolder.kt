/*
 * Turns sign-up actions into results: actionProcessor shares the action stream, keeps only
 * CreateAccount actions and passes them to createAccountProcessor, which calls the repository once
 * per action.
 */
package cu.picta.android.ui.auth.signup

import cu.picta.android.api.response.User
import cu.picta.android.repository.NetworkRepository

import io.reactivex.Observable
import io.reactivex.ObservableTransformer

import javax.inject.Inject

class SignUpActionProcessorHolder @Inject constructor(private val networkRepository: NetworkRepository) {

    private val createAccountProcessor =
        ObservableTransformer<SignUpAction.CreateAccount, SignUpResult> { actions ->
            actions.flatMap {
                // onErrorReturn sits inside flatMap, so a failed request emits Failure without
                // ending the outer action stream.
                signUp(it)
                    .map<SignUpResult> { SignUpResult.CreateAccountResult.Success }
                    .onErrorReturn { error -> SignUpResult.CreateAccountResult.Failure(error) }
            }
        }

    internal var actionProcessor =
        ObservableTransformer<SignUpAction, SignUpResult> { actions ->
            actions.publish { shared ->
                shared.ofType(SignUpAction.CreateAccount::class.java)
                    .compose(createAccountProcessor)
            }
        }

    /**
     * Passes the phone number before the username, unlike the order of the action's fields.
     */
    private fun signUp(action: SignUpAction.CreateAccount): Observable<User> =
        networkRepository.signUp(
            action.phoneNumber,
            action.username,
            action.password,
            action.birthDate,
            action.countryCode
        ).toObservable()
}
