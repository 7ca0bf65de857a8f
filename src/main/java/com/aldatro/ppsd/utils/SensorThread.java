/*
 * Turns a compass ImageView to follow the device heading, worked out from the accelerometer and
 * magnetometer. The constructor looks up both default sensors, and registerListener subscribes
 * this object to them. Each onSensorChanged stores the newest reading, rebuilds the orientation,
 * and animates the view along the shorter arc to the new azimuth. The run loop does no sensor
 * work: it only sleeps in 100 ms steps until quit ends it.
 */
package com.aldatro.ppsd.utils;

import android.animation.ObjectAnimator;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

public class SensorThread extends Thread implements SensorEventListener {
    /**
     * Loop condition for run; quit clears it.
     */
    public boolean running = true;

    public final Sensor accelerometer;
    public final Sensor magnetometer;
    public final SensorManager sensorManager;
    public ObjectAnimator rotationAnimator;
    public final float[] rotationMatrix = new float[9];
    public final float[] accelerometerReading = new float[3];
    public final float[] magnetometerReading = new float[3];
    public final float[] orientationAngles = new float[3];

    public final ImageView compass;

    public SensorThread(SensorManager sensorManager, ImageView compass) {
        this.sensorManager = sensorManager;
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        this.compass = compass;
    }

    @Override
    public void run() {
        while (running) {
            try {
                sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void registerListener() {
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void quit() {
        running = false;
        // The interrupt wakes the sleep at once; the exception is printed and the loop then exits
        // because running is already false.
        interrupt();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        switch (event.sensor.getType()) {
            // Only the first three values are copied into the matching buffer. Events from other
            // sensor types change no buffer but still reach the matrix step.
            case Sensor.TYPE_ACCELEROMETER ->
                    System.arraycopy(event.values, 0, accelerometerReading, 0, accelerometerReading.length);
            case Sensor.TYPE_MAGNETIC_FIELD ->
                    System.arraycopy(event.values, 0, magnetometerReading, 0, magnetometerReading.length);
        }

        // This returns false while the readings are unusable, for example before the magnetometer
        // buffer has moved off its initial zeros, and then the compass stays where it is.
        if (SensorManager.getRotationMatrix(rotationMatrix, null, accelerometerReading, magnetometerReading)) {
            SensorManager.getOrientation(rotationMatrix, orientationAngles);

            // Azimuth is index 0, given in radians in about -π..π, so degrees can be negative.
            float degrees = (float) Math.toDegrees(orientationAngles[0]);
            // 取消上一个动画
            if (rotationAnimator != null) rotationAnimator.cancel();

            // The start is the view's current rotation, which may be partway through the cancelled
            // animation, so the needle does not jump.
            float fromDegree = compass.getRotation();
            // diff is the clockwise gap normalised to 0..360. From 350 to 10: (-340 % 360 + 360) %
            // 360 = 20, so the target is 370, a 20° turn rather than -340°. From 0 to -90: diff =
            // 270 > 180, so the target is 0 - 90 = -90. Rotation can therefore drift past ±360.
            float diff = ((degrees - fromDegree) % 360.0f + 360.0f) % 360.0f;
            float toDegree = diff > 180.0f ? fromDegree - (360.0f - diff) : fromDegree + diff;
            // 创建一个新的动画，从当前角度到新角度
            rotationAnimator = ObjectAnimator.ofFloat(compass, "rotation", fromDegree, toDegree);
            rotationAnimator.setDuration(300); // 动画时长为300毫秒
            rotationAnimator.setInterpolator(new LinearInterpolator()); // 设置插值器，使动画平滑
            rotationAnimator.start();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }
}
