/*
 * Runs verification actions against the network repository and turns each action into a stream of
 * results. The exposed transformer takes one subscription to the incoming actions and routes each
 * action type to its own processor, then merges their outputs. Each processor makes its call on an
 * io thread and delivers on the main thread. Each processor also converts errors into result
 * values, so one failed request does not end the merged stream.
 */
package cu.picta.android.ui.auth.verification

import cu.picta.android.repository.NetworkRepository
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

import retrofit2.HttpException

class VerificationActionProcessorHolder @Inject constructor(

    private val networkRepository: NetworkRepository

) {
    /**
     * publish lets the four ofType branches share one upstream subscription instead of subscribing
     * to the actions four times.
     */
    internal var actionProcessor: ObservableTransformer<VerificationAction, VerificationResult> =
        ObservableTransformer { actions ->
            actions.publish { shared ->
                Observable.mergeArray(
                    shared.ofType(VerificationAction.VerifyAction::class.java).compose(verifyProcessor),
                    shared.ofType(VerificationAction.ResendSmsAction::class.java).compose(resendSmsProcessor),
                    shared.ofType(VerificationAction.AutoSignInAction::class.java).compose(autoSignInProcessor),
                    shared.ofType(VerificationAction.ClearActivationLaterAction::class.java).compose(clearActivationLaterProcessor)
                )
            }
        }

    /**
     * flatMap runs requests concurrently, so the results of overlapping verifications can
     * interleave. Each code's stream starts with InFlight.
     */
    private val verifyProcessor =
        ObservableTransformer<VerificationAction.VerifyAction, VerificationResult.VerifyResult> { actions ->
            actions.flatMap { action ->
                networkRepository.verify(action.code)
                    .map {
                        // A refused code comes back as a non-2xx response, not as an error.
                        VerificationResult.VerifyResult.Success(if (it.isSuccessful) null else HttpException(it))
                    }
                    .cast(VerificationResult.VerifyResult::class.java)
                    .onErrorReturn {
                        // Only thrown errors, such as a failed connection, reach this point. HTTP
                        // refusals stay inside Success.
                        VerificationResult.VerifyResult.Failure(it)
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .startWith(VerificationResult.VerifyResult.InFlight)
            }
        }

    private val autoSignInProcessor =
        ObservableTransformer<VerificationAction.AutoSignInAction, VerificationResult> { actions ->
            actions.flatMap {
                // Signs in with the stored credentials; errors become Failure.
                networkRepository.signIn()
                    .map<VerificationResult> { VerificationResult.AutoSignInResult.Success(true) }
                    .onErrorReturn { VerificationResult.AutoSignInResult.Failure(it) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .startWith(VerificationResult.AutoSignInResult.InFlight)
            }
        }

    private val resendSmsProcessor =
        ObservableTransformer<VerificationAction.ResendSmsAction, VerificationResult.ResendSmsResult> { actions ->
            actions.flatMap {
                // resendSms completes with no value, so toSingleDefault turns that completion into
                // a single Success.
                networkRepository.resendSms()
                    .toSingleDefault<VerificationResult.ResendSmsResult>(VerificationResult.ResendSmsResult.Success)
                    .toObservable()
                    .onErrorReturn {
                        VerificationResult.ResendSmsResult.Failure(it)
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .startWith(VerificationResult.ResendSmsResult.InFlight)
            }
        }

    private val clearActivationLaterProcessor =
        ObservableTransformer<VerificationAction.ClearActivationLaterAction, VerificationResult.ClearActivationLaterResult> { actions ->
            actions.flatMap {
                // This processor emits no InFlight. Each value from the call becomes Success, and
                // so does any error.
                networkRepository.clearActivationLater().map {
                    VerificationResult.ClearActivationLaterResult.Success as VerificationResult.ClearActivationLaterResult
                }
                    .onErrorReturn {
                        VerificationResult.ClearActivationLaterResult.Success
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            }
        }
}
