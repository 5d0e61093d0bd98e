/*
 * Adapts RetrySignalFunction for retryWhen: each reported failure is flat-mapped through
 * RetrySignalFunction.INSTANCE. Whatever that emits triggers a resubscription, and its error or
 * completion ends the stream.
 */
package cu.picta.android.ui.main

import io.reactivex.Flowable
import io.reactivex.functions.Function

import unnamed.RetrySignalFunction

class RetryWhenFunction : Function<Flowable<Throwable>, Flowable<Any>> {
    
    companion object {
        val instance = RetryWhenFunction()
    }
    
    @Suppress("UNCHECKED_CAST")
    override fun apply(flowable: Flowable<Throwable>) = flowable.flatMap(RetrySignalFunction.INSTANCE)
}
