package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play services' Task (play-services-tasks), which can't run without Play services:
 * a task that is completed once, by success or failure (it is never cancelled); its listeners run on the main
 * thread, also those added after it completed.
 */
public class Task<TResult> {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Runnable> pending = new ArrayList<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    public synchronized Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        return whenComplete(() -> {
            if (exception == null) listener.onSuccess(result);
        });
    }

    public synchronized Task<TResult> addOnFailureListener(OnFailureListener listener) {
        return whenComplete(() -> {
            if (exception != null) listener.onFailure(exception);
        });
    }

    /** The listener is kept by nobody: these tasks are never cancelled. */
    public Task<TResult> addOnCanceledListener(OnCanceledListener listener) {
        return this;
    }

    /** Completes the task with a result (the first completion wins). */
    public synchronized void setResult(TResult value) {
        if (complete) return;
        result = value;
        finish();
    }

    /** Completes the task with a failure. */
    public synchronized void setException(Exception failure) {
        if (complete) return;
        exception = failure;
        finish();
    }

    private Task<TResult> whenComplete(Runnable listener) {
        if (complete) mainHandler.post(listener);
        else pending.add(listener);
        return this;
    }

    private void finish() {
        complete = true;
        for (Runnable listener : pending) mainHandler.post(listener);
        pending.clear();
    }
}
