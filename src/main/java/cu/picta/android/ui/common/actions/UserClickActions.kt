/*
 * User click events; Quality is the only case this class defines.
 */
package cu.picta.android.ui.common.actions

sealed class UserClickActions {
    object Quality : UserClickActions()
}
