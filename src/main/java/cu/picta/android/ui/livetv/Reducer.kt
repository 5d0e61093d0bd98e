/*
 * Folds load results into the view state, copying the previous state and changing only the fields
 * each result concerns.
 */
package cu.picta.android.ui.livetv

import io.reactivex.functions.BiFunction

class Reducer : BiFunction<LiveTVViewState, LiveTVResult, LiveTVViewState> {


    override fun apply(
        previousState: LiveTVViewState,
        result: LiveTVResult
    ): LiveTVViewState {
        // Failure keeps the previous channels, and only Success clears the error and replaces
        // them.
        return when(result) {
            is LiveTVResult.InitialIntentResult.InFlight -> previousState.copy(
                isLoading = true
            )
            is LiveTVResult.InitialIntentResult.Failure -> previousState.copy(
                isLoading = false,
                error = result.error
            )
            is LiveTVResult.InitialIntentResult.Success -> previousState.copy(
                isLoading = false,
                error = null,
                channels = result.channels
            )
        }
    }

    companion object {
        fun instance() = Reducer()
    }
}
