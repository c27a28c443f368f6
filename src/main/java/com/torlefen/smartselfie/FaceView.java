package com.torlefen.smartselfie;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.hardware.Camera;
import android.media.FaceDetector;
import android.view.View;

/**
 * Takes preview frames, converts them to RGB, runs face detection and records the box enclosing
 * all detected faces.
 */
final class FaceView extends View implements Camera.PreviewCallback {

	private final Paint fpsPaint = new Paint();
	boolean hideBoxes = false;
	Paint boxPaint;
	public int frameWidth;
	public int frameHeight;
	float eyeDistance;
	int faceCount;
	int lastFaceCount;
	FaceDetector.Face lastFace;
	int rotation;
	int faceLeft;
	int faceRight;
	int faceTop;
	int faceBottom;
	int minLeft;
	int maxRight;
	int minTop;
	int maxBottom;
	int frameCount = 0;
	private FaceDetector.Face[] faces;
	private FaceDetector faceDetector;
	private int maxFaces = 5;
	private long lastFrameTime = System.currentTimeMillis();
	FaceDetector.Face currentFace;
	float verticalScale = 1.5f;
	float horizontalScale = 1.1f;
	private boolean frameBusy;
	private byte[] frameData;
	private Camera.Size previewSize;
	private int[] pixels;
	private Bitmap frameBitmap;
	private Bitmap rotatedBitmap;

	public FaceView(Context context) { // constructor
		super(context);
	}

	/**
	 * Zoom 5 keeps the scales at 1.5 and 1.1; zoom 10 gives 0.25, so the scales become 1.125 and
	 * 0.825 and the boxes shrink.
	 */
	public final void setZoomLevel(int zoom) {
		float computeZoom = (zoom - 5f) * 5f / 100f;
		verticalScale = 1.5f - (computeZoom * 1.5f);
		horizontalScale = 1.1f - (computeZoom * 1.1f);
	}

	/**
	 * A new size clears the buffers and the busy flag, so onDraw skips until a frame arrives and
	 * the next frame is always accepted.
	 */
	public final void setPreviewSize(Camera.Size size) {
		frameBusy = false;
		pixels = new int[0];
		frameData = new byte[0];
		previewSize = size;
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		// repeat setting the frame size each time, because the size may have
		// changed since last time through the draw loop
		if (frameData.length == 0) {
			// No frame has been copied yet since the last size change.
			return;
		}
		int width = previewSize.width;
		int height = previewSize.height;

		// if the number of pixels changed, change the size of the array that stores the pixels

		if (pixels.length != width * height)
			pixels = new int[width * height];

		int pixCount;       // counts pixels
		int pixelCol;       // pixel column counter
		int yp;             // current pixel luminance
		int pixelRow;       // pixel row counter
		int uval = 0;       // U component of the current pixel pair
		int vval = 0;       // V component of the current pixel pair

		// point to the pixel array and initialize pixel count

		int[] pixels = this.pixels;
		pixCount = 0;

		// point to the YUV bitmap

		byte frame[] = this.frameData;

		// start of the interleaved VU plane that follows the luminance plane

		int uvPlaneStart = width * height;

		// while there are pixel rows to be converted

		for (pixelRow = 0; pixelRow < height; pixelRow++) {

			// each VU row is shared by two rows of pixels

			int uvIndex = uvPlaneStart + (pixelRow >> 1) * width;
			// U and V are reset per row; even columns read a fresh VU pair before it is used.
			uval = 0;
			vval = 0;

			// convert the row of pixels to bitmap data

			for (pixelCol = 0; pixelCol < width; pixelCol++) {

				// compute the luminance of the current pixel

				yp = (frame[pixCount] & 0xFF) - 16;
				if (yp < 0) {
					yp = 0;
				}

				// one VU pair covers two neighbouring pixels

				if ((pixelCol & 1) == 0) {
					vval = (frame[uvIndex++] & 0xFF) - 128;
					uval = (frame[uvIndex++] & 0xFF) - 128;
				}

				// convert the value of the current pixel to a color

				int y1192 = 1192 * yp;
				int r = (y1192 + 1634 * vval);
				int g = (y1192 - 833 * vval - 400 * uval);
				int b = (y1192 + 2066 * uval);
				if (r < 0) {
					r = 0;
				} else if (r > 262143) {
					r = 262143;
				}
				if (g < 0) {
					g = 0;
				} else if (g > 262143) {
					g = 262143;
				}
				if (b < 0) {
					b = 0;
				} else if (b > 262143) {
					b = 262143;
				}
				pixels[pixCount++] = ((b >> 10) & 0xff) | ((g >> 2) & 0xff00) | ((r << 6) & 0xff0000) | 0xff000000;
			}

		}

		// FaceDetector only accepts RGB_565 bitmaps.
		frameBitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.RGB_565);

