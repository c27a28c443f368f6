/*
 * Runs the main screen: a full-screen camera preview with FaceView drawn over it, settings read
 * from the "MSP_SS" preferences in onCreate, and a stack of startup dialogs. While the activity is
 * resumed, the handler runs faceGuideTask, and speech only ever goes out through showGuidance.
 * onPause drops every pending tick and onResume posts a fresh one 1.5 s ahead. The options menu
 * opens one dialog per setting, and each dialog's listener is given the activity so it can change
 * these fields and then call refreshPreview, the update methods or hideHelp. applyFaceCount runs
 * in onCreate, so the thresholds are set before the first tick reads them.
 */
package com.torlefen.smartselfie;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.FaceDetector;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torlefen.smartselfie.help.HelpActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Main screen: watches the camera through FaceView, and FaceGuideTask speaks guidance every 1.5 s
 * until the group is framed as set, then starts the capture.
 */
public class SmartSelfieActivity extends Activity {

	// Margin thresholds for 1 to 4 people: a larger group fills more of the frame.
	private static final float[] EDGE_THRESHOLDS = {0.10f, 0.08f, 0.06f, 0.05f};
	/**
	 * Indexed by people count minus one, like EDGE_THRESHOLDS; applyFaceCount copies one entry of
	 * each table into the fields the guidance reads.
	 */
	private static final float[] CENTERED_THRESHOLDS = {0.30f, 0.25f, 0.20f, 0.15f};
	private static final float[] RATIO_THRESHOLDS = {0.50f, 0.45f, 0.40f, 0.35f};

	/**
	 * Each title's index becomes its menu item id and its order, and onOptionsItemSelected
	 * switches on that id, so reordering this array changes which dialog a title opens.
	 */
	private static final String[] MENU_ITEMS = {"Number of people", "Orientation", "Selfie mode",
			"Zoom", "Preview size", "Focus mode", "Help"};

	/**
	 * Html.fromHtml hands the img source to DrawableImageGetter when the requirements dialog
	 * builds its message.
	 */
	private static final String REQUIREMENTS_HTML = "<img src=\"camerajob2\"><p>SmartSelfie needs a back "
			+ "camera, a text-to-speech voice and the sound turned up, so that you can hear its prompts "
			+ "while the camera faces you.</p>";

	FaceView faceView;
	CameraPreview preview;
	int apiLevel = Build.VERSION.SDK_INT;
	final Handler handler = new Handler();
	/** Null, so that removing it removes every posted FaceGuideTask. */
	Object callbackToken;
	private final FaceGuideTask faceGuideTask = new FaceGuideTask(this);
	/**
	 * Created in onCreate and shut down in onDestroy; showGuidance is its only user.
	 */
	private TextToSpeech textToSpeech;

	// settings, kept in "MSP_SS"
	SharedPreferences prefs;
	/**
	 * Not read from the preferences, so every launch starts with the one-person thresholds.
	 */
	int targetFaceCount = 1;
	int orientation;
	boolean selfieMode;
	int zoomProgress;
	int savedZoomProgress;
	float zoomFactor;
	boolean dontShowRequirements;
	boolean hasSeenHelp;
	String selectedFocusMode;
	/**
	 * Refilled from the camera each time the focus-mode menu opens; FocusModeItemListener is given
	 * only the activity, so the list has to live here.
	 */
	List focusModeList;

	/**
	 * Fractions of the frame; applyFaceCount gives all four edges the same value.
	 */
	float leftThreshold;
	float rightThreshold;
	float topThreshold;
	float bottomThreshold;
	float centeredThreshold;
	float ratioThreshold;

	// guidance state, written by FaceGuideTask
	boolean ready;
	int guideTicks;
	int frameCountSnapshot;
	int lastFrameCount;
	int faceLeft;
	int faceRight;
	int faceTop;
	int faceBottom;
	int faceCount;
	int prevFaceCount;
	FaceDetector.Face lastFace;
	int frameWidth;
	int frameHeight;
	boolean changed;
	float leftRatio;
	float rightRatio;
	float topRatio;
	float bottomRatio;
	boolean captureReady;
	boolean captureStarted;

	private AlertDialog helpDialog;
	private AlertDialog previewSizeDialog;
	private AlertDialog focusModeDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		faceView = new FaceView(this);
		preview = new CameraPreview(this, faceView);
		FrameLayout layout = new FrameLayout(this);
		layout.addView(preview);
		layout.addView(faceView);
		setContentView(layout);
		// Built with no init listener; nothing is spoken until the first tick, 1.5 s after
		// onResume.
		textToSpeech = new TextToSpeech(this, null);

