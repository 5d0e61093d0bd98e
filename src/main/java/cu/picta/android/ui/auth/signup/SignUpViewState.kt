/*
 * Sign-up screen state. default() is the starting point for the reducer's scan: not loading, not
 * created, no error.
 */
package cu.picta.android.ui.auth.signup

import cu.picta.android.base.mvibase.MviViewState

data class SignUpViewState(
    val isLoading: Boolean = false,
    val created: Boolean = false,
    val error: Throwable? = null
) : MviViewState {
    companion object {
        fun default() = SignUpViewState()
    }
}
