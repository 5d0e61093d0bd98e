/*
 * Results of the sign-in screen's three requests, each with the same three outcomes: in progress,
 * success or failure with its error. The view model's reducer folds these into the screen state
 * one at a time.
 */
package cu.picta.android.ui.auth.signin

import cu.picta.android.base.mvibase.MviResult

sealed class SignInResult : MviResult {

    sealed class GoToSignInResult: SignInResult() {

        /**
         * The reducer stores the negation of clear, so true resets the signed-in flag and false
         * sets it.
         */
        data class Success(
            val clear: Boolean
        ): GoToSignInResult()

        data class Failure(
            val error: Throwable
        ): GoToSignInResult()

        object InFlight: GoToSignInResult()
    }

    sealed class ActivateAccountResult: SignInResult() {

        data class Success(
            val clear: Boolean
        ): ActivateAccountResult()

        data class Failure(
            val error: Throwable
        ): ActivateAccountResult()

        object InFlight: ActivateAccountResult()
    }

    sealed class RecoverPasswordResult: SignInResult() {

        data class Success(
            val clear: Boolean
        ): RecoverPasswordResult()

        data class Failure(
            val error: Throwable
        ): RecoverPasswordResult()

        object InFlight: RecoverPasswordResult()
    }
}