		// In portrait the frame is rotated 90 degrees, and frameWidth and frameHeight are read
		// afterwards, so the margin ratios use the rotated size.
		if (rotation == 1) {
			Bitmap source = frameBitmap;
			Matrix mat = new Matrix();
			mat.postRotate(90);
			rotatedBitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), mat, true);
			frameBitmap = rotatedBitmap;
		}
		frameWidth = frameBitmap.getWidth();
		frameHeight = frameBitmap.getHeight();

		// A detector is created per frame because its width and height are fixed at construction.
		faces = new FaceDetector.Face[maxFaces];
		faceDetector = new FaceDetector(frameWidth, frameHeight, maxFaces);
		faceCount = faceDetector.findFaces(frameBitmap, faces);

		// use the camera preview frame as the background layer

		canvas.drawBitmap(frameBitmap, 0, 0, null);

		// define a new paint for drawing the box

		if (!hideBoxes) {
			boxPaint = new Paint();
			boxPaint.setColor(Color.GREEN);
			boxPaint.setStyle(Paint.Style.STROKE);
			boxPaint.setStrokeWidth(2);
		}
		// Sentinel extremes; with no face they stay as they are and faceCount is 0.
		minLeft = 99999;
		maxRight = -99999;
		minTop = 999999;
		maxBottom = -99999;

		// draw a box around each face, sized from the distance between the eyes
		for (int index = 0; index < faceCount; index++) {
			currentFace = faces[index];

			PointF facemid = new PointF();

			currentFace.getMidPoint(facemid);

			eyeDistance = currentFace.eyesDistance();
			if (!hideBoxes)
				canvas.drawRect((int) (facemid.x - eyeDistance * horizontalScale), (int) (facemid.y
						- eyeDistance * verticalScale), (int) (facemid.x + eyeDistance * horizontalScale), (int) (facemid.y
						+ eyeDistance * verticalScale), boxPaint);
			int fleft = (int) (facemid.x - (eyeDistance * horizontalScale));
			int fright = (int) (facemid.x + (eyeDistance * horizontalScale));

			int ftop = (int) (facemid.y - eyeDistance * verticalScale);
			int fbottom = (int) (facemid.y + eyeDistance * verticalScale);
			if (fleft < minLeft) {
				minLeft = fleft;
			}
			if (fright > maxRight) {
				maxRight = fright;
			}
			if (ftop < minTop) {
				minTop = ftop;
			}
			if (fbottom > maxBottom) {
				maxBottom = fbottom;
			}
		}
		faceLeft = minLeft;
		faceRight = maxRight;
		faceTop = minTop;
		faceBottom = maxBottom;
		lastFaceCount = faceCount;
		// currentFace is set only inside the loop, so with no faces lastFace keeps a face from an
		// earlier frame.
		lastFace = currentFace;

		// update the frame count and calculate the # frames/second
		frameCount++;
		// Long division in milliseconds: 40 ms gives 25.0 and 300 ms gives 3.0, and the fraction
		// is lost before the conversion to double.
		double fps = 1000L / (System.currentTimeMillis() - lastFrameTime);
		String fpsText = Double.toString(fps) + " FPS";
		// display the FPS
		canvas.drawText(fpsText, 50, 50, fpsPaint);
		lastFrameTime = System.currentTimeMillis();
		// Clearing the flag lets onPreviewFrame accept the next frame.
		frameBusy = false;
	}

	@Override
	public final void onPreviewFrame(byte[] frame, Camera camera) {

		// if the previous frame has been converted, mark the frame as busy,
		// make a local copy, and refresh the display
		if (frameBusy == false) {
			frameBusy = true;
			if (frameData.length != frame.length)
				frameData = new byte[frame.length];
			System.arraycopy(frame, 0, frameData, 0, frame.length);
			invalidate();
		}
	}
}
