/*
 * Inputs for the change-password flow: submit a code with a new password, or request another SMS.
 */
package cu.picta.android.ui.auth.changepassword

import cu.picta.android.base.mvibase.MviAction

sealed class ChangePasswordAction : MviAction {
    data class ChangeAction(val code: String, val password: String) : ChangePasswordAction()

    object ResendSmsAction : ChangePasswordAction()
}
