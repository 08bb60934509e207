/*
 * Shifts every child of a FrameLayout along with or against the device's tilt, as read from the
 * accelerometer. The listener is registered when the view is attached and removed when it is
 * detached, so sensor events arrive only while it is in a window. Each event maps the x and y
 * gravity components to a shift of up to 12 dp in each axis, multiplied by direction.
 */
package com.velridex.client.widgets.banner3d;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A layer that shifts its content as the phone tilts (the 3-D ad picture); direction 1 moves with
 * the tilt, -1 against it.
 */
public class SensorLayout extends FrameLayout implements SensorEventListener {
    /**
     * Largest shift in dp each way. Each event converts it to pixels with the display density, so
     * 12 dp at density 3 is 36 px.
     */
    private static final float MAX_SHIFT_DP = 12;
    private int direction = 1;
    private final SensorManager sensorManager;

    public SensorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A device with no sensor service or no accelerometer registers nothing, and the children
        // keep their translation.
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float max = MAX_SHIFT_DP * getResources().getDisplayMetrics().density;
        // Dividing by gravity gives -1..1 while the device is held still, and the clamp keeps
        // shaking from pushing the content past max. For example, x = 4.9 m/s² gives about 0.5, so
        // with a 36 px max and direction 1 each child moves -18 px horizontally.
        float x = Math.max(-1, Math.min(1, event.values[0] / SensorManager.GRAVITY_EARTH));
        float y = Math.max(-1, Math.min(1, event.values[1] / SensorManager.GRAVITY_EARTH));
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationX(-x * max * direction);
            getChildAt(i).setTranslationY(y * max * direction);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
