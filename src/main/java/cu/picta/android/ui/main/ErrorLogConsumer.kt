/*
 * Logs each stream error through MainActivity's tagged logger after casting the value to
 * Throwable.
 */
package cu.picta.android.ui.main

import io.reactivex.functions.Consumer

class ErrorLogConsumer : Consumer<Any> {
    companion object {
        val instance = ErrorLogConsumer()
    }
    
    override fun accept(t: Any) {
        MainActivity.LOG.e(t as Throwable)
    }
}
