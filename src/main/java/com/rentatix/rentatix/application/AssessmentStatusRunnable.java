/*
 * Delivers one assessment status to every picture listener the tracker holds at the moment it
 * runs.
 */
package com.rentatix.rentatix.application;

import com.rentatix.rentatix.interfaces.PictureListener;
import com.rentatix.rentatix.interfaces.TrainingAssessmentStatus;
import java.util.ArrayList;

/** Passes an assessment verdict to the tracker's picture listeners (on the main thread). */
final class AssessmentStatusRunnable implements Runnable {
    final Tracker tracker;
    final TrainingAssessmentStatus status;

    AssessmentStatusRunnable(Tracker tracker, TrainingAssessmentStatus status) {
        this.tracker = tracker;
        this.status = status;
    }

    @Override
    public final void run() {
        ArrayList<PictureListener> listeners;
        // The listeners are copied under the tracker's lock, so others may add or remove listeners
        // during delivery without a ConcurrentModificationException, and the callbacks run outside
        // the lock.
        synchronized (tracker.trackerAssessmentListenerLock) {
            listeners = new ArrayList<PictureListener>(tracker.trackerAssessmentListeners);
        }
        for (PictureListener listener : listeners) {
            listener.onAssessmentStatus(status);
        }
    }
}
