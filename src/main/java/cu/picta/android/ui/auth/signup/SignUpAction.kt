/*
 * Defines the only sign-up intent, which carries the raw form fields as strings to the sign-up
 * processor.
 */
package cu.picta.android.ui.auth.signup

import cu.picta.android.base.mvibase.MviAction

sealed class SignUpAction : MviAction {
    data class CreateAccount(val username: String,
                             val phoneNumber: String,
                             val password: String,
                             val birthDate: String,
                             val countryCode: String) : SignUpAction()
}
