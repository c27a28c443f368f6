/*
 * Stand-in for a camera device whose preview fails to start, as a busy camera's does: Robolectric's
 * own ShadowCamera, whose startPreview a test can make fail. Test scope only.
 */
package com.torlefen.smartselfie;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowCamera;

@Implements(Camera.class)
public class ShadowCameraDevice extends ShadowCamera {

    public static boolean previewFails;

    @Resetter
    public static void reset() {
        previewFails = false;
    }

    @Implementation
    @Override
    protected void startPreview() {
        if (previewFails) {
            throw new RuntimeException("startPreview failed");
        }
        super.startPreview();
    }
}
