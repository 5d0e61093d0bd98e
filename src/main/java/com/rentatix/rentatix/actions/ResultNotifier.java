/*
 * Runnable that hands an action's result to the action's callback when it runs.
 */
package com.rentatix.rentatix.actions;

final class ResultNotifier<ReturnType> implements Runnable {
    final DataManagerAction<ReturnType> action;
    final ReturnType result;

    ResultNotifier(DataManagerAction<ReturnType> action, ReturnType result) {
        this.action = action;
        this.result = result;
    }

    @Override
    public final void run() {
        // With no callback the result is dropped without error.
        if (action.callback != null) {
            action.callback.onFinished(action, result);
        }
    }
}
