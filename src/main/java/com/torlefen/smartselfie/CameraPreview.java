package com.torlefen.smartselfie;

import android.app.AlertDialog;
import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Surface that owns the camera, keeps the chosen preview size and focus mode, and feeds preview
 * frames to the FaceView.
 */
final class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {


	SmartSelfieActivity placeholderActivity = new SmartSelfieActivity();
	SmartSelfieActivity activity = (SmartSelfieActivity) getContext();
	AlertDialog warningDialog;

	private final SurfaceHolder holder;
	private final FaceView faceView;
	private Camera camera;
	// variables for storing preview size and focus mode
	private String focusMode;
	private List focusModes;
	private int previewWidth = 0;
	private int previewHeight = 0;
	public ArrayList previewSizes;


	CameraPreview(Context context, FaceView faceview) {
		super(context);

		// Install a SurfaceHolder.Callback so we get notified when the
		// underlying surface is created and destroyed.
		holder = getHolder();
		holder.addCallback(this);
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		faceView = faceview;
	}

	/**
	 * Linear scan of the supported focus modes; focusModes must already have been filled by
	 * surfaceCreated.
	 */
	private boolean containsFocusMode(String mode) {
		boolean result = false;
		for (String focusMode : (List<String>) focusModes) {
			if (focusMode.equals(mode)) {
				result = true;
				break;
			}
		}
		return result;
	}

	final List getFocusModes() {
		return focusModes;
	}

	final void setPreviewSize(int width, int height) {
		previewWidth = width;
		previewHeight = height;
	}

	final void setPreviewSize(Camera.Size size) {
		setPreviewSize(size.width, size.height);
	}

	final void setFocusMode(String focusmode) {
		focusMode = focusmode;
	}


	/**
	 * The callback is cleared before stopping so no frame reaches FaceView during release; camera
	 * is left null afterwards.
	 */
	public final void releaseCamera() {
		camera.setPreviewCallback(null);
		camera.stopPreview();
		camera.release();
		camera = null;
	}

	final int getPreviewWidth() {
		return previewWidth;
	}

	final int getPreviewHeight() {
		return previewHeight;
	}

	final String getFocusMode() {
		return focusMode;
	}


	/**
	 * Returns the position of the current preview size in previewSizes and throws Error if it is
	 * absent, so the size must be one taken from that list.
	 */
	final int findSizeIndex() {
		int index;
		for (index = 0; index < previewSizes.size(); index++) {
			Camera.Size currentSize = (Camera.Size) previewSizes.get(index);
			if (currentSize.width == previewWidth && currentSize.height == previewHeight)
				break;
		}
		if (index == previewSizes.size())
			throw new Error("This should never happen");
		return index;
	}

	/**
	 * Same rule for the focus mode: it must be an entry of focusModes or an Error is thrown.
	 */
	final int findFocusModeIndex() {
		int index;
		for (index = 0; index < focusModes.size(); index++) {
			String currentFocusMode = (String) focusModes.get(index);
			if (currentFocusMode.equals(focusMode))
				break;
		}
		if (index == focusModes.size())
			throw new Error("This should never happen");
		else
			return index;

	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// The surface is always measured as 16 by 16 pixels whatever the parent offers; the frames
		// themselves are drawn by FaceView.
		setMeasuredDimension(16, 16);
	}

	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		// No camera is left to set up when surfaceCreated could not attach the display.
		if (camera == null)
			return;
		// Preview is stopped and the callback detached before parameters change, so FaceView gets
		// no frames while the size is switched.
		camera.setPreviewCallback(null);
		camera.stopPreview();
		Camera.Parameters parameters = camera.getParameters();
		// if preview size was not set during setup, use the camera's current preview size

		if ((previewWidth == 0) || (previewHeight == 0)) {
			setPreviewSize(parameters.getPreviewSize());
		}

		// if the preview size isnt supported, use the camera's current preview size

		boolean sizeSupported = false;

		// previewSizes only holds sizes up to 480 wide, so a wider stored size falls back to the
		// camera's current size here.
		for (Object previewsize : previewSizes) {
			Camera.Size size = (Camera.Size) previewsize;
			if (size.width == previewWidth && size.height == previewHeight) {
				sizeSupported = true;
				break;
			}
		}
		if (!sizeSupported) {
			setPreviewSize(parameters.getPreviewSize());
		}
		// The 480x320 cap and its warning apply only while captureReady is set on
		// placeholderActivity.
		if ((previewWidth > 480 || previewHeight > 320) && placeholderActivity.captureReady) {
			// show a warning dialog if the specified preview size is too large

			setPreviewSize(480, 320);

			AlertDialog.Builder helpBuilder = new AlertDialog.Builder(activity);
			helpBuilder.setTitle("Preview was lowered to 480X320").setMessage("Preview size does not affect photo quality. Preview size should NOT exceed 480X320. " + "Recommended: 176X144: 800mhz+ , 240X160: Dual Core (1ghz), 320X240: QuadCore (1ghz) , 352X288: QuadCore (2Ghz)").setCancelable(false).setNegativeButton("Close", new CloseButtonListener(this));
			warningDialog = helpBuilder.create();
			// The dialog is built here and shown through the activity's UI thread queue.
			activity.runOnUiThread(new ShowDialogRunnable(this));

		}
		// store the focus mode if not already

		if (focusMode == null)
			focusMode = parameters.getFocusMode();

		// if the focus mode isnt supported, set it to the default

		if (!containsFocusMode(focusMode))
			focusMode = parameters.getFocusMode();
		// Size and focus mode are written in a single setParameters call; FaceView then receives
		// the size read back from the camera, so its buffers match the frames.
		parameters.setPreviewSize(previewWidth, previewHeight);
		parameters.setFocusMode(focusMode);
		camera.setParameters(parameters);
		faceView.setPreviewSize(parameters.getPreviewSize());
		// The frame callback is attached only after FaceView knows the new size.
		camera.setPreviewCallback(faceView);
		camera.startPreview();

	}

	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
		// Open the Camera in preview mode

		camera = Camera.open();
		try {
			Camera.Parameters parameters = camera.getParameters();
			// The supported list is filtered in place, dropping every size wider than 480.
			previewSizes = (ArrayList) parameters.getSupportedPreviewSizes();
			// drop preview sizes wider than 480
			int size = 0;
			// The index advances only when nothing was removed, because a removal shifts the next
			// entry into the current slot.
			while (size < previewSizes.size()) {
				Camera.Size currentSize = (Camera.Size) previewSizes.get(size);
				if (currentSize.width > 480) {
					previewSizes.remove(size);
					continue;
				}
				size++;
			}
			focusModes = parameters.getSupportedFocusModes();
			// If attaching the display fails, the camera is released and set to null.
			camera.setPreviewDisplay(holder);

		} catch (IOException exception) {
			camera.release();
			camera = null;
		}
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
		// Surface will be destroyed when we return, so stop the preview.
		// Because the CameraDevice object is not a shared resource, it's very
		// important to release it when the activity is paused.
		try {
			// Exceptions are swallowed so teardown never throws, for example when releaseCamera
			// has already set camera to null.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		} catch (Exception e) {}
	}
}
