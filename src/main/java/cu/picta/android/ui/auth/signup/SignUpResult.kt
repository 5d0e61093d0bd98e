/*
 * Outcomes of the account-creation request for the sign-up reducer: pending, done, or failed with
 * an optional error.
 */
package cu.picta.android.ui.auth.signup

import cu.picta.android.base.mvibase.MviResult

sealed class SignUpResult : MviResult {

    sealed class CreateAccountResult : SignUpResult() {
        object InFlight : CreateAccountResult()

        object Success : CreateAccountResult()

        data class Failure(val error: Throwable?) : CreateAccountResult()
    }
}
