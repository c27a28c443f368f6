/*
 * Cancels the dialog on any click; the close button of the preview-size warning dialog uses it.
 */
package com.torlefen.smartselfie;

import android.content.DialogInterface;

final class CloseButtonListener implements DialogInterface.OnClickListener {

	final CameraPreview preview;


	CloseButtonListener(CameraPreview cameraPreview) {
		preview = cameraPreview;
	}

	public final void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}

}
