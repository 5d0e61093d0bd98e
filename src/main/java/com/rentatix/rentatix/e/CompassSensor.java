package com.rentatix.rentatix.e;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

import com.rentatix.rentatix.application.AppUtils;
import com.rentatix.rentatix.interfaces.CompassCentralListener;

import java.util.ArrayList;

/**
 * Same caching pattern as the accelerometer handler, for the default magnetic field sensor.
 */
public final class CompassSensor implements SensorEventListener {

    
    ArrayList<CompassCentralListener> listeners = new ArrayList<CompassCentralListener>();
    /** Sensor management service. */
    private final SensorManager sensorManager;

    /** Compass sensor managed by this instance. */
    private final Sensor sensor;

    /** Handler on which compass sensor events are fired. */
    private final Handler handler = new Handler();

    /** Last received sensor values. */
    private float[] values = new float[] {0, 0, 0};

    /** Timestamp of the last readings from this sensor. */
    private double timestamp = 0;

   
    /** Create a new instance of a compass handler.
     * 
     * @param context
     *            Operating context, used for getting system services.
     */
    public CompassSensor(final Context context) {
        this.sensorManager = (SensorManager)
                context.getSystemService(Context.SENSOR_SERVICE);
        // getDefaultSensor returns null on a device without a magnetometer.
        this.sensor = this.sensorManager
                .getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
    }

    /**
     * Stop listening for compass events.
     */
    public final void stop() {
        this.sensorManager.unregisterListener(this);
    }

    /**
     * Start listening for compass events.
     */
    public final void start() {
        // Events arrive at the SENSOR_DELAY_UI rate on the handler created with this instance, so
        // on the constructing thread.
        this.sensorManager.registerListener(this, this.sensor,
                SensorManager.SENSOR_DELAY_UI, this.handler);
    }


    /**
     * Get the most recent readings from the compass.
     * 
     * @return Array containing the last received values, according to the 
     *         convention documented
     *         {@link android.hardware.SensorEvent#values in SensorEvent}. 
     *         This array will be replaced with new data whenever it's updated. 
     */
    public final float[] getValues() {
        // Returns the live field; each new event replaces the array instead of overwriting it.
        return this.values;
    }

  
    /**
     * {@inheritDoc}
     */
    @Override
    public final void onAccuracyChanged(final Sensor sensor, final int accuracy) {
        
        for (CompassCentralListener listener : listeners){
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onSensorChanged(final SensorEvent event) {
        // Copied because the event's values array may be reused by the framework.
        this.values = event.values.clone();
        this.timestamp = AppUtils.currentTime();

        for (CompassCentralListener listener : listeners){
        }
    }
}
