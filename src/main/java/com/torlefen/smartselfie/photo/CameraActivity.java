/*
 * Takes a selfie and saves it, with the shot triggered either by a one-shot timer started in
 * onCreate or by the button handler takePicture. Both paths ask the fragment registered as
 * camera_fragment to capture. That fragment reports back through CameraCallback. onPictureTaken
 * writes the bitmap as a JPEG under the public Pictures folder, registers it with the media
 * scanner, and hands the file URI to PhotoActivity. captureTimer is shared with ShutterTask, which
 * cancels it after its single run.
 */
package com.torlefen.smartselfie.photo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.torlefen.smartselfie.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;

/**
 * Activity running the camera preview, and waiting for a click on the {@link #takePicture(android.view.View)} button.
 */
@SuppressWarnings("deprecation")
public class CameraActivity extends Activity implements CameraCallback {

    /**
     * Package-private so ShutterTask can cancel it once it has fired; a cancelled Timer accepts no
     * further schedules.
     */
    final Timer captureTimer = new Timer();

    /**
     * Handler bound to the main thread
     */
    Handler uiHandler = new Handler();

    /**
     * Used by both failure paths of onPictureTaken: the folder could not be created, or writing
     * the JPEG threw.
     */
    private void showSaveError() {
        Toast.makeText(CameraActivity.this, getText(R.string.toast_error_save_picture),
                Toast.LENGTH_SHORT).show();
    }


    @Override
    public final void onPreviewFailed() {
        Toast.makeText(CameraActivity.this, getString(R.string.toast_error_camera_preview),
                Toast.LENGTH_SHORT).show();
        // Closes the camera screen after the message, since no picture can be taken without a
        // preview.
        finish();
    }

    @Override
    public final void onPictureTaken(final Bitmap bitmap) {

        // Per-app folder named after the app_name string, inside the shared Pictures directory.
        final File smartSelfieDirectory = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                getString(R.string.app_name));

        // mkdirs runs only when the folder is missing, because the exists check short-circuits.
        if (!smartSelfieDirectory.exists() && !smartSelfieDirectory.mkdirs()) {
            showSaveError();
        } else {

            // writing the image into a new jpeg file
            @SuppressLint("SimpleDateFormat")
            String timeStamp = new SimpleDateFormat("yyyy-MMM-dd-HHmmss").format(new Date());
            // The name has one-second resolution, so two captures in the same second map to the
            // same path, and FileOutputStream truncates the earlier file.
            final File selfie = new File(smartSelfieDirectory.getPath() + File.separator
                    + "Selfie_" + timeStamp + ".jpg");
            try {
                FileOutputStream outputStream = new FileOutputStream(selfie);
                // Quality 90 on the 0–100 JPEG scale.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                outputStream.close();
            } catch (IOException e) {
                showSaveError();
                // Returning here skips the media scan and PhotoActivity, so the user stays on the
                // camera screen.
                return;
            }

            // notifying MediaScanner, making it available in the gallery application
            MediaScannerConnection.scanFile(CameraActivity.this,
                    new String[]{selfie.toString()}, new String[]{"image/jpeg"}, null);

            // finally, showing the new photo
            Intent intent = new Intent(this, PhotoActivity.class);
            // PhotoActivity reads this URI back with getIntent().getData() for both display and
            // sharing.
            intent.setData(Uri.fromFile(selfie));
            startActivity(intent);
            // Removes the camera from the back stack once the photo screen is started.
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);

        // taking a picture after 1.8 seconds
        captureTimer.schedule(new ShutterTask(this), 1800);
    }

    public void takePicture(View view) {
        // disable button to prevent user from taking two photos during preview
        view.setEnabled(false);

        ((CameraFragment) getFragmentManager().findFragmentById(R.id.camera_fragment)).takePicture();
    }
}
