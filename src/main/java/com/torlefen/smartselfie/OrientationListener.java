/*
 * Sets landscape or portrait mode from a dialog choice, saves it under "temporientation" and tells
 * FaceView whether to rotate frames.
 */
package com.torlefen.smartselfie;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Toast;

final class OrientationListener implements DialogInterface.OnClickListener {

	final SmartSelfieActivity activity;

	OrientationListener(SmartSelfieActivity smartSelfieActivity) {
		activity = smartSelfieActivity;
	}

	public final void onClick(DialogInterface dialog, int which) {

		// Choice 0 stores 0 and choice 1 stores 1; any other index leaves orientation unchanged.
		switch (which) {
		// landscape mode
		case 0:
			Toast.makeText(activity.getApplicationContext(), "landscape mode", Toast.LENGTH_SHORT)
					.show();
			activity.orientation = 0;
			activity.prefs = activity.getSharedPreferences("MSP_SS", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = activity.prefs.edit();
			edit.putInt("temporientation", activity.orientation);
			edit.commit();
			activity.faceView.rotation = 0;
			break;

		// portrait mode
		case 1:
			Toast.makeText(activity.getApplicationContext(), "portrait mode", Toast.LENGTH_SHORT)
					.show();
			activity.orientation = 1;
			activity.prefs = activity.getSharedPreferences("MSP_SS", Context.MODE_PRIVATE);
			SharedPreferences.Editor edits = activity.prefs.edit();
			edits.putInt("temporientation", activity.orientation);
			edits.commit();
			// With rotation 1, FaceView turns each preview bitmap by 90 degrees before face
			// detection, which swaps its frame width and height.
			activity.faceView.rotation = 1;
			break;


		}


	}

}
