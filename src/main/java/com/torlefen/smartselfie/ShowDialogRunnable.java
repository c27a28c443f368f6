/*
 * Shows the preview's warning dialog; CameraPreview posts it through runOnUiThread.
 */
package com.torlefen.smartselfie;

final class ShowDialogRunnable implements Runnable {

	final CameraPreview preview;

	ShowDialogRunnable(CameraPreview cameraPreview) {
		preview = cameraPreview;
	}


	public final void run() {
		preview.warningDialog.show();
	}
}
