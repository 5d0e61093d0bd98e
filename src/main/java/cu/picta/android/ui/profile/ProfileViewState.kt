/*
 * Immutable state for the profile screen. The reducer builds each new state with copy, so fields
 * keep their values until a result changes them.
 */
package cu.picta.android.ui.profile

import cu.picta.android.api.response.User
import cu.picta.android.base.mvibase.MviViewState

data class ProfileViewState(

    val isLoading: Boolean = false,
    val user: User = User(),
    val change: Boolean = false,
    val signedOut: Boolean = false,
    val error: Throwable? = null

): MviViewState{
    companion object{
        fun default() = ProfileViewState(false)
    }
}
