/*
 * Closes a dialog by cancelling it on any click, so a cancel listener set on the dialog also runs.
 */
package com.torlefen.smartselfie;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {

	final SmartSelfieActivity activity;

	CancelDialogListener(SmartSelfieActivity smartSelfieActivity) {
		activity = smartSelfieActivity;
	}

	public final void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}

}
