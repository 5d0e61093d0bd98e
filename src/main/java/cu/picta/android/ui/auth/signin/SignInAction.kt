/*
 * Defines the closed set of sign-in screen intents, each carrying a phone number and, for signing
 * in, a password.
 */
package cu.picta.android.ui.auth.signin

import cu.picta.android.base.mvibase.MviAction

sealed class SignInAction : MviAction {

    data class GoToSignInAction(
        val phoneNumber: String,
        val password: String
    ) : SignInAction()

    data class ActivateAccountAction(
        val phoneNumber: String
    ) : SignInAction()

    data class RecoverPasswordAction(
        val phoneNumber: String
    ) : SignInAction()

}
