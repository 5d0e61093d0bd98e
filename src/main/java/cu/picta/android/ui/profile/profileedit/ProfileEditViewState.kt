/*
 * Holds the profile edit screen state as an immutable data class. default() gives no loading, an
 * empty User, no profile change and no error.
 */
package cu.picta.android.ui.profile.profileedit

import cu.picta.android.api.response.User
import cu.picta.android.base.mvibase.MviViewState

data class ProfileEditViewState(
    val isLoading: Boolean = false,
    val user: User = User(),
    val changedProfile: Boolean = false,
    val error: Throwable? = null) : MviViewState {

    companion object {
        fun default(): ProfileEditViewState {
            return ProfileEditViewState()

        }
    }
}
