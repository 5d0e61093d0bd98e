/*
 * Intents the sign-in screen emits, one for each user request, with the phone number and, for
 * sign-in, the password.
 */
package cu.picta.android.ui.auth.signin

import cu.picta.android.base.mvibase.MviIntent

sealed class SignInIntent : MviIntent {

    data class GoToSignInIntent(
        val phoneNumber: String,
        val password: String
    ) : SignInIntent()

    data class ActivateAccountIntent(
        val phoneNumber: String
    ) : SignInIntent()

    data class RecoverPasswordIntent(
        val phoneNumber: String
    ) : SignInIntent()
}
