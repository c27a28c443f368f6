package com.torlefen.smartselfie.photo;

import android.graphics.Bitmap;

/**
 * Events sent back from {@link CameraFragment} to {@link CameraActivity}
 */
public interface CameraCallback {
    /**
     * The activity shows an error and finishes.
     */
    void onPreviewFailed();
    /**
     * The activity saves the bitmap as a JPEG and opens PhotoActivity.
     */
    void onPictureTaken(Bitmap bitmap);
}
