/*
 * Runs on the Timer's thread: posts the capture to the UI thread, then cancels the shared timer.
 */
package com.torlefen.smartselfie.photo;

import java.util.TimerTask;

final class ShutterTask extends TimerTask {
    final CameraActivity activity;

    ShutterTask(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.runOnUiThread(new ShutterRunnable(this));
        activity.captureTimer.cancel();
    }
}
