package com.torlefen.smartselfie;

import android.content.DialogInterface;

/**
 * Opens the activity's options menu for any dialog choice, whatever its index.
 */
final class OptionsMenuListener implements DialogInterface.OnClickListener {

	final SmartSelfieActivity activity;


	OptionsMenuListener(SmartSelfieActivity smartSelfieActivity) {
		activity = smartSelfieActivity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		activity.openOptionsMenu();
	}

}
