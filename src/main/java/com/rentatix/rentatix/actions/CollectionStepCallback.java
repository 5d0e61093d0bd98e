package com.rentatix.rentatix.actions;

/** Hands each action's outcome of a CollectionTask on to the action's own callback, then goes on or stops. */
final class CollectionStepCallback implements ActionCallback {
    final CollectionTask task;

    CollectionStepCallback(CollectionTask task) {
        this.task = task;
    }

    @Override
    public final void onFailed(DataManagerAction action, ActionError error) {
        if (task.current != null) {
            task.current.onFailed(action, error);
        }
        task.fail(error);
    }

    @Override
    public final void onFinished(DataManagerAction action, Object result) {
        if (task.current != null) {
            task.current.onFinished(action, result);
        }
        task.runNext();
    }
}
