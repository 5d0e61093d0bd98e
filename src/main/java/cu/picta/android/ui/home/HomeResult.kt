/*
 * Lists the results that home processing can emit, and each load has in-flight, success and
 * failure cases.
 */
package cu.picta.android.ui.home

import cu.picta.android.api.response.Content
import cu.picta.android.api.response.User
import cu.picta.android.base.mvibase.MviResult

sealed class HomeResult : MviResult {

    sealed class LoadProfileResult : HomeResult() {
        data class Success(val user: User) : LoadProfileResult()
        data class Failure(val error: Throwable) : LoadProfileResult()
        object InFlight : LoadProfileResult()
    }

    sealed class LoadSectionsResult : HomeResult() {
        /**
         * Pairs one section with the content fetched for it, so each section arrives as a separate
         * result.
         */
        data class Success(val section: Pair<Content.Section, List<Content>>) : LoadSectionsResult()
        data class Failure(val error: Throwable) : LoadSectionsResult()
        object InFlight : LoadSectionsResult()
    }
}
