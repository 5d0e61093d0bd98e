/*
 * Carries one call of a callback on one target so it can be posted as a Runnable; running it
 * simply hands the target to the callback.
 */
package com.rentatix.rentatix.e;

import com.rentatix.rentatix.interfaces.TargetCallback;

/** Makes one dispatched call on one target (on the dispatcher's handler). */
final class DispatchRunnable<Target> implements Runnable {
    final ListenerDispatcher<Target> dispatcher;
    final TargetCallback<Target> callback;
    final Target target;

    DispatchRunnable(ListenerDispatcher<Target> dispatcher, TargetCallback<Target> callback, Target target) {
        this.dispatcher = dispatcher;
        this.callback = callback;
        this.target = target;
    }

    @Override
    public final void run() {
        callback.execute(target);
    }
}
