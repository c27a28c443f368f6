/*
 * Handles the help prompt: choice 0 hides it and opens SwipeHelpActivity, choice 1 marks help as
 * not seen and hides it.
 */
package com.torlefen.smartselfie;

import android.content.DialogInterface;
import android.content.Intent;

import com.torlefen.smartselfie.help.SwipeHelpActivity;

final class HelpChoiceListener implements DialogInterface.OnClickListener {

	final SmartSelfieActivity activity;


	HelpChoiceListener(SmartSelfieActivity smartSelfieActivity) {
		activity = smartSelfieActivity;
	}

	public final void onClick(DialogInterface dialog, int which) {

		switch (which) {
		case 0:
			// help selected

			activity.hideHelp();
			Intent helpintent = new Intent(activity, SwipeHelpActivity.class);
			activity.startActivity(helpintent);

			break;

		case 1:

			activity.hasSeenHelp = false;
			activity.hideHelp();
			break;

		}
	}
}
