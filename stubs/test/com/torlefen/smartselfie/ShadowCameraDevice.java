/*
 * Stand-in for a camera device whose preview display cannot be attached, as a busy camera's cannot:
 * Robolectric's own ShadowCamera, whose setPreviewDisplay a test can make throw an IOException.
 * Test scope only.
 */
package com.torlefen.smartselfie;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowCamera;

import java.io.IOException;

@Implements(Camera.class)
public class ShadowCameraDevice extends ShadowCamera {

    public static boolean previewFails;

    @Resetter
    public static void reset() {
        previewFails = false;
    }

    @Implementation
    @Override
    protected void setPreviewDisplay(SurfaceHolder holder) {
        if (previewFails) {
            // Camera.setPreviewDisplay declares IOException; the unchecked cast in raise lets it
            // escape this override, whose signature declares none.
            ShadowCameraDevice.<RuntimeException>raise(new IOException("setPreviewDisplay failed"));
        }
        super.setPreviewDisplay(holder);
    }

    /** Throws the checked exception that Camera.setPreviewDisplay declares and ShadowCamera does not. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void raise(Throwable exception) throws T {
        throw (T) exception;
    }
}
