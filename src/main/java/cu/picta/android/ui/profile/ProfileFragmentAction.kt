/*
 * Profile screen commands; the processor holder splits them by type and runs a separate repository
 * call for each.
 */
package cu.picta.android.ui.profile

import cu.picta.android.base.mvibase.MviAction

sealed class ProfileFragmentAction : MviAction {

    object LoadProfileAction : ProfileFragmentAction()
    object ChangePasswordAction : ProfileFragmentAction()
    data class AutoPlayAction(val autoPlay: Boolean) : ProfileFragmentAction()
    object SignOutAction : ProfileFragmentAction()
}
