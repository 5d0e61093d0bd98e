/*
 * Base for background actions run by a DataManager. attach binds the action and calls onInit, and
 * run then calls execute unless the action is detached or cancelled. Results and failures are
 * posted to the main handler as notifiers for the callback. Each action takes its id from one
 * static counter, and that id also keys its network requests so cancel can withdraw them.
 */
package com.rentatix.rentatix.actions;

import com.rentatix.rentatix.application.DataManager;
import com.rentatix.rentatix.application.Logger;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class DataManagerAction<ReturnType> implements ActionCallback<ReturnType> {
    /**
     * Shared by all actions and by nextActionId, so ids are unique within the process and start at
     * 0.
     */
    private static final AtomicInteger idCounter;

    protected static final Logger log;

    public static int nextActionId() {
        return idCounter.getAndIncrement();
    }

    protected final int actionId;
    protected DataManager dataManager;
    protected boolean cancelled = false;
    /**
     * Defaults to the action itself, so a subclass built with a null callback must override
     * onFailed and onFinished, or the defaults throw.
     */
    ActionCallback<ReturnType> callback;

    private Object tag;

    protected DataManagerAction(ActionCallback<ReturnType> callback) {
        if (callback != null) {
            this.callback = callback;
        } else {
            this.callback = this;
        }
        this.actionId = idCounter.getAndIncrement();
    }

    protected void onInit() throws InvalidActionException {
    }

    public final void reportError(int code) {
        log.i("Reporting error from action");
        sendError(code);
    }

    /**
     * Dropped when the action is not attached or is already cancelled; otherwise the notifier runs
     * later on the main thread.
     */
    protected final void postFailure(ActionError error) {
        log.i("Posting failed %1$s for action %2$d", error.getCode(), actionId);
        if (dataManager != null && !cancelled) {
            FailureNotifier notifier = new FailureNotifier(this, error);
            dataManager.getMainHandler().post(notifier);
        }
    }

    @Override
    public void onFailed(DataManagerAction<ReturnType> action, ActionError error) {
        throw new UnsupportedOperationException("You must either overide onFailed or pass a DataManagerCallback into the constructor of DataManagerAction");
    }

    @Override
    public void onFinished(DataManagerAction<ReturnType> action, ReturnType result) {
        throw new UnsupportedOperationException("You must either overide onFinished or pass a DataManagerCallback into the constructor of DataManagerAction");
    }

    public final void setCallback(ActionCallback<ReturnType> callback) {
        this.callback = callback;
    }

    /**
     * Must come before run, which logs and returns while dataManager is null. An
     * InvalidActionException from onInit propagates, but dataManager stays set.
     */
    public final void attach(DataManager dataManager) throws InvalidActionException {
        this.dataManager = dataManager;
        this.onInit();
    }

    public final void setTag(Object tag) {
        this.tag = tag;
    }

    protected abstract void execute();

    protected final void sendError(int message) {
        ActionError error = new ActionError(this.dataManager, message);
        postFailure(error);
    }

    protected final void sendResult(ReturnType result) {
        if (dataManager != null && !cancelled) {
            ResultNotifier notifier = new ResultNotifier(this, result);
            dataManager.getMainHandler().post(notifier);
        }
    }

    /**
     * Withdraws any session request filed under actionId, then blocks later result and failure
     * posts and drops the callback.
     */
    public final void cancel() {
        if (dataManager != null) {
            dataManager.getSessionManager().cancelRequest(actionId);
        }
        cancelled = true;
        callback = null;
    }

    public final Object getTag() {
        return tag;
    }

    public final int getActionId() {
        return actionId;
    }

    public final void run() {
        if (dataManager == null) {
            log.e("Action not attached to DataManager");
            return;
        }
        if (this.cancelled) {
            log.i("Action cancelled");
            return;
        }
        log.i("Executing %1$s with ID %2$d", getClass().getName(), actionId);
        execute();
    }

    @Override
    protected void finalize() throws Throwable {
        // Logs actions that were created but never attached, unless they were cancelled first.
        if (!cancelled) {
            if (dataManager == null) {
                log.e("%1$s was never added to the DataManager!", getClass().getName());
            }
        }
        super.finalize();
    }

    static {
        idCounter = new AtomicInteger();
        log = new Logger("actions");
    }
}
