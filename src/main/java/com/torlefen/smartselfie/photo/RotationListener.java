/*
 * Reduces orientation sensor angles to the nearest of 0, 90, 180 or 270 degrees and keeps the
 * latest value in rotation. latch copies that value so a caller can freeze the rotation at one
 * moment while later sensor events keep updating it. Events arrive only after the base class's
 * enable is called.
 */
package com.torlefen.smartselfie.photo;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

/**
 * Listens for mobile rotations
 */
public final class RotationListener extends OrientationEventListener {
    private int rotation;
    private int latchedRotation;

    public RotationListener(Context context) {
        super(context, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Remember the current rotation
     */
    public final void latch() {
        latchedRotation = rotation;
    }

    /**
     * @return The rotation remembered by the last {@link #latch()} call
     */
    public final int getLatchedRotation() {
        return latchedRotation;
    }

    @Override
    public final void onOrientationChanged(int localRotation) {
        // Unknown readings leave the last rotation unchanged; before any reading it is 0.
        if (localRotation != ORIENTATION_UNKNOWN) {
            // map to 0, 90, 180 or 270 degrees
            if (localRotation > 315 || localRotation <= 45) {
                localRotation = 0;
            } else if (localRotation > 45 && localRotation <= 135) {
                localRotation = 90;
            } else if (localRotation > 135 && localRotation <= 225) {
                localRotation = 180;
            } else if (localRotation > 225 && localRotation <= 315) {
                localRotation = 270;
            } else {
                throw new RuntimeException("The physics as we know them are no more. Watch out for anomalies.");
            }

            rotation = localRotation;
        }
    }

}
