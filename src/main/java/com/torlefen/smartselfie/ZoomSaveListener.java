/*
 * Keeps the zoom chosen on the seek bar: saves its progress, passes it to FaceView's box scaling
 * and stores it in preferences.
 */
package com.torlefen.smartselfie;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Toast;

final class ZoomSaveListener implements DialogInterface.OnClickListener {

	final SmartSelfieActivity activity;

	ZoomSaveListener(SmartSelfieActivity smartSelfieActivity) {
		activity = smartSelfieActivity;
	}

	public final void onClick(DialogInterface dialog, int whichButton) {
		activity.savedZoomProgress = activity.zoomProgress;
		activity.faceView.setZoomLevel(activity.zoomProgress);
		// The factor is 1 + (progress - 5) * 5 / 100: progress 9 gives 1.2x, 5 gives 1.0x and 0
		// gives 0.75x.
		activity.zoomFactor = (float) (1.0 + ((activity.zoomProgress - 5f) * 5) / 100);
		Toast.makeText(activity.getApplicationContext(), "Zoom Factor: " + activity.zoomFactor + "x",
				Toast.LENGTH_SHORT).show();
		activity.prefs = activity.getSharedPreferences("MSP_SS", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = activity.prefs.edit();
		// Only the raw progress is saved; the factor is derived from it again.
		edit.putInt("myProgressSize", activity.savedZoomProgress);
		edit.commit();
		dialog.dismiss();

	}

}
