/*
 * Every 1.5 s, takes a snapshot of the face boxes that FaceView found in the latest preview frame
 * and turns it into guidance for the user. It works out how much margin the faces leave to each
 * frame edge, then tests them in a fixed order: face count changed, touching an edge, too
 * centered, off balance, wrong face count. The shared changed flag lets only the first failing
 * test show a message on each tick. When nothing fails, it arms captureReady; a later tick that
 * again finds nothing wrong releases the camera and hands off to a camera activity.
 */
package com.torlefen.smartselfie;

import android.content.Intent;
import android.os.Build;
import android.provider.MediaStore;

import com.torlefen.smartselfie.photo.CameraActivity;

final class FaceGuideTask implements Runnable {

	final SmartSelfieActivity activity;

	FaceGuideTask(SmartSelfieActivity smartSelfieActivity) {
		activity = smartSelfieActivity;
	}

	public final void run() {
		if (activity.ready == false) {
			activity.ready = true;
		}
		activity.guideTicks++;

		// The next tick is queued before this tick's work, so the task keeps running on its 1.5 s
		// rhythm whatever the checks below decide.
		activity.handler.postDelayed(this, 1500);
		// Setting snapshot 0 and last 1 forces at least one pass of the copy loop; a pass is
		// repeated whenever FaceView's frameCount moved between the first and last read, so all
		// copied fields come from one frame.
		activity.frameCountSnapshot = 0;
		activity.lastFrameCount = 1;

		// copy the face data until it comes from a single frame
		while (activity.frameCountSnapshot != activity.lastFrameCount) {
			activity.frameCountSnapshot = activity.faceView.frameCount;
			activity.faceLeft = activity.faceView.faceLeft;
			activity.faceRight = activity.faceView.faceRight;
			activity.faceTop = activity.faceView.faceTop;
			activity.faceBottom = activity.faceView.faceBottom;
			activity.faceCount = activity.faceView.lastFaceCount;
			activity.lastFace = activity.faceView.lastFace;
			activity.frameHeight = activity.faceView.frameHeight;
			activity.frameWidth = activity.faceView.frameWidth;
			activity.lastFrameCount = activity.faceView.frameCount;
		}

		if (activity.faceCount > 0) {
			activity.changed = false;
			// Each ratio is the free margin on one side as a fraction of the frame: with width
			// 320, faceLeft 40 and faceRight 240, leftRatio is 40/320 = 0.125 and rightRatio is
			// 80/320 = 0.25.
			activity.leftRatio = (float) (activity.faceLeft) / activity.frameWidth;
			activity.rightRatio = (float) (activity.frameWidth - activity.faceRight) / activity.frameWidth;
			activity.topRatio = (float) activity.faceTop / activity.frameHeight;
			activity.bottomRatio = (float) (activity.frameHeight - activity.faceBottom) / activity.frameHeight;

			// A new face count resets captureReady, so capture must be re-armed after the count
			// settles.
			if (activity.prevFaceCount != activity.faceCount) {
				// if there is a change in the number of faces found since last time
				activity.changed = true;
				activity.prevFaceCount = activity.faceCount;
				activity.showGuidance(activity.faceCount);
				activity.captureReady = false;
			} else if (!activity.captureStarted) {

				// Only the first edge test that matches shows a message, because each later test
				// also requires changed to still be false.
				if (activity.leftRatio < activity.leftThreshold || activity.rightRatio < activity.rightThreshold || activity.topRatio < activity.topThreshold || activity.bottomRatio < activity.bottomThreshold) {

					activity.captureReady = false;
					// Selfie mode swaps codes 21 and 22, since the mirrored view reverses left and
					// right for the user.
					if (activity.leftRatio < activity.leftThreshold && activity.rightRatio > activity.rightThreshold) {
						activity.changed = true;
						if (activity.selfieMode)
							activity.showGuidance(22);
						else
							activity.showGuidance(21);

					}

					if (activity.rightRatio < activity.rightThreshold && activity.leftRatio > activity.leftThreshold && !activity.changed) {
						activity.changed = true;
						if (activity.selfieMode)
							activity.showGuidance(21);
						else
							activity.showGuidance(22);

					}
					if (activity.rightRatio < activity.rightThreshold && activity.leftRatio < activity.leftThreshold && !activity.changed) {
						activity.changed = true;
						activity.showGuidance(26);
					}

					if (activity.topRatio < activity.topThreshold && activity.bottomRatio > activity.bottomThreshold && !activity.changed) {
						activity.changed = true;
						activity.showGuidance(23);
					}

					if (activity.bottomRatio < activity.bottomThreshold && activity.topRatio > activity.topThreshold && !activity.changed) {
						activity.changed = true;
						activity.showGuidance(24);
					}
					if (activity.topRatio < activity.topThreshold && activity.bottomRatio < activity.bottomThreshold && !activity.changed) {
						activity.changed = true;
						activity.showGuidance(26);
					}

				}
				// All four margins above centeredThreshold also disarms capture, even though the
				// face is away from every edge.
				if ((activity.leftRatio > activity.centeredThreshold && activity.rightRatio > activity.centeredThreshold && activity.topRatio > activity.centeredThreshold && activity.bottomRatio > activity.centeredThreshold) && !activity.changed && activity.prevFaceCount == activity.faceCount) {
					activity.changed = true;
					activity.captureReady = false;
					activity.showGuidance(25);

				}
				// With the example margins 0.125 and 0.25, left/right is 0.5; it fails when below
				// ratioThreshold or above its reciprocal.
				if ((activity.leftRatio / activity.rightRatio < activity.ratioThreshold || activity.leftRatio / activity.rightRatio > (1f / activity.ratioThreshold)) && !activity.changed) {
					if (activity.leftRatio / activity.rightRatio < activity.ratioThreshold && !activity.changed)
					// if the face is much closer to the left edge than to the right edge
					{
						activity.changed = true;
						if (activity.selfieMode)
							activity.showGuidance(22);
						else
							activity.showGuidance(21);
					}
					if (activity.leftRatio / activity.rightRatio > (1f / activity.ratioThreshold) && !activity.changed) {

						activity.changed = true;
						if (activity.selfieMode)
							activity.showGuidance(21);
						else
							activity.showGuidance(22);
					}
				}
				// A stable count that differs from the number the user asked for blocks capture
				// with code 26.
				if (activity.targetFaceCount != activity.prevFaceCount && !activity.changed) {
					activity.changed = true;
					activity.showGuidance(26);

				}
				// The first clean tick only arms capture and shows 90; capture itself waits for a
				// later tick that still sets no change.
				if (!activity.captureReady && !activity.changed && activity.targetFaceCount == activity.prevFaceCount) {
					// if everything looks good and a snapshot is about to be taken
					activity.changed = true;

					activity.showGuidance(90);
					activity.captureReady = true;
				} else if (activity.captureReady && !activity.changed) {
					activity.captureStarted = true;
					activity.changed = true;
					activity.showGuidance(99);
					// Below API 13 the system camera app is started for a result; any exception
					// from starting it is swallowed.
					if (activity.apiLevel < Build.VERSION_CODES.HONEYCOMB_MR2) {

						activity.preview.releaseCamera();

						/*
						 * below API 13 the system camera app takes the photo
						 */
						try {
							Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							activity.startActivityForResult(takePictureIntent, 0);
						} catch (Exception e) {}
					} else {
						// The preview's camera is released first so the next activity can open the
						// device.
						activity.preview.releaseCamera();
						Intent intent = new Intent(activity, CameraActivity.class);
						activity.startActivity(intent);
						// Finish the activity
						activity.handler.removeCallbacksAndMessages(activity.callbackToken);

						// This activity closes after handing off to CameraActivity.
						activity.finish();
					}
				}
			}
		}

	}
}
