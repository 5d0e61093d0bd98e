/*
 * Immutable screen state that the reducer copies on every result; its defaults give an idle state
 * with no error, and toString lists the same four fields.
 */
package cu.picta.android.ui.auth.changepassword

import cu.picta.android.base.mvibase.MviViewState

data class ChangePasswordViewState(
    val isLoading: Boolean = false, val error: Throwable? = null,
    val changed: Boolean = false, val resended: Boolean = false
) : MviViewState {
    override fun toString(): String = "ChangePasswordViewState(isLoading=$isLoading, error=$error, changed=$changed, " +
            "resended=$resended)"

    companion object {
        fun default() = ChangePasswordViewState()
    }
}
