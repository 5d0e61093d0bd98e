/*
 * Holds an action and its error and, when run, calls onFailed on the action's callback, reading
 * that callback at run time rather than at construction.
 */
package com.rentatix.rentatix.actions;

final class FailureNotifier<ReturnType> implements Runnable {
    final DataManagerAction<ReturnType> action;
    final ActionError error;

    FailureNotifier(DataManagerAction<ReturnType> action, ActionError error) {
        this.action = action;
        this.error = error;
    }

    @Override
    public final void run() {
        // a cancelled action has dropped its callback
        if (action.callback != null) {
            action.callback.onFailed(action, error);
        }
    }
}
