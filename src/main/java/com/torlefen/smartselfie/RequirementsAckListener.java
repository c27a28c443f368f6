/*
 * Records that the user acknowledged the requirements dialog, in the activity field and in
 * preferences, so it can stay hidden on later launches.
 */
package com.torlefen.smartselfie;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

final class RequirementsAckListener implements DialogInterface.OnClickListener {

	final SmartSelfieActivity activity;

	RequirementsAckListener(SmartSelfieActivity smartSelfieActivity) {
		activity = smartSelfieActivity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// remember that the requirements dialog was acknowledged
		activity.dontShowRequirements = true;
		activity.prefs = activity.getSharedPreferences("MSP_SS", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = activity.prefs.edit();
		edit.putBoolean("dontshowrequirements", activity.dontShowRequirements);
		// commit writes the "dontshowrequirements" flag right away, before onClick returns.
		edit.commit();
	}

}
