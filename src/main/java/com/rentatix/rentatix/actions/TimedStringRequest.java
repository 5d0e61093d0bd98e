/*
 * Submits a plain request for one URL and starts a main-looper timer against it; the first of the
 * answer, the failure or the timer settles the action. The shared answered flag turns whatever
 * comes later into a no-op. When the timer wins, the session request is cancelled and the network
 * error is sent.
 */
package com.rentatix.rentatix.actions;

import android.os.Handler;
import android.os.Looper;

import com.rentatix.rentatix.R;
import com.rentatix.rentatix.a.ParamRequest;
import com.rentatix.rentatix.a.RequestListener;

/**
 * Fetches a text from a URL, failing with a network error if no answer came within the given seconds.
 * Subclasses take the outcome.
 */
public abstract class TimedStringRequest extends DataManagerAction<String> implements RequestListener {
    private final String url;
    private final float timeoutSeconds;
    /**
     * Set by whichever of timeUp, onProgress or onResponse runs first, and never cleared, so each
     * action reports at most once.
     */
    private boolean answered;

    protected TimedStringRequest(String url, float timeoutSeconds) {
        super(null);
        this.url = url;
        this.timeoutSeconds = timeoutSeconds;
    }

    @Override
    protected void execute() {
        ParamRequest request = new ParamRequest(url);
        request.setListener(this);
        dataManager.getSessionManager().submitRequest(actionId, request);
        // The timer runs on the main looper, so timeUp runs on the main thread; for example, 2.5
        // seconds becomes a delay of 2500 ms after the cast.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                timeUp();
            }
        }, (long) (timeoutSeconds * 1000));
    }

    final void timeUp() {
        if (!answered) {
            answered = true;
            // The request is cancelled under the same actionId it was submitted with, so a late
            // answer no longer reaches this listener.
            dataManager.getSessionManager().cancelRequest(actionId);
            sendError(R.string.rentatix_networkError);
        }
    }

    @Override
    public final void onProgress(int error) {
        if (!answered) {
            answered = true;
            sendError(error);
        }
    }

    @Override
    public final void onResponse(Object response) {
        if (!answered) {
            answered = true;
            sendResult((String) response);
        }
    }
}
