/*
 * Tests the photo screen under Robolectric: start builds CameraActivity and fires surfaceCreated
 * on its fragment's preview, which attaches the shadow camera. The tests cover the timed capture
 * that saves, scans and shows the photo; the shutter button; a preview that fails; and a photo
 * that cannot be saved. captureTimer runs on its own thread in real time, so the auto-capture test
 * polls while idling the main looper, and the timer is cancelled after every test so it cannot
 * fire into the next one.
 */
package com.torlefen.smartselfie.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.View;

import com.torlefen.smartselfie.R;
import com.torlefen.smartselfie.ShadowCameraDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    private CameraActivity activity;

    /** Opens the camera screen; its window creates the preview's surface on the way. */
    private void start() {
        activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        View preview = activity.getFragmentManager().findFragmentById(R.id.camera_fragment).getView();
        ShadowSurfaceView.FakeSurfaceHolder holder =
                ((ShadowSurfaceView) Shadow.extract(preview)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
    }

    private static File selfieDirectory() {
        // The folder the screen saves photos into, under the public Pictures directory.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "SmartSelfie");
    }

    @After
    public void stopCaptureTimer() {
        activity.captureTimer.cancel();
    }

    @Test
    public void takesThePhotoByItselfSavesItAndShowsIt() throws InterruptedException {
        start();
        // The capture timer runs on a thread of its own, in real time.
        for (int wait = 0; wait < 50 && shadowOf(activity).peekNextStartedActivity() == null; wait++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }

        File[] saved = selfieDirectory().listFiles();
        assertEquals(1, saved.length);
        // The name is "Selfie_" then a four-digit group, three word characters, two digits and six
        // digits, then ".jpg".
        assertTrue(saved[0].getName().matches("Selfie_\\d{4}-\\w{3}-\\d{2}-\\d{6}\\.jpg"));
        // The saved path must also have been passed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getPath()));
        Intent shown = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), shown.getComponent().getClassName());
        // PhotoActivity is given the saved file as its data URI.
        assertEquals(Uri.fromFile(saved[0]), shown.getData());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shutterButtonDisablesItselfAndTakesThePhoto() {
        start();
        View shutter = activity.findViewById(R.id.shutter_button);
        shutter.performClick();

        assertFalse(shutter.isEnabled());
        // The test expects the shadow camera to deliver the picture without the clock moving, so
        // PhotoActivity has already been started.
        assertEquals(PhotoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPreviewThatFailsShowsItsToastAndCloses() {
        ShadowCameraDevice.previewFails = true;
        start();

        assertEquals(activity.getString(R.string.toast_error_camera_preview), ShadowToast.getTextOfLatestToast());
        // Unlike the main screen, the photo screen closes when its preview cannot be attached.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPhotoThatCannotBeSavedShowsItsToast() throws Exception {
        // A file stands where the photo folder belongs.
        selfieDirectory().getParentFile().mkdirs();
        // With a plain file at that path the folder cannot be created, so saving fails.
        selfieDirectory().createNewFile();
        start();
        activity.findViewById(R.id.shutter_button).performClick();

        assertEquals(activity.getString(R.string.toast_error_save_picture), ShadowToast.getTextOfLatestToast());
        // Nothing opens when the photo could not be saved.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
