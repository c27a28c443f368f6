/*
 * Handles the discard choice of a dialog: it tells the user in a short toast that nothing was
 * saved, then dismisses the dialog.
 */
package com.torlefen.smartselfie;

import android.content.DialogInterface;
import android.widget.Toast;

final class DiscardClickListener implements DialogInterface.OnClickListener {

	final SmartSelfieActivity activity;

	DiscardClickListener(SmartSelfieActivity smartSelfieActivity) {
		activity = smartSelfieActivity;
	}

	public final void onClick(DialogInterface dialog, int whichButton) {
		Toast.makeText(activity.getApplicationContext(), "No changes was saved.", Toast.LENGTH_SHORT)
				.show();
		dialog.dismiss();

	}

}
