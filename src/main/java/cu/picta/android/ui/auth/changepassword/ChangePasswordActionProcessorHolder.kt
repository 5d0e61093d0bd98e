/*
 * Turns change-password actions into results by calling the network repository. The action stream
 * is split by type, and each type runs through its own transformer before the results are merged
 * back into one stream. Each request runs on the io scheduler and delivers its results on the main
 * thread.
 */
package cu.picta.android.ui.auth.changepassword

import cu.picta.android.repository.NetworkRepository

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class ChangePasswordActionProcessorHolder @Inject constructor(private val networkRepository: NetworkRepository) {

    /**
     * publish lets both ofType branches share one upstream subscription, so each action reaches
     * only its matching branch without the source being subscribed twice.
     */
    internal var actionProcessor =
        ObservableTransformer<ChangePasswordAction, ChangePasswordResult> { actions ->
            actions.publish {
                // merge passes results on as they are produced, so a result from one branch can
                // arrive between results from the other.
                Observable.merge(
                    it.ofType(ChangePasswordAction.ChangeAction::class.java).compose(changeActionProcessor),
                    it.ofType(ChangePasswordAction.ResendSmsAction::class.java).compose(resendSmsActionProcessor)
                )
            }
        }

    /**
     * The repository call produces no value, so andThen emits Success(false) once it completes.
     * Each action therefore yields InFlight, then either Success(false) or Failure(error).
     */
    private val changeActionProcessor: ObservableTransformer<ChangePasswordAction.ChangeAction, ChangePasswordResult> =
        ObservableTransformer { actions ->
            actions.flatMap {
                // Errors become ChangeResult.Failure inside this inner stream, so the merged stream
                // never terminates. InFlight is emitted before the request result.
                networkRepository.changePassword(it.code, it.password)
                    .andThen(Observable.just<ChangePasswordResult>(ChangePasswordResult.ChangeResult.Success(false)))
                    .onErrorReturn { error -> ChangePasswordResult.ChangeResult.Failure(error) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .startWith(ChangePasswordResult.ChangeResult.InFlight)
            }
        }

    /**
     * Follows the same pattern as the change processor: each resend action yields InFlight, then
     * either Success or Failure.
     */
    private val resendSmsActionProcessor: ObservableTransformer<ChangePasswordAction.ResendSmsAction, ChangePasswordResult> =
        ObservableTransformer { actions ->
            actions.flatMap {
                // flatMap runs overlapping resends concurrently, so results may interleave.
                // Failures become ResendSmsResult.Failure.
                networkRepository.resendSms()
                    .andThen(Observable.just<ChangePasswordResult>(ChangePasswordResult.ResendSmsResult.Success))
                    .onErrorReturn { error -> ChangePasswordResult.ResendSmsResult.Failure(error) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .startWith(ChangePasswordResult.ResendSmsResult.InFlight)
            }
        }
}
