/*
 * Folds each change-password result into the next view state by copying the previous one:
 * in-flight sets loading and clears the error, failure stops loading and stores the error, and
 * success stops loading and clears the error.
 */
package cu.picta.android.ui.auth.changepassword

import io.reactivex.functions.BiFunction

object StateReducer : BiFunction<ChangePasswordViewState, ChangePasswordResult, ChangePasswordViewState> {
    override fun apply(previousState: ChangePasswordViewState, result: ChangePasswordResult): ChangePasswordViewState =
        when(result) {
            is ChangePasswordResult.ChangeResult -> when(result) {
                is ChangePasswordResult.ChangeResult.InFlight -> previousState.copy(isLoading = true, error = null, changed = false)
                is ChangePasswordResult.ChangeResult.Failure -> previousState.copy(isLoading = false, error = result.error, changed = false)
                is ChangePasswordResult.ChangeResult.Success -> previousState.copy(isLoading = false, error = null, changed = !result.clear)
            }
            is ChangePasswordResult.ResendSmsResult -> when(result) {
                is ChangePasswordResult.ResendSmsResult.InFlight -> previousState.copy(isLoading = true, error = null, resended = false)
                is ChangePasswordResult.ResendSmsResult.Failure -> previousState.copy(isLoading = false, error = result.error, resended = false)
                is ChangePasswordResult.ResendSmsResult.Success -> previousState.copy(isLoading = false, error = null, resended = true)
            }
        }
}
