/*
 * Owns the camera for the photo screen: onCreateView builds the preview surface and the rotation
 * listener, onResume opens the camera and onPause releases it. When the surface appears, the
 * camera is turned, attached and started, and a failure is reported to the host activity.
 * takePicture latches the phone's rotation first, so onPictureTaken can turn the decoded JPEG to
 * match before handing the bitmap to the activity. The host activity must implement
 * CameraCallback, since both callbacks cast it.
 */
package com.torlefen.smartselfie.photo;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;

/**
 * Shows the camera in a {@link CameraPreview} while resumed, and takes the photo for
 * {@link CameraActivity}, to which it sends its {@link CameraCallback} events.
 */
@SuppressWarnings("deprecation")
public class CameraFragment extends Fragment implements SurfaceHolder.Callback, Camera.PictureCallback {

    private Camera camera;
    private RotationListener rotationListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CameraPreview preview = new CameraPreview(getActivity());
        preview.getHolder().addCallback(this);
        rotationListener = new RotationListener(getActivity());
        return preview;
    }

    @Override
    public void onResume() {
        super.onResume();
        // surfaceCreated and takePicture use this camera, so both need to happen between here and
        // onPause.
        camera = Camera.open();
        rotationListener.enable();
    }

    @Override
    public void onPause() {
        rotationListener.disable();
        camera.release();
        // Set to null so anything calling in after the pause fails fast instead of reaching a
        // released camera.
        camera = null;
        super.onPause();
    }

    /**
     * Latches the rotation of the phone, then takes a JPEG that {@link #onPictureTaken} turns by it.
     */
    public void takePicture() {
        rotationListener.latch();
        // No shutter or raw callbacks are given; only the JPEG arrives, in onPictureTaken.
        camera.takePicture(null, null, this);
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        // data is the JPEG from takePicture, decoded whole.
        Bitmap picture = BitmapFactory.decodeByteArray(data, 0, data.length);
        Matrix matrix = new Matrix();
        // The back camera's sensor lies at 90 degrees to the portrait screen.
        matrix.postRotate(90 + rotationListener.getLatchedRotation());
        ((CameraCallback) getActivity()).onPictureTaken(Bitmap.createBitmap(picture, 0, 0,
                picture.getWidth(), picture.getHeight(), matrix, true));
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Turns the preview a quarter turn so it stands upright on a portrait screen.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            ((CameraCallback) getActivity()).onPreviewFailed();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
