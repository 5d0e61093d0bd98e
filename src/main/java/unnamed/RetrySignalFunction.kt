package unnamed

import io.reactivex.Flowable
import io.reactivex.functions.Function
import org.reactivestreams.Publisher
import java.util.concurrent.TimeUnit

/**
 * Answers each error of a retried stream with one signal after a pause, so the stream is
 * subscribed again a few seconds later.
 */
class RetrySignalFunction private constructor() : Function<Throwable, Publisher<Any>> {

    companion object {
        @JvmField
        val INSTANCE = RetrySignalFunction()
        private const val RETRY_DELAY_SECONDS = 5L
    }

    override fun apply(error: Throwable): Publisher<Any> =
        Flowable.timer(RETRY_DELAY_SECONDS, TimeUnit.SECONDS).map { it as Any }
}
