/*
 * Outcomes the profile processors emit, one sealed group per operation, each pairing Success with
 * an error-carrying Failure.
 */
package cu.picta.android.ui.profile

import cu.picta.android.api.response.User
import cu.picta.android.base.mvibase.MviResult

sealed class ProfileFragmentResult : MviResult {

    sealed class LoadProfileResult : ProfileFragmentResult() {

        data class Success(val user: User) : LoadProfileResult()
        data class Failure(val error: Throwable) : LoadProfileResult()
    }

    sealed class ChangePasswordResult : ProfileFragmentResult() {

        /**
         * Emitted with false once the SMS resend completes.
         */
        data class Success(val clear: Boolean) : ChangePasswordResult()
        data class Failure(val error: Throwable) : ChangePasswordResult()
        object InFlight : ChangePasswordResult()
    }

    sealed class SignOutResult : ProfileFragmentResult() {

        /**
         * Carries the value closeSession emits after server sign-out.
         */
        data class Success(val signedOut: Boolean) : SignOutResult()
        data class Failure(val error: Throwable) : SignOutResult()
        /**
         * Sent by startWith before the requests begin.
         */
        object InFlight : SignOutResult()
    }
}