		prefs = getSharedPreferences("MSP_SS", Context.MODE_PRIVATE);
		// 0 is passed for a side that was never saved.
		preview.setPreviewSize(prefs.getInt("width", 0), prefs.getInt("height", 0));
		preview.setFocusMode(prefs.getString("tempfocusmode", null));
		orientation = prefs.getInt("temporientation", 0);
		// 0 is landscape and 1 is portrait, as the settings message below spells out.
		faceView.rotation = orientation;
		selfieMode = prefs.getBoolean("selfieMode", false);
		// 5 is the midpoint of the 0 to 10 zoom bar and is used when nothing was saved.
		savedZoomProgress = prefs.getInt("myProgressSize", 5);
		zoomProgress = savedZoomProgress;
		faceView.setZoomLevel(savedZoomProgress);
		dontShowRequirements = prefs.getBoolean("dontshowrequirements", false);
		hasSeenHelp = prefs.getBoolean("hasSeenHelp", false);
		// With a count of 1 this sets the edges to 0.10, centered to 0.30 and ratio to 0.50.
		applyFaceCount(targetFaceCount);

		// The last dialog shown is on top, so the requirements come first, then the settings.
		if (!hasSeenHelp) {
			// This true reaches the preferences only when hideHelp commits it.
			hasSeenHelp = true;
			helpDialog = new AlertDialog.Builder(this).setTitle("New to SmartSelfie?")
					.setItems(new String[] {"Open the user guide", "Not now"}, new HelpChoiceListener(this))
					.show();
		}
		new AlertDialog.Builder(this).setTitle("Current settings")
				.setMessage("People: " + targetFaceCount + "\nOrientation: "
						+ (orientation == 0 ? "landscape" : "portrait") + "\nSelfie mode: "
						+ (selfieMode ? "on" : "off"))
				.setPositiveButton("OK", new NoOpClickListener(this))
				.setNegativeButton("Change", new OptionsMenuListener(this)).show();
		// Skipped once "Don't show again" has stored dontshowrequirements.
		if (!dontShowRequirements) {
			new AlertDialog.Builder(this).setTitle("Requirements")
					.setMessage(Html.fromHtml(REQUIREMENTS_HTML, new DrawableImageGetter(this), null))
					.setPositiveButton("OK", new NoOpClickListener(this))
					.setNegativeButton("Don't show again", new RequirementsAckListener(this)).show();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only the first tick is posted here.
		handler.postDelayed(faceGuideTask, 1500);
	}

	@Override
	protected void onPause() {
		// With a null token every pending tick is removed; without this a tick posted before the
		// pause would still run, and the next onResume would add a second one beside it.
		handler.removeCallbacksAndMessages(callbackToken);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		textToSpeech.shutdown();
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The id and the order both equal the array index, which is what the switch in
		// onOptionsItemSelected matches.
		for (int item = 0; item < MENU_ITEMS.length; item++)
			menu.add(Menu.NONE, item, item, MENU_ITEMS[item]);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every dialog takes its title from the menu item chosen.
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(item.getTitle());
		switch (item.getItemId()) {
		case 0:
			// Only this choice offers a Cancel button; the orientation and selfie lists close on a
			// pick or on back.
			builder.setItems(new String[] {"1 person", "2 people", "3 people", "4 people"},
					new FacesCountListener(this))
					.setNegativeButton("Cancel", new CancelDialogListener(this)).show();
			break;
		case 1:
			builder.setItems(new String[] {"Landscape", "Portrait"}, new OrientationListener(this)).show();
			break;
		case 2:
			builder.setItems(new String[] {"Selfie on", "Selfie off"}, new SelfieModeListener(this)).show();
			break;
		case 3:
			TextView label = new TextView(this);
			SeekBar seekBar = new SeekBar(this);
			seekBar.setMax(10);
			// Set before the listener is attached, so the initial position does not go through it.
			seekBar.setProgress(savedZoomProgress);
			ZoomSeekListener zoomListener = new ZoomSeekListener(this, label);
			// Called by hand with fromUser false so the label shows the current factor before the
			// bar is touched.
			zoomListener.onProgressChanged(seekBar, savedZoomProgress, false);
			seekBar.setOnSeekBarChangeListener(zoomListener);
			LinearLayout zoomLayout = new LinearLayout(this);
			zoomLayout.setOrientation(LinearLayout.VERTICAL);
			zoomLayout.addView(label);
			zoomLayout.addView(seekBar);
			builder.setView(zoomLayout).setPositiveButton("Save", new ZoomSaveListener(this))
					.setNegativeButton("Discard", new DiscardClickListener(this)).show();
			break;
		case 4:
			List<String> sizeNames = new ArrayList<String>();
			// previewSizes is a raw list, so each entry is cast to Camera.Size to print it as
			// width x height.
			for (Object size : preview.previewSizes)
				sizeNames.add(((Camera.Size) size).width + "x" + ((Camera.Size) size).height);
			// Kept so updatePreviewSizeSelection can dismiss it; that method needs this dialog to
			// have been shown first.
			previewSizeDialog = showList(builder, "Preview size (width x height)", sizeNames,
					new PreviewSizeListener(this, preview.previewSizes));
			break;
		case 5:
			// Read afresh from the camera each time, so the list matches whatever camera the
			// preview holds now.
			focusModeList = preview.getFocusModes();
			focusModeDialog = showList(builder, "Focus mode", focusModeList, new FocusModeItemListener(this));
			break;
		case 6:
			startActivity(new Intent(this, HelpActivity.class));
			break;
		}
		// Returns true for every id, including ones no case handles.
		return true;
	}

