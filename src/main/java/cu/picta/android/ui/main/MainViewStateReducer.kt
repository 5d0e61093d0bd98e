/*
 * Reducer that MainViewModel's scan applies to each MainResult, returning a copy of the previous
 * state in which only the fields that result owns have changed. Only deactivate results set
 * isLoading. Deactivate, user-code and URL results share error. Upload results use their own
 * uploadError and clear urlMinio in both outcomes, so each fetched URL serves one upload attempt.
 */
package cu.picta.android.ui.main

import io.reactivex.functions.BiFunction

object MainViewStateReducer : BiFunction<MainViewState, MainResult, MainViewState> {

    override fun apply(previousState: MainViewState, result: MainResult): MainViewState {
        // Both the outer and the nested whens are exhaustive expressions, so each new result
        // subtype must be handled here before the code compiles.
        return when (result) {
            is MainResult.DeactivateResult -> when (result) {
                is MainResult.DeactivateResult.InFlight -> {
                    // For example, InFlight then Success gives isLoading true and then false, with
                    // error null both times. InFlight then Failure ends with isLoading false and
                    // error set.
                    previousState.copy(
                        isLoading = true,
                        error = null
                    )
                }
                is MainResult.DeactivateResult.Failure -> {
                    previousState.copy(
                        isLoading = false,
                        error = result.error
                    )
                }
                is MainResult.DeactivateResult.Success -> previousState.copy(
                    isLoading = false,
                    error = null
                )

            }
            is MainResult.ScheduleDownloadResult,
            is MainResult.UpdateDownloadListResult -> {
                // The same instance is returned, so the view model's distinctUntilChanged emits
                // nothing for these results.
                previousState
            }

            is MainResult.UserCodeResult -> when (result) {
                is MainResult.UserCodeResult.InFlight -> {
                    // Only error is cleared, and isLoading is left untouched, unlike the
                    // deactivate branch.
                    previousState.copy(
                        error = null
                    )
                }
                is MainResult.UserCodeResult.Failure -> {
                    previousState.copy(
                        error = result.error
                    )
                }
                is MainResult.UserCodeResult.Success -> previousState.copy(
                    error = null,
                    userCode = result.userCode,
                    username = result.username
                )

            }

            is MainResult.MarkAsSeemedResult -> when (result) {
                is MainResult.MarkAsSeemedResult.InFlight -> {
                    // All three outcomes return the state unchanged, so marking notifications
                    // causes no state emission.
                    previousState
                }
                is MainResult.MarkAsSeemedResult.Failure -> {
                    previousState
                }
                is MainResult.MarkAsSeemedResult.Success -> previousState
            }

            is MainResult.GetUrlMinioResult -> when (result) {
                is MainResult.GetUrlMinioResult.InFlight -> {
                    previousState.copy(
                        error = null
                    )
                }
                is MainResult.GetUrlMinioResult.Failure -> {
                    previousState.copy(
                        error = result.error
                    )
                }
                is MainResult.GetUrlMinioResult.Success -> previousState.copy(
                    urlMinio = result.urlMinio
                )
            }

            is MainResult.UploadAudioResult -> when (result) {
                is MainResult.UploadAudioResult.Failure -> previousState.copy(
                    urlMinio = null,
                    successUpload = false,
                    uploadError = result.error
                )
                is MainResult.UploadAudioResult.Success -> previousState.copy(
                    urlMinio = null,
                    successUpload = result.success,
                    uploadError = null
                )
            }
        }
    }

}
