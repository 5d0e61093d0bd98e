/*
 * Immutable snapshot of the home screen: loading flag, carousel sections keyed by id, current
 * user, banner section and last error; default() returns all defaults.
 */
package cu.picta.android.ui.home

import cu.picta.android.api.response.User
import cu.picta.android.base.mvibase.MviViewState
import cu.picta.android.vo.Section

data class HomeViewState(
    val isLoading: Boolean = false,
    val content: HashMap<Int, Section> = HashMap(),

    val user: User = User(),
    val banner: Section? = null,
    val error: Throwable? = null
) : MviViewState {

    companion object {
        fun default(): HomeViewState = HomeViewState()
    }
}
