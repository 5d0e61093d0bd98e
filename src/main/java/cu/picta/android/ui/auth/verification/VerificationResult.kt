/*
 * Defines the outcomes each verification operation can report, grouped per operation so the view
 * model's reducer can match every case and build the next view state from it.
 */
package cu.picta.android.ui.auth.verification

import cu.picta.android.base.mvibase.MviResult

sealed class VerificationResult: MviResult {
    sealed class VerifyResult : VerificationResult()  {
        /**
         * Even a success may carry an error: the reducer marks verification done only when this
         * error is null.
         */
        data class Success(val error: Throwable?) : VerifyResult()
        object InFlight : VerifyResult()
        data class Failure(val error: Throwable?): VerifyResult()
    }

    sealed class AutoSignInResult : VerificationResult()  {
        data class Success(val loggedIn: Boolean) : AutoSignInResult()
        object InFlight : AutoSignInResult()
        data class Failure(val error: Throwable?): AutoSignInResult()
    }

    sealed class ResendSmsResult : VerificationResult()  {
        object Success : ResendSmsResult()
        object InFlight : ResendSmsResult()
        data class Failure(val error: Throwable?): ResendSmsResult()
    }

    sealed class ClearActivationLaterResult : VerificationResult()  {
        object Success : ClearActivationLaterResult()
        data class Failure(val error: Throwable?) : ClearActivationLaterResult()
    }
}
