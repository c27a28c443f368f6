/*
 * Drives the main screen under Robolectric with a shadowed camera and face detector. start builds
 * the activity, fires the preview's surface callbacks by hand, then resumes it and pulls out the
 * camera the preview opened. frameAndTick plays one camera frame with chosen faces, lets FaceView
 * draw it, and advances the clock by one guidance period, so each call returns the prompt for that
 * tick. Since guidance state carries over between ticks, the order of frameAndTick calls within a
 * test matters. Preferences and dialogs also persist across several start calls in one test, which
 * is how saved settings are checked.
 */
package com.torlefen.smartselfie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torlefen.smartselfie.help.SwipeHelpActivity;
import com.torlefen.smartselfie.photo.CameraActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SmartSelfieActivityTest {

    private SmartSelfieActivity activity;
    private Camera camera;

    @Before
    public void setUpCamera() {
        // Camera 0 keeps its parameters from one open to the next.
        Camera device = Camera.open();
        Camera.Parameters parameters = device.getParameters();
        shadowOf(parameters).setSupportedFocusModes("auto", "infinity");
        parameters.setFocusMode("auto");
        parameters.setPreviewSize(640, 480);
        device.setParameters(parameters);
        device.release();
    }

    /** Starts the app as the launcher does; its window creates the preview's surface on the way. */
    private void start() {
        // Clears dialogs from an earlier start in the same test, so dialog looks only at this
        // launch.
        ShadowDialog.reset();
        ActivityController<SmartSelfieActivity> controller =
                Robolectric.buildActivity(SmartSelfieActivity.class).create();
        activity = controller.get();
        ShadowSurfaceView.FakeSurfaceHolder holder =
                ((ShadowSurfaceView) Shadow.extract(activity.preview)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
            // Runs before resume, so the camera is attached and sized before the first guidance
            // tick is posted.
            callback.surfaceChanged(holder, PixelFormat.UNKNOWN, 16, 16);
        }
        controller.start().resume().visible();
        // Read by reflection; it stays null when the preview failed to attach.
        camera = ReflectionHelpers.getField(activity.preview, "camera");
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MSP_SS", 0);
    }

    private static AlertDialog dialog(String title) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only showing dialogs match, and null comes back when none has that title.
            if (dialog.isShowing() && title.equals(String.valueOf(shadowOf(dialog).getTitle()))) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    private AlertDialog menu(int item) {
        // The item id is the index into the activity's menu titles, so 3 opens the zoom dialog.
        shadowOf(activity).clickMenuItem(item);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Runs whatever the button posted to the main looper before the test checks.
        ShadowLooper.idleMainLooper();
    }

    /**
     * The camera hands a frame to FaceView, which the display draws, with the given faces (mid x,
     * mid y, eye distance) in it; then the guidance ticks once. Returns the last prompt spoken.
     */
    private String frameAndTick(float[]... faces) {
        ShadowFaceDetector.clearFaces();
        for (float[] face : faces) {
            // Each face is mid x, mid y and eye distance in preview pixels.
            ShadowFaceDetector.placeFace(face[0], face[1], face[2]);
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        // A 640x480 frame takes 640 * 480 * 3 / 2 = 460800 bytes, the size of a YUV 4:2:0 buffer.
        shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        activity.faceView.draw(new Canvas(Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888)));
        // 1500 ms is one guidance period; with the 50 ms above it also passes the first tick,
        // which onResume posted 1500 ms out.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
    }

    @Test
    public void opensWithSavedSettingsApplied() {
        // Written before start so onCreate reads them; zoom 10 is the top of the bar.
        prefs().edit().putInt("width", 320).putInt("height", 240).putString("tempfocusmode", "infinity")
                .putInt("temporientation", 1).putInt("myProgressSize", 10).commit();
        start();

        Camera.Parameters parameters = camera.getParameters();
        assertEquals(320, parameters.getPreviewSize().width);
        assertEquals(240, parameters.getPreviewSize().height);
        assertEquals("infinity", parameters.getFocusMode());
        assertEquals(1, activity.faceView.rotation);
        // At zoom 10 the face view's vertical scale is expected to be 1.125.
        assertEquals(1.125f, activity.faceView.verticalScale, 0.0001f);
        assertEquals(10, activity.savedZoomProgress);
    }

    @Test
    public void aCameraWhoseDisplayCannotBeAttachedLeavesTheScreenOpen() {
        // The shadow camera fails while attaching the display, so the preview drops its camera and
        // the screen stays open.
        ShadowCameraDevice.previewFails = true;
        start();

        assertNull(camera);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void requirementsNoticeStaysAwayOnlyAfterDontShowAgain() {
        start();
        // OK leaves dontshowrequirements unset, so the next start shows the notice again.
        click(dialog("Requirements"), DialogInterface.BUTTON_POSITIVE);
        start();
        click(dialog("Requirements"), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(prefs().getBoolean("dontshowrequirements", false));

        start();
        assertNull(dialog("Requirements"));
        assertTrue(dialog("Current settings").isShowing());
    }

    @Test
    public void changeOpensTheOptionsMenu() {
        start();
        click(dialog("Current settings"), DialogInterface.BUTTON_NEGATIVE);

        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        ArrayList<View> items = new ArrayList<View>();
        // The options menu is the newest window, so the search looks only at the last view.
        windows.get(windows.size() - 1).findViewsWithText(items, "Number of people", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, items.size());
    }

    @Test
    public void helpOfferOpensTheUserGuideAndNotNowBringsItBack() {
        start();
        // "Not now" starts nothing and stores nothing, so the offer returns on the next start.
        shadowOf(dialog("New to SmartSelfie?")).clickOnItem(1);
        assertNull(shadowOf(activity).getNextStartedActivity());

        start();
        shadowOf(dialog("New to SmartSelfie?")).clickOnItem(0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SwipeHelpActivity.class.getName(), started.getComponent().getClassName());

        start();
        // Once the guide has been opened the flag is saved and the offer stays away.
        assertNull(dialog("New to SmartSelfie?"));
    }

    @Test
    public void numberOfPeopleSetsTheTargetOfTheGuidance() {
        start();
        // Position 1 picks "2 people".
        shadowOf(menu(0)).clickOnItem(1);
        assertEquals("Finding 2 people", ShadowToast.getTextOfLatestToast());

        // The first tick after a change in face count speaks the count, not a direction.
        assertEquals("1 face found", frameAndTick(new float[] {320, 240, 80}));
        // One face where two are wanted: the group has to fit in.
        assertEquals("Move back", frameAndTick(new float[] {320, 240, 80}));
    }

    @Test
    public void orientationIsKeptAndTurnsTheFrames() {
        start();
        shadowOf(menu(1)).clickOnItem(1);
        assertEquals(1, prefs().getInt("temporientation", 0));

        start();
        // Portrait turns the 640x480 frame into 480x640.
        frameAndTick(new float[] {240, 320, 80});
        assertEquals(480, activity.faceView.frameWidth);
        assertEquals(640, activity.faceView.frameHeight);
    }

    @Test
    public void selfieModeSwapsLeftAndRight() {
        start();
        assertEquals("1 face found", frameAndTick(new float[] {60, 240, 40}));
        // A face at x 60 of 640 sits near the left edge, and without selfie mode the prompt is
        // "Move left".
        assertEquals("Move left", frameAndTick(new float[] {60, 240, 40}));

        shadowOf(menu(2)).clickOnItem(0);
        // Selfie mode mirrors the frame, so the same face now gives "Move right".
        assertEquals("Move right", frameAndTick(new float[] {60, 240, 40}));
        assertTrue(prefs().getBoolean("selfieMode", false));
    }

    @Test
    public void zoomIsSavedOrDiscarded() {
        start();
        AlertDialog zoom = menu(3);
        ViewGroup zoomView = (ViewGroup) shadowOf(zoom).getView();
        ((SeekBar) zoomView.getChildAt(1)).setProgress(10);
        // Progress 10 is expected to show a factor of 1.25.
        assertEquals("Factor: 1.25x", ((TextView) zoomView.getChildAt(0)).getText().toString());
        click(zoom, DialogInterface.BUTTON_POSITIVE);
        assertEquals(10, prefs().getInt("myProgressSize", 0));
        assertEquals(1.125f, activity.faceView.verticalScale, 0.0001f);

        zoom = menu(3);
        click(zoom, DialogInterface.BUTTON_NEGATIVE);
        // Discard leaves the saved progress at the value just saved.
        assertEquals(10, activity.savedZoomProgress);
    }

    @Test
    public void previewSizeAndFocusModeReachTheCamera() {
        start();
        ListView sizes = (ListView) shadowOf(menu(4)).getView();
        assertEquals("320x240", sizes.getItemAtPosition(1));
        // Position 1 is the first size because the header takes position 0.
        sizes.performItemClick(null, 1, 1);
        ListView modes = (ListView) shadowOf(menu(5)).getView();
        // Position 2 is the second focus mode, "infinity", set in setUpCamera.
        modes.performItemClick(null, 2, 2);

        Camera.Parameters parameters = camera.getParameters();
        assertEquals(320, parameters.getPreviewSize().width);
        assertEquals("infinity", parameters.getFocusMode());
        assertEquals(240, prefs().getInt("height", 0));
        assertEquals("infinity", prefs().getString("tempfocusmode", null));
        // Each pick dismisses its list dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void promptsFollowTheFaces() {
        start();
        assertEquals("1 face found", frameAndTick(new float[] {60, 240, 40}));
        // The face stays put, so this tick gives a direction instead of the count.
        assertEquals("Move left", frameAndTick(new float[] {60, 240, 40}));
        assertEquals("Move right", frameAndTick(new float[] {580, 240, 40}));
        assertEquals("Move up", frameAndTick(new float[] {320, 60, 40}));
        assertEquals("Move down", frameAndTick(new float[] {320, 420, 40}));
        // An eye distance of 20 is too small for one person, and 200 too large.
        assertEquals("Move closer", frameAndTick(new float[] {320, 240, 20}));
        assertEquals("Move back", frameAndTick(new float[] {320, 240, 200}));
        // Two faces change the count, so the count is spoken again.
        assertEquals("2 faces found", frameAndTick(new float[] {200, 240, 40}, new float[] {440, 240, 40}));
    }

    @Test
    public void twoQuietTicksStartTheCapture() {
        start();
        assertEquals("1 face found", frameAndTick(new float[] {320, 240, 80}));
        // A centred face of the right size is held for one tick before any capture.
        assertEquals("Hold still", frameAndTick(new float[] {320, 240, 80}));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Taking the photo", frameAndTick(new float[] {320, 240, 80}));

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), started.getComponent().getClassName());
        // The main screen releases its camera before CameraActivity opens its own.
        assertTrue(shadowOf(camera).isReleased());
        assertTrue(activity.isFinishing());
    }
}
