/*
 * Holds what the verification screen renders, with idle defaults. The reducer only copies earlier
 * states, starting from default(), and never sets session, so session keeps its default.
 */
package cu.picta.android.ui.auth.verification

import cu.picta.android.api.response.Session
import cu.picta.android.base.mvibase.MviViewState

data class VerificationViewState(
        val isLoading: Boolean = false,
        val verified: Boolean = false,
        val goToSignIn: Boolean = false,
        val loggedIn: Boolean = false,
        val session: Session = Session(),
        val resended: Boolean = false,
        val error: Throwable? = null
) : MviViewState {
    companion object {
        fun default(): VerificationViewState {
            return VerificationViewState()
        }
    }
}
