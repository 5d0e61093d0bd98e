package cu.picta.android.util

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.PublishSubject

/**
 * App-wide event bus: whatever is sent reaches the subscribers of that moment.
 */
class RxBus {
    private val bus = PublishSubject.create<Any>().toSerialized()

    fun send(event: Any) = bus.onNext(event)

    fun asFlowable(): Flowable<Any> = bus.toFlowable(BackpressureStrategy.LATEST)

    fun hasObservers(): Boolean = bus.hasObservers()
}
