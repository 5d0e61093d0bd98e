/*
 * Immutable state for the sign-in screen: every flag defaults to false and error to null, so
 * default() gives an idle screen with no error.
 */
package cu.picta.android.ui.auth.signin

import cu.picta.android.base.mvibase.MviViewState

data class SignInViewState(
    val isLoading: Boolean = false,
    val signedIn: Boolean = false,
    val activate: Boolean = false,
    val recover: Boolean = false,
    val error: Throwable? = null
) : MviViewState {

    companion object {
        fun default(): SignInViewState {
            return SignInViewState()
        }
    }

}
