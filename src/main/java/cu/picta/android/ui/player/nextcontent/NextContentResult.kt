/*
 * Results of loading a next-content playlist: InFlight first, then Success with the paged Listing,
 * or Failure with the error.
 */
package cu.picta.android.ui.player.nextcontent

import cu.picta.android.api.response.Content
import cu.picta.android.api.response.Listing
import cu.picta.android.base.mvibase.MviResult

sealed class NextContentResult: MviResult {

    sealed class LoadPlaylistResult: NextContentResult() {
        data class Success(val playlist: Listing<Content>) : LoadPlaylistResult()
        data class Failure(val error: Throwable) : LoadPlaylistResult()
        object InFlight : LoadPlaylistResult()

    }
}
