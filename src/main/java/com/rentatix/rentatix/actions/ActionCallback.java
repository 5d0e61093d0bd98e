package com.rentatix.rentatix.actions;

/**
 * Receives the outcome of a {@link DataManagerAction} on the main thread.
 * @param <ReturnType> the result type of the action
 */
public interface ActionCallback<ReturnType> {
    void onFailed(DataManagerAction<ReturnType> action, ActionError error);

    void onFinished(DataManagerAction<ReturnType> action, ReturnType result);
}
