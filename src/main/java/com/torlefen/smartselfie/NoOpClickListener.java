package com.torlefen.smartselfie;

import android.content.DialogInterface;

/**
 * Gives a dialog button whose click runs no code of its own.
 */
final class NoOpClickListener implements DialogInterface.OnClickListener {

	final SmartSelfieActivity activity;


	NoOpClickListener(SmartSelfieActivity smartSelfieActivity) {
		activity = smartSelfieActivity;
	}

	public final void onClick(DialogInterface dialog, int which) {

	}
}
