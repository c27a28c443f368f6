/*
 * Turns a choice in the people-count dialog into the number of faces to wait for, which
 * FaceGuideTask compares against the detected count.
 */
package com.torlefen.smartselfie;

import android.content.DialogInterface;
import android.widget.Toast;

final class FacesCountListener implements DialogInterface.OnClickListener {

	final SmartSelfieActivity activity;


	FacesCountListener(SmartSelfieActivity smartSelfieActivity) {
		activity = smartSelfieActivity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// The chosen index maps to a target of index + 1 faces, so 0 means one face and 3 means
		// four faces; any other index changes nothing.
		switch (which) {

		//one person
		case 0:
			Toast.makeText(activity.getApplicationContext(), "Finding 1 person", Toast.LENGTH_SHORT)
					.show();
			activity.targetFaceCount = 1;
			// The new target is applied and the preview refreshed after targetFaceCount is set, so
			// both calls see the new value.
			activity.applyFaceCount(activity.targetFaceCount);
			activity.refreshPreview();

			break;

		// two people
		case 1:
			Toast.makeText(activity.getApplicationContext(), "Finding 2 people", Toast.LENGTH_SHORT)
					.show();
			activity.targetFaceCount = 2;
			activity.applyFaceCount(activity.targetFaceCount);
			activity.refreshPreview();
			break;

		// three people
		case 2:
			Toast.makeText(activity.getApplicationContext(), "Finding 3 people", Toast.LENGTH_SHORT)
					.show();
			activity.targetFaceCount = 3;
			activity.applyFaceCount(activity.targetFaceCount);
			activity.refreshPreview();

			break;

		// four people
		case 3:

			activity.targetFaceCount = 4;
			activity.applyFaceCount(activity.targetFaceCount);
			activity.refreshPreview();
			Toast.makeText(activity.getApplicationContext(), "Finding 4 people", Toast.LENGTH_SHORT)
					.show();
			break;
		}

	}
}
