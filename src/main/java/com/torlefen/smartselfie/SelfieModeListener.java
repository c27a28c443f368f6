/*
 * Switches selfie mode on or off from a dialog choice and saves it under "selfieMode" in the
 * "MSP_SS" preferences.
 */
package com.torlefen.smartselfie;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Toast;

final class SelfieModeListener implements DialogInterface.OnClickListener {

	final SmartSelfieActivity activity;

	SelfieModeListener(SmartSelfieActivity smartSelfieActivity) {
		activity = smartSelfieActivity;
	}

	public final void onClick(DialogInterface dialog, int which) {

		// Choice 0 turns selfie mode on and 1 turns it off; FaceGuideTask reads the flag to swap
		// its left and right guidance codes.
		switch (which) {
		case 0:
			// selfie on
			Toast.makeText(activity.getApplicationContext(), "Selfie On", Toast.LENGTH_SHORT).show();
			activity.selfieMode = true;
			activity.prefs = activity.getSharedPreferences("MSP_SS", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = activity.prefs.edit();
			edit.putBoolean("selfieMode", activity.selfieMode);
			edit.commit();

			break;

		//selfie off
		case 1:
			Toast.makeText(activity.getApplicationContext(), "Selfie Off", Toast.LENGTH_SHORT).show();

			activity.selfieMode = false;
			activity.prefs = activity.getSharedPreferences("MSP_SS", Context.MODE_PRIVATE);
			SharedPreferences.Editor editS = activity.prefs.edit();
			editS.putBoolean("selfieMode", activity.selfieMode);
			editS.commit();
			break;


		}


	}

}
