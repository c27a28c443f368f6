/*
 * Applies a preview size picked from a list, saves its width and height to the MSP_SS preferences,
 * then asks the activity to refresh the shown selection.
 */
package com.torlefen.smartselfie;

import android.content.Context;
import android.hardware.Camera;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

final class PreviewSizeListener implements AdapterView.OnItemClickListener {
	final SmartSelfieActivity activity;
	private final List sizes;

	PreviewSizeListener(SmartSelfieActivity activity, List sizes) {
		this.activity = activity;
		this.sizes = sizes;
	}

	@Override
	public final void onItemClick(AdapterView adaptorview, View view, int which, long l) {
		// List position n maps to sizes index n - 1, so position 1 selects the first size.
		activity.preview.setPreviewSize((Camera.Size)sizes.get(which - 1));
		activity.prefs = activity.getSharedPreferences("MSP_SS", Context.MODE_PRIVATE);
		android.content.SharedPreferences.Editor editor = activity.prefs.edit();
		Camera.Size size = (Camera.Size) sizes.get(which-1);
		editor.putInt("width", size.width);
		editor.putInt("height", size.height);
		editor.commit();
		activity.updatePreviewSizeSelection();
	}
}
