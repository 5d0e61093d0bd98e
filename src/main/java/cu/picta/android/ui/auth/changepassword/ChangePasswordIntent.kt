/*
 * The user actions for the view model: submitting code and new password, or resending the SMS.
 */
package cu.picta.android.ui.auth.changepassword

import cu.picta.android.base.mvibase.MviIntent

sealed class ChangePasswordIntent : MviIntent {
    data class ChangeIntent(val code: String, val password: String) : ChangePasswordIntent()
    object ResendSmsIntent : ChangePasswordIntent()
}
