/*
 * Requests the verification screen can make: check a code, sign in automatically, resend the SMS,
 * or clear activation-later.
 */
package cu.picta.android.ui.auth.verification

import cu.picta.android.base.mvibase.MviAction

sealed class VerificationAction : MviAction {
    data class VerifyAction(val code: String) : VerificationAction()

    object AutoSignInAction : VerificationAction()

    object ResendSmsAction : VerificationAction()

    object ClearActivationLaterAction : VerificationAction()
}
