package com.rentatix.rentatix.actions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Runs a collection of actions one after another. Each result or failure still goes to the callback the
 * action had; a failure stops the run and is reported as the task's own, and the task finishes (with a
 * null result) when the last action has finished. Subclasses replace onFinished and onFailed.
 */
public class CollectionTask extends DataManagerAction<Void> {
    private final Iterator<DataManagerAction> pending;
    private final ActionCallback stepCallback = new CollectionStepCallback(this);
    /** The callback that the running action had before the task took its place. */
    ActionCallback current;

    public CollectionTask(Collection collection) {
        super(null);
        this.pending = new ArrayList<DataManagerAction>(collection).iterator();
    }

    @Override
    protected final void execute() {
        runNext();
    }

    final void runNext() {
        if (!pending.hasNext()) {
            sendResult(null);
            return;
        }
        final DataManagerAction action = pending.next();
        current = action.callback;
        action.setCallback(stepCallback);
        dataManager.runAction(action);
    }

    final void fail(ActionError error) {
        postFailure(error);
    }

    @Override
    public void onFailed(DataManagerAction<Void> action, ActionError error) {
    }

    @Override
    public void onFinished(DataManagerAction<Void> action, Void result) {
    }
}
