package com.torlefen.smartselfie;

import android.graphics.drawable.Drawable;
import android.text.Html;

final class DrawableImageGetter implements Html.ImageGetter {

	final SmartSelfieActivity activity;

	DrawableImageGetter(SmartSelfieActivity smartSelfieActivity) {
		activity = smartSelfieActivity;
	}

	/**
	 * Resolves an HTML img source name as a drawable in this package; an unknown name yields id 0,
	 * and getDrawable then throws Resources.NotFoundException.
	 */
	public final Drawable getDrawable(String source) {
		int id;

		// Grab the drawable id.
		id = activity.getResources().getIdentifier(source, "drawable",
				activity.getApplicationContext().getPackageName());
		// Load the drawable for the id.
		Drawable d = activity.getResources().getDrawable(id);

		// Set the bounds of the drawable.
		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());

		// return the drawable.
		return d;
	}

}