	/** A list whose first row is a header, so that the listeners read entry position - 1. */
	private AlertDialog showList(AlertDialog.Builder builder, String header, List items,
			AdapterView.OnItemClickListener listener) {
		ListView list = new ListView(this);
		TextView headerRow = new TextView(this);
		headerRow.setText(header);
		// The header cannot be selected and takes position 0, so with sizes 640x480 and 320x240 a
		// tap on 320x240 arrives as position 2.
		list.addHeaderView(headerRow, null, false);
		// The raw adapter shows each item through toString.
		list.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, items));
		list.setOnItemClickListener(listener);
		return builder.setView(list).show();
	}

	void applyFaceCount(int count) {
		// count must be 1 to 4; 0 or 5 would index past the tables and throw
		// ArrayIndexOutOfBoundsException.
		leftThreshold = EDGE_THRESHOLDS[count - 1];
		rightThreshold = EDGE_THRESHOLDS[count - 1];
		topThreshold = EDGE_THRESHOLDS[count - 1];
		bottomThreshold = EDGE_THRESHOLDS[count - 1];
		centeredThreshold = CENTERED_THRESHOLDS[count - 1];
		ratioThreshold = RATIO_THRESHOLDS[count - 1];
	}

	/** Restarts the preview, which applies the stored preview size and focus mode to the camera. */
	void refreshPreview() {
		// Passes the view's current width and height, so the preview keeps its size on screen
		// while the camera parameters are applied again.
		preview.surfaceChanged(preview.getHolder(), PixelFormat.UNKNOWN, preview.getWidth(),
				preview.getHeight());
	}

	void updateFocusSelection() {
		// focusModeDialog must be the one showList returned, or dismiss throws
		// NullPointerException.
		focusModeDialog.dismiss();
		refreshPreview();
	}

	void updatePreviewSizeSelection() {
		previewSizeDialog.dismiss();
		refreshPreview();
	}

	void hideHelp() {
		helpDialog.dismiss();
		// commit writes synchronously, so the flag is on disk before the next launch reads it.
		prefs.edit().putBoolean("hasSeenHelp", hasSeenHelp).commit();
	}

	/** Speaks a face count of 1 to 5, or the prompt for a guidance code. */
	void showGuidance(int code) {
		String prompt;
		switch (code) {
		case 21:
			prompt = "Move left";
			break;
		case 22:
			prompt = "Move right";
			break;
		case 23:
			prompt = "Move up";
			break;
		case 24:
			prompt = "Move down";
			break;
		case 25:
			prompt = "Move closer";
			break;
		case 26:
			prompt = "Move back";
			break;
		case 90:
			prompt = "Hold still";
			break;
		case 99:
			prompt = "Taking the photo";
			break;
		default:
			// Any code not listed above falls here: 1 gives "1 face found" and 3 gives "3 faces
			// found".
			prompt = code + (code == 1 ? " face found" : " faces found");
		}
		// QUEUE_FLUSH drops any prompt still being spoken, so only the newest guidance is heard.
		textToSpeech.speak(prompt, TextToSpeech.QUEUE_FLUSH, null);
	}
}
