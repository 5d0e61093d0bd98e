package com.rentatix.rentatix.e;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

import com.rentatix.rentatix.application.AppUtils;
import com.rentatix.rentatix.interfaces.AccelerationCentralListener;

import java.util.ArrayList;

/**
 * Keeps the latest accelerometer reading and the time it arrived. new Handler() binds to the
 * Looper of the constructing thread, so events are delivered on that thread.
 */
public final class AccelerationSensor implements SensorEventListener {
    ArrayList<AccelerationCentralListener> listeners = new ArrayList<AccelerationCentralListener>();

    /** Last received sensor values. */
    private float[] values = new float[] {0, 0, 0};

    /** Timestamp of the last readings from this sensor. */
    private double timestamp = 0;

    /** Sensor management service. */
    private final SensorManager sensorManager;

    /** Sensor managed by this instance. */
    private final Sensor sensor;

    /** Handler on which sensor events are fired. */
    private final Handler handler = new Handler();

    /**
     * Create a new instance of an accelerometer sensor handler.
     * 
     * @param context
     *            Operating context, used for getting system services.
     */
    public AccelerationSensor(final Context context) {
        this.sensorManager = (SensorManager)
                context.getSystemService(Context.SENSOR_SERVICE);
        this.sensor = this.sensorManager
                .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    /**
     * Unregister for sensor events.
     */
    public final void stop() {
        this.sensorManager.unregisterListener(this);
    }

    /**
     * Start listening for sensor events.
     */
    public final void start() {
        // Events come at the SENSOR_DELAY_UI rate and are posted on this.handler.
        this.sensorManager.registerListener(this, this.sensor,
                SensorManager.SENSOR_DELAY_UI, this.handler);
    }

    /**
     * Get the most recent sensor values.
     * 
     * @return This floating-point array will be replaced with sensor data
     *         when it is available. If sensor data is unavailable, values will
     *         be set to 0.
     */
    public final float[] getValues() {
        // Returns the field itself, not a copy. Each event replaces the array, so a caller holding
        // an earlier array keeps the earlier reading.
        return this.values;
    }

    /**
     * Get timestamp of information returned by {@link #getValues()}.
     * 
     * @return Timestamp of the last reading.
     */
    public final double getTimestamp() {
        return this.timestamp;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onAccuracyChanged(final Sensor sensor, final int accuracy) {
        for (AccelerationCentralListener listener : listeners){
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onSensorChanged(final SensorEvent event) {
        // Cloned because the framework may reuse the event and its values array for later
        // readings.
        this.values = event.values.clone();
        // Uses AppUtils.currentTime() rather than event.timestamp, so the value is in that clock's
        // units.
        this.timestamp = AppUtils.currentTime();
        
        for (AccelerationCentralListener listener : listeners){
        }
    }
}
