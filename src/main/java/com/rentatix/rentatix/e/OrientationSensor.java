package com.rentatix.rentatix.e;

import android.content.Context;
import android.os.Handler;
import android.view.OrientationEventListener;

import com.rentatix.rentatix.application.AppUtils;
import com.rentatix.rentatix.interfaces.OrientationCallback;

/**
 * Reports device orientation changes to registered callbacks and maps the
 * raw orientation to a rotation in degrees.
 */
public final class OrientationSensor extends OrientationEventListener implements
        OrientationCallback {

    private int orientation = 0;
    private double timestamp = 0;

    /** Callbacks registered with this sensor. */
    private final ListenerDispatcher<OrientationCallback> callbacks;

    /**
     * Create a new orientation sensor handler attached to the given context,
     * providing callbacks on the specified handler.
     *
     * @param context
     *            Context used to locate system services.
     * @param handler
     *            Handler on which to invoke callbacks.
     */
    public OrientationSensor(final Context context, final Handler handler) {
        super(context);
        this.callbacks = new ListenerDispatcher<OrientationCallback>(handler);
    }

    /**
     * Get a rotation value for this device.
     *
     * @return Rotation in degrees (0, 90, 180 or 270), or -1 if unknown.
     */
    public int getRotation() {
        int ret;
        // OrientationEventListener reports -1 when the device lies flat.
        if (this.orientation < 0) {
            ret = -1;
        } else if (this.orientation >= 45 && this.orientation < 135) {
            ret = 90;
        } else if (this.orientation >= 135 && this.orientation < 225) {
            ret = 180;
        } else if (this.orientation >= 225 && this.orientation < 315) {
            ret = 270;
        } else {
            ret = 0;
        }
        return ret;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setOrientation(final int newOrientation) {
        this.orientation = newOrientation;
        this.timestamp = AppUtils.currentTime();
    }

    /**
     * Start dispatching orientation changes to a callback.
     */
    public void startListening() {
        if (this != null) {
            // Each call adds another entry for this instance.
            this.callbacks.add(this);
        }
        // The hardware listener is enabled only when the first entry is added. After n calls to
        // startListening, the same number of stopListening calls is needed before size reaches 0
        // and disable runs.
        if (this.callbacks.size() == 1) {
            super.enable();
        }
    }

    /**
     * Stop dispatching orientation changes to an orientation reporter.
     */
    public void stopListening() {
        if (this != null) {
            this.callbacks.remove(this);
        }
        if (this.callbacks.size() == 0) {
            super.disable();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onOrientationChanged(final int o) {
        this.callbacks.dispatchToAll(new OrientationChangedCallback(this, o));
    }
}
