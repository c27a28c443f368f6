/*
 * Tracks the zoom seek bar: each move updates the live progress and factor and shows the factor,
 * but nothing is saved here.
 */
package com.torlefen.smartselfie;

import android.widget.SeekBar;
import android.widget.TextView;

final class ZoomSeekListener implements SeekBar.OnSeekBarChangeListener {

	final SmartSelfieActivity activity;
	private final TextView zoomText;


	ZoomSeekListener(SmartSelfieActivity smartSelfieActivity, TextView zoomText) {
		activity = smartSelfieActivity;
		this.zoomText = zoomText;
	}

	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		activity.zoomProgress = progress;

		// Same formula as ZoomSaveListener: progress 3 gives 1 + (-2 * 5) / 100 = 0.9.
		activity.zoomFactor = 1 + ((progress - 5f) * 5) / 100;

		zoomText.setText("Factor: " + activity.zoomFactor + "x");

	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
	}

}
