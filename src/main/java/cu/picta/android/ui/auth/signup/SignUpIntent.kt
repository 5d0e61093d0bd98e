/*
 * Defines the sign-up screen's only intent, CreateAccount, which carries the validated form fields
 * as plain strings.
 */
package cu.picta.android.ui.auth.signup

import cu.picta.android.base.mvibase.MviIntent

sealed class SignUpIntent : MviIntent {

    data class CreateAccount(
        val username: String,
        val phoneNumber: String,
        val password: String,
        val birthDate: String,
        val countryCode: String
    ) : SignUpIntent()
}
