/*
 * Results that feed the change-password reducer: the change operation and the SMS resend each
 * report in-flight, failure with a possibly null error, or success.
 */
package cu.picta.android.ui.auth.changepassword

import cu.picta.android.base.mvibase.MviResult

sealed class ChangePasswordResult : MviResult {
    sealed class ChangeResult : ChangePasswordResult() {
        object InFlight : ChangeResult()
        data class Failure(val error: Throwable?) : ChangeResult()
        /**
         * The reducer sets changed to the opposite of clear.
         */
        data class Success(val clear: Boolean) : ChangeResult()
    }

    sealed class ResendSmsResult : ChangePasswordResult() {
        object InFlight : ResendSmsResult()
        data class Failure(val error: Throwable?) : ResendSmsResult()
        object Success : ResendSmsResult()
    }
}
