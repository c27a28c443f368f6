/*
 * Stores the focus mode picked from a list: the preview uses it at its next surface setup, and the
 * choice is saved to preferences.
 */
package com.torlefen.smartselfie;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

final class FocusModeItemListener implements AdapterView.OnItemClickListener {

	final SmartSelfieActivity activity;

	FocusModeItemListener(SmartSelfieActivity smartSelfieActivity) {
		activity = smartSelfieActivity;
	}

	public final void onItemClick(AdapterView parent, View v, int position, long id) {
		// Item positions run one ahead of focusModeList indexes, so position p selects entry p -
		// 1.
		activity.preview.setFocusMode((String) activity.focusModeList.get(position - 1));
		activity.prefs = activity.getSharedPreferences("MSP_SS", Context.MODE_PRIVATE);
		activity.selectedFocusMode = (String) activity.focusModeList.get(position - 1);
		SharedPreferences.Editor edit = activity.prefs.edit();
		edit.putInt("focusPosition", position - 1);
		edit.putString("tempfocusmode", activity.selectedFocusMode);
		// commit writes the preferences before updateFocusSelection runs.
		edit.commit();
		activity.updateFocusSelection();
	}
}
