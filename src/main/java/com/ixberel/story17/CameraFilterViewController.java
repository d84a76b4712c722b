/*
 * Loads the photo named in the "file" intent extra, draws it through a GL FilterRenderer, and lets
 * the user choose a filter preset and its strength or adjust tool values with a shared seek bar
 * before posting. Filter state lives in currentFilter, filterMix and filterMixValues, and tool
 * state in currentKey, currentValue and adjustValues. The seek bar writes live values to the
 * renderer and the maps, cancel writes back the stored snapshot, and check keeps the live value.
 * Tapping Next flags the next rendered frame, and onFrameDrawn captures it, writes the JPEG files
 * and starts the post screen. The panels are built in a one-shot layout listener once
 * bottomContainer has a height, and UI work from callbacks goes through handler message codes.
 */
package com.ixberel.story17;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixberel.story17.View.FilterControlSeekBar;
import com.ixberel.story17.View.OnProgressListener;
import com.ixberel.story17.View.TiltEffectDrawingView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Editing screen activity; all UI state below is read and written on the main thread, except the
 * save work in saveCallback.
 */
public class CameraFilterViewController extends BaseActivity {
	/**
	 * Static image shown behind the GL view; message 8 and onActivityResult fill it with a
	 * captured frame.
	 */
	ImageView originalImage;
	private FrameLayout filterContainer;
	/**
	 * Every image change goes through this renderer's setters and is followed by
	 * glSurfaceView.requestRender(), because the render mode is RENDERMODE_WHEN_DIRTY and nothing
	 * draws otherwise.
	 */
	FilterRenderer renderer;
	/**
	 * Overlay that reports tilt-shift geometry through valueListener; tool id 11212 toggles its
	 * visibility.
	 */
	TiltEffectDrawingView tiltView;
	private DisplayMetrics displayMetrics;
	ProgressDialog progressDialog;
	Bundle intentExtras;
	/**
	 * Display width in pixels; the filter area is a square of this size.
	 */
	int screenSize;
	// bottom panel
	private View filterBottomView;
	ImageView filterTabIcon, toolTabIcon;
	private ImageView autoEnhanceIcon;
	HorizontalScrollView filterScrollView;
	/**
	 * bottomContainer is the slot whose children are swapped between filterBottomView, seekBarView
	 * and the colour panels.
	 */
	LinearLayout filterItemContainer, toolItemContainer, bottomContainer, seekBarContainer;
	// filter and tool names and icons
	final int[] filterNameIds = { R.string.filter_normal, R.string.filter_rich, R.string.filter_warm, R.string.filter_soft, R.string.filter_rose, R.string.filter_morning, R.string.filter_sunshine, R.string.filter_sunset, R.string.filter_cool, R.string.filter_freeze, R.string.filter_ocean, R.string.filter_dream, R.string.filter_violet, R.string.filter_mellow, R.string.filter_bleak, R.string.filter_memory, R.string.filter_pure, R.string.filter_calm, R.string.filter_autumn, R.string.filter_fantasy, R.string.filter_freedom, R.string.filter_mild, R.string.filter_prairie, R.string.filter_deep, R.string.filter_glow, R.string.filter_memoir, R.string.filter_mist, R.string.filter_vivid, R.string.filter_chill, R.string.filter_pinky, R.string.filter_adventure, };
	/**
	 * Index i becomes item id 11200 + i, which clickListener switches on, so this order must match
	 * toolIconIds and those case labels; index 3 gives 11203, which opens "skinSmooth".
	 */
	private final int[] toolNameIds = { R.string.tool_adjust, R.string.tool_brightness, R.string.tool_contrast, R.string.tool_beauty, R.string.tool_structure, R.string.tool_warmth, R.string.tool_saturation, R.string.tool_color, R.string.tool_fade, R.string.tool_highlights, R.string.tool_shadows, R.string.tool_vignette, R.string.tool_tilt_shift, R.string.tool_sharpen, };
	private final int[] toolIconIds = { R.drawable.tool_adjust, R.drawable.tool_brightness, R.drawable.tool_contrast, R.drawable.tool_beauty, R.drawable.tool_sharpen_2, R.drawable.tool_warmth, R.drawable.tool_saturation, R.drawable.tool_color, R.drawable.tool_fade, R.drawable.tool_highlights, R.drawable.tool_shadows, R.drawable.tool_vignette, R.drawable.tool_blur, R.drawable.tool_sharpen, };
	/**
	 * Parallel to filterNameIds and to FilterNames.getNames() by index; setupFilterPanel reads all
	 * three with the same i, so the arrays must keep equal length and order.
	 */
	private final int[] filterIconIds = { R.drawable.filter_original, R.drawable.filter_rich, R.drawable.filter_warm, R.drawable.filter_soft, R.drawable.filter_rose, R.drawable.filter_morning, R.drawable.filter_sunshine, R.drawable.filter_sunset, R.drawable.filter_cool, R.drawable.filter_freeze, R.drawable.filter_ocean, R.drawable.filter_dream, R.drawable.filter_violet, R.drawable.filter_mellow, R.drawable.filter_bleak, R.drawable.filter_memory, R.drawable.filter_pure, R.drawable.filter_calm, R.drawable.filter_autumn, R.drawable.filter_fantasy, R.drawable.filter_freedom, R.drawable.filter_mild, R.drawable.filter_prairie, R.drawable.filter_deep, R.drawable.filter_glow, R.drawable.filter_memoir, R.drawable.filter_mist, R.drawable.filter_vivid, R.drawable.filter_chill, R.drawable.filter_pink, R.drawable.filter_adventure };
	/**
	 * Keyed by filter name from FilterNames; message 1 loads a preview file into each view.
	 */
	Map<String, ImageView> filterImageViews = new HashMap();
	GLSurfaceView glSurfaceView;
	/**
	 * Decides what the seek bar edits: true sends progress / 100 to the current filter's mix,
	 * false sends progress to the tool named by currentKey.
	 */
	boolean isFilterMixMode = false;
	/**
	 * Both positions belong to one HorizontalScrollView that holds the filter row and the tool
	 * row.
	 */
	int toolScrollX = 0, filterScrollX = 0;
	/**
	 * On a screen narrower than FilterRenderer.defaultSize the GL view is forced to 1080 square
	 * and viewportOffset becomes 1080 - screenSize; a 720 px screen gives an offset of 360.
	 */
	private int viewportOffset = 0, viewportWidth = 0, viewportHeight = 0;
	/**
	 * isSaving marks the next onFrameDrawn as the capture for posting. isFirstRender marks the first
	 * onFrameDrawn, which closes the loading dialog.
	 */
	boolean isSaving = false, isFirstRender = true;
	/**
	 * Mirrors tiltView visibility so tool 11212 can toggle it.
	 */
	boolean isTiltVisible = false;
	private float baseScale = 1f;
	// tool and filter mix state
	float autoEnhanceValue = 0, adjustDefault = 0;
	private float spareF1 = 0, spareF2 = 0, spareF3 = 0, spareF4 = 0, spareF5 = 0, spareF6 = 0, spareF7 = 0, spareF8 = 0, spareF9 = 0, spareF10 = 0, spareF11 = 0, spareF12 = 0, spareF13 = 0, spareF14 = 0;
	private float spareF15 = 0, spareF16 = 0, spareF17 = 0, spareF18 = 0, spareF19 = 0;
	/**
	 * Snapshots used by cancel: currentValue is the tool's value when its slider opened, filterMix
	 * is the committed mix of currentFilter.
	 */
	float currentValue = 0, filterMix = 1.0f;
	/**
	 * currentFilter starts empty, so the first tap on any filter, NORMAL_FILTER included, takes
	 * the apply branch of the item listener.
	 */
	String currentKey = "", currentFilter = "";
	/**
	 * Tool key to last slider value, in the bar's units (-100..100 or 0..100); initValueMaps fills
	 * it, and clicks unbox it with floatValue(), so a key missing here throws.
	 */
	Map<String, Float> adjustValues = new HashMap();
	/**
	 * Filter name to mix strength in 0..1, default 1.0; a 60 on the slider is stored as 0.6.
	 */
	Map<String, Float> filterMixValues = new HashMap();
	private boolean spareFlag = true;
	// color control
	LinearLayout shadowsColorContainer, highlightsColorContainer;
	TextView shadowsTab, highlightsTab;
	/**
	 * The active swatch in each colour row; its tag holds the inactive drawable id so the next
	 * pick can put that image back.
	 */
	ImageView selectedShadowColor, selectedHighlightColor;
	// title bar and seek bar
	private RelativeLayout titleBar, seekCancelArea, seekCheckArea;
	private ImageView leftButton, seekCancelButton, seekOkButton;
	private Button rightButton;
	private TextView titleName, seekBarValueText;
	private View seekBarView;
	private FilterControlSeekBar seekBar;
	/**
	 * From the "isCame" extra; 1, 0 and any other value select different rotations in onCreate and
	 * in the save path.
	 */
	int cameraFacing = 0;
	Story17Application app;

	/**
	 * Blocks a second save while one is in progress. It is reset to true after the saved files
	 * are written, when writing them fails, or by handler message 7.
	 */
	Boolean canPost = true;
	/**
	 * Static, so both are shared across instances; originalBitmap is decoded from the input file
	 * and written by message 7, resultBitmap is captured on save and recycled and nulled at its
	 * end.
	 */
	public static Bitmap originalBitmap, resultBitmap;

	/**
	 * Sizes the square views, creates the renderer for the input file, queues the start rotation,
	 * defers panel building until layout, and shows the loading dialog that the first frame
	 * closes.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera_filter_view_controller);
		try {
			// Status bar colouring only on API 21 and up; any failure here is ignored and the
			// screen still opens.
			if (Build.VERSION.SDK_INT >= 21) {
				Window window = getWindow();
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
			}
		} catch (Exception e) {
		}

		//init pictures folder
		File root = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath());
		// mkdir creates only the last path level, so this relies on the parent already existing.
		if (!root.exists()) {
			root.mkdir();
		}
		app = (Story17Application) getApplication();
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		screenSize = displayMetrics.widthPixels;
		originalImage = (ImageView) findViewById(R.id.OriginalImg);
		filterContainer = (FrameLayout) findViewById(R.id.myFilterView);
		// The container is forced to a square of screen width, so every capture and preview is
		// square.
		filterContainer.getLayoutParams().height = screenSize;
		filterContainer.getLayoutParams().width = screenSize;
		tiltView = (TiltEffectDrawingView) findViewById(R.id.tiltSurfaceView);
		tiltView.setListener(this.valueListener);
		bottomContainer = (LinearLayout) findViewById(R.id.BottomContainer);
		glSurfaceView = (GLSurfaceView) findViewById(R.id.FilterGLSurfaceView);
		// Asks GLSurfaceView to keep the GL context across onPause, so onResume can continue
		// drawing without rebuilding it.
		glSurfaceView.setPreserveEGLContextOnPause(true);
		glSurfaceView.setOnTouchListener(this.touchListener);
		// Below FilterRenderer.defaultSize the GL surface stays at 1080 px and is shifted by
		// viewportOffset; message 5 later shrinks it to screenSize.
		if (screenSize < FilterRenderer.defaultSize) {
			glSurfaceView.getLayoutParams().width = (viewportWidth = 1080);
			glSurfaceView.getLayoutParams().height = (viewportHeight = 1080);
			viewportOffset = 1080 - screenSize;
		} else {
			glSurfaceView.getLayoutParams().width = (viewportWidth = screenSize);
			glSurfaceView.getLayoutParams().height = (viewportHeight = screenSize);
			viewportOffset = 0;
		}
		// get intent data
		String fileName = this.getIntent().getExtras().getString("file");
		cameraFacing = this.getIntent().getExtras().getInt("isCame");
		try {
			// Everything below is inside one try; if decoding or renderer setup throws, the error
			// is only logged and later calls on renderer may fail.
			originalBitmap = BitmapFactory.decodeFile(fileName);
			renderer = new FilterRenderer(this, screenSize, screenSize, cameraFacing);
			// GLSurfaceView requires the client version before setRenderer and the render mode
			// after it, so these three lines must keep this order.
			glSurfaceView.setEGLContextClientVersion(2);
			glSurfaceView.setRenderer(renderer);
			glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
			renderer.setInputBitmap(originalBitmap);
			// Start rotation by cameraFacing: 1 queues 0, 0 queues 180, any other value queues
			// -90; the Next handler queues the paired values 180, 0 and 90.
			if (cameraFacing == 1)
				renderer.queueRotation(0, 1);
			else if (cameraFacing == 0)
				renderer.queueRotation(180, 1);
			else
				renderer.queueRotation(-90, 1);

			renderer.setViewport(screenSize, screenSize, viewportOffset);
			// saveCallback's onFrameDrawn runs after each drawn frame and drives both the loading
			// dialog and the save.
			renderer.setListener(saveCallback);
		} catch (Exception e) {
			AppUtils.log("CameraFilterViewController Error : " + e.getMessage());
		}
		// setup views
		this.setupTitleBar();
		// Panel item icons are sized from bottomContainer.getHeight(), which is 0 before layout,
		// so building waits for the first global layout; the listener removes itself first so the
		// panels are built once.
		bottomContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				bottomContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				// setupFilterPanel must run before setupSeekBarPanel and setupColorPanel, because
				// both later swap views in bottomContainer next to filterBottomView.
				setupFilterPanel();
				setupSeekBarPanel();
				initValueMaps();
				setupColorPanel();
			}
		});
		// run() is called directly, so the dialog is shown synchronously on the UI thread. It is
		// dismissed either by the first onFrameDrawn (isFirstRender) or by handler message 1.
		new Runnable() {

			@Override
			public void run() {
				progressDialog = ProgressDialog.show(CameraFilterViewController.this, "", getText(R.string.processing), true);
			}
		}.run();
		// Lets the first onFrameDrawn close the dialog opened just above.
		isFirstRender = true;
		// Kept for message 7, which forwards "file", "file2" and "name" to the post screen.
		intentExtras = this.getIntent().getExtras();
	}

	/**
	 * Returns from the post screen started with request code 1 in onFrameDrawn; it shows the
	 * current frame, makes the GL view visible again after message 8 hid it, and leaves when
	 * resultCode is 2 or 3.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		originalImage.setImageBitmap(renderer.captureBitmap());
		glSurfaceView.setAlpha(1);
		glSurfaceView.requestRender();
		// Code 2 only marks the app as syncing, code 3 also marks it as retrying; any other code
		// keeps the editor open.
		if (resultCode == 2) {
			app.setSyncing(true);
			finish();
		} else if (resultCode == 3) {
			app.setRetrying(true);
			app.setSyncing(true);
			finish();
		}
	}

	// activity life cycle
	@Override
	public void onResume() {
		super.onResume();
		glSurfaceView.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onPause() {
		super.onPause();
		glSurfaceView.onPause();
	}

	@Override
	protected void onDestroy() {
		// clean up
		super.onDestroy();
		// Frees the renderer's resources; it runs after super.onDestroy().
		renderer.release();
	}

	@Override
	public void onBackPressed() {

		// Back always returns to CameraActivity and closes this editor, the same as the title
		// bar's left button.
		super.onBackPressed();
		startActivity(new Intent(this, CameraActivity.class));
		finish();
	}

	// value initialization
	final void initValueMaps() {
		// filter mix
		filterMixValues.put("NORMAL_FILTER", 1.0f);
		// Keys must match the names from FilterNames.getNames(), since a filter tap unboxes
		// filterMixValues.get(currentFilter) and a missing key would throw.
		filterMixValues.put("RICH_FILTER", 1.0f);
		filterMixValues.put("WARM_FILTER", 1.0f);
		filterMixValues.put("SOFT_FILTER", 1.0f);
		filterMixValues.put("ROSE_FILTER", 1.0f);
		filterMixValues.put("MORNING_FILTER", 1.0f);
		filterMixValues.put("SUNSHINE_FILTER", 1.0f);
		filterMixValues.put("SUNSET_FILTER", 1.0f);
		filterMixValues.put("COOL_FILTER", 1.0f);
		filterMixValues.put("FREEZE_FILTER", 1.0f);
		filterMixValues.put("OCEAN_FILTER", 1.0f);
		filterMixValues.put("DREAM_FILTER", 1.0f);
		filterMixValues.put("VIOLET_FILTER", 1.0f);
		filterMixValues.put("MELLOW_FILTER", 1.0f);
		filterMixValues.put("BLEAK_FILTER", 1.0f);
		filterMixValues.put("MEMORY_FILTER", 1.0f);
		filterMixValues.put("PURE_FILTER", 1.0f);
		filterMixValues.put("CALM_FILTER", 1.0f);
		filterMixValues.put("AUTUMN_FILTER", 1.0f);
		filterMixValues.put("FANTASY_FILTER", 1.0f);
		filterMixValues.put("FREEDOM_FILTER", 1.0f);
		filterMixValues.put("MILD_FILTER", 1.0f);
		filterMixValues.put("PRAIRIE_FILTER", 1.0f);
		filterMixValues.put("DEEP_FILTER", 1.0f);
		filterMixValues.put("GLOW_FILTER", 1.0f);
		filterMixValues.put("MEMOIR_FILTER", 1.0f);
		filterMixValues.put("MIST_FILTER", 1.0f);
		filterMixValues.put("VIVID_FILTER", 1.0f);
		filterMixValues.put("CHILL_FILTER", 1.0f);
		filterMixValues.put("PINKY_FILTER", 1.0f);
		filterMixValues.put("ADVENTURE_FILTER", 1.0f);
		// tool params
		adjustValues.put("autoEnhance", 0.0f);
		// Each key a tool case opens must be present, because clickListener unboxes the stored
		// value; all start at 0.
		adjustValues.put("brightness", 0.0f);
		adjustValues.put("contrast", 0.0f);
		adjustValues.put("autoEnhance", 0.0f);
		adjustValues.put("unsharpMask", 0.0f);
		adjustValues.put("skinSmooth", 0.0f);
		adjustValues.put("warmth", 0.0f);
		adjustValues.put("saturation", 0.0f);
		adjustValues.put("fade", 0.0f);
		adjustValues.put("highlights", 0.0f);
		adjustValues.put("shadows", 0.0f);
		adjustValues.put("vignette", 0.0f);
		adjustValues.put("sharpen", 0.0f);
		// Message 3 replays every key here, colour and tilt-shift keys included, to
		// renderer.setTintMap when a press on the image ends.
		adjustValues.put("shadowsColorMapIndex", 0.0f);
		adjustValues.put("highlightsColorMapIndex", 0.0f);
		adjustValues.put("colorShadows", 0.0f);
		adjustValues.put("colorHighlights", 0.0f);
		adjustValues.put("tiltShiftMode", 0.0f);
		adjustValues.put("tiltShiftRadialCenterX", 0.0f);
		adjustValues.put("tiltShiftRadialCenterY", 0.0f);
		adjustValues.put("tiltShiftRadialRadius", 0.0f);
		adjustValues.put("tiltShiftLinearCenterX", 0.0f);
		adjustValues.put("tiltShiftLinearCenterY", 0.0f);
		adjustValues.put("tiltShiftLinearRadius", 0.0f);
		adjustValues.put("tiltShiftLinearAngle", 0.0f);
	}

	// setup title bar
	private void setupTitleBar() {

		// Left button leaves to the camera; right button (Next) starts the capture and save flow.
		titleBar = (RelativeLayout) findViewById(R.id.title_bar);
		titleBar.setBackgroundResource(R.drawable.actionbar_normal);
		titleName = (TextView) findViewById(R.id.title_name);
		titleName.setText(getString(R.string.title_filter_name));
		titleName.setTextColor(Color.WHITE);
		leftButton = (ImageView) findViewById(R.id.img_left);
		leftButton.setImageResource(R.drawable.btn_rrow_selector);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(CameraFilterViewController.this, CameraActivity.class));
				finish();
			}
		});
		rightButton = (Button) findViewById(R.id.btn_right);
		rightButton.setText(getString(R.string.next));
		rightButton.setTextColor(Color.WHITE);
		rightButton.setVisibility(View.VISIBLE);
		// Next: flags the capture, rotates and resets the viewport for it, requests one render and
		// blocks repeat taps until onFrameDrawn finishes.
		rightButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					// A tap while canPost is false is ignored. This covers the time between
					// requesting the save render and onFrameDrawn finishing.
					if (canPost) {
						// do capture
						handler.sendEmptyMessage(6);
						// isSaving must be true before requestRender so the frame this render
						// produces is the one captured.
						isSaving = true;
						if (cameraFacing == 1)
							renderer.queueRotation(180, 0);
						else if (cameraFacing == 0)
							renderer.queueRotation(0, 0);
						else
							renderer.queueRotation(90, 0);

						// Offset 0 here, unlike the on-screen offset, so the captured frame starts
						// at the surface origin.
						renderer.setViewport(screenSize, screenSize, 0);

						glSurfaceView.requestRender();
						canPost = false;

						// The processing dialog is shown only above API 20; the save path
						// dismisses it through the handler when it is non-null.
						if (Build.VERSION.SDK_INT > 20)
							progressDialog = ProgressDialog.show(CameraFilterViewController.this, "", getString(R.string.processing), true);
					}
				} catch (Exception e) {
				}
			}
		});
	}

	// setup filter panel
	final void setupFilterPanel() {
		// Builds the bottom bar with its three tab areas and one item per filter and per tool;
		// filter items get their own listener, tool items share clickListener.
		filterBottomView = LayoutInflater.from(this).inflate(R.layout.filter_bottom_container, null);
		bottomContainer.addView(filterBottomView);
		// switching tabs
		filterTabIcon = (ImageView) filterBottomView.findViewById(R.id.imgFilter);
		autoEnhanceIcon = (ImageView) filterBottomView.findViewById(R.id.imgAutoEnhance);
		toolTabIcon = (ImageView) filterBottomView.findViewById(R.id.imgTool);
		RelativeLayout filterArea = (RelativeLayout) filterBottomView.findViewById(R.id.FilterButtonArea);
		final RelativeLayout autoEnhanceArea = (RelativeLayout) filterBottomView.findViewById(R.id.AutoEnhanceButtonArea);
		RelativeLayout toolArea = (RelativeLayout) filterBottomView.findViewById(R.id.ToolButtonArea);
		filterArea.setOnClickListener(clickListener);
		autoEnhanceArea.setOnClickListener(clickListener);
		toolArea.setOnClickListener(clickListener);
		// items
		filterScrollView = (HorizontalScrollView) filterBottomView.findViewById(R.id.FilterScrollView);
		filterScrollView.setHorizontalScrollBarEnabled(false);
		filterItemContainer = (LinearLayout) filterBottomView.findViewById(R.id.FilterItem);
		LayoutInflater inflater = LayoutInflater.from(this);
		View item;
		ImageView itemIcon;
		TextView itemText;
		// Item ids 11100 + i belong to filter items; clickListener has no case for them, since
		// they carry their own listener.
		for (int i = 0; i < filterNameIds.length; i++) {
			item = inflater.inflate(R.layout.filter_item_view, null);
			itemIcon = (ImageView) item.findViewById(R.id.FilterImg);
			// Icon side is 30% of the bar height; a 400 px bar gives 120 px icons.
			itemIcon.getLayoutParams().height = (int) Math.round(bottomContainer.getHeight() * 0.3);
			itemIcon.getLayoutParams().width = (int) Math.round(bottomContainer.getHeight() * 0.3);
			itemIcon.setImageResource(filterIconIds[i]);
			itemText = (TextView) item.findViewById(R.id.FilterText);
			// Ties the icon to the filter name at the same index, which message 1 uses to load
			// that filter's preview.
			filterImageViews.put(FilterNames.getNames().get(i), itemIcon);
			itemText.setText(getText(filterNameIds[i]));
			itemText.setTextColor(getResources().getColor(R.color.pk_white));
			item.setId(11100 + i);
			final int filterIndex = i;
			item.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// First tap on a different filter applies its stored mix; a second tap on the
					// selected filter, unless it is NORMAL_FILTER, opens the slider at the stored
					// mix times 100, so 0.6 shows as 60.
					if (!currentFilter.equals(FilterNames.getNames().get(filterIndex))) {
						currentFilter = FilterNames.getNames().get(filterIndex);
						renderer.setFilterMix(currentFilter, filterMixValues.get(currentFilter).floatValue());
						glSurfaceView.requestRender();
						// NORMAL_FILTER is applied without entering mix mode; any other filter
						// switches the seek bar to mix mode.
						if (!isFilterMixMode && !currentFilter.equals("NORMAL_FILTER"))
							isFilterMixMode = true;
					} else if (!currentFilter.equals("NORMAL_FILTER")) {
						// Snapshot taken before the slider opens, so cancel can restore this mix.
						filterMix = filterMixValues.get(currentFilter).floatValue();
						setSeekBarState(true, true, 100.0f * filterMixValues.get(currentFilter).floatValue());
						isFilterMixMode = true;
						setTitle(true, getText(filterNameIds[filterIndex]).toString());
					}
				}
			});
			filterItemContainer.addView(item);
		}
		filterItemContainer.setVisibility(View.VISIBLE);
		// tool items
		toolItemContainer = (LinearLayout) filterBottomView.findViewById(R.id.ToolItem);
		// Tool ids run 11200 + i, the values clickListener switches on; items 0 and 12 are built
		// but hidden.
		for (int i = 0; i < toolNameIds.length; i++) {
			item = inflater.inflate(R.layout.filter_item_view, null);
			itemIcon = (ImageView) item.findViewById(R.id.FilterImg);
			itemIcon.getLayoutParams().height = (int) Math.round(bottomContainer.getHeight() * 0.3);
			itemIcon.getLayoutParams().width = (int) Math.round(bottomContainer.getHeight() * 0.3);
			itemText = (TextView) item.findViewById(R.id.FilterText);
			itemIcon.setImageBitmap(loadToolIcon(toolIconIds[i]));
			itemText.setText(getText(toolNameIds[i]));
			itemText.setTextColor(getResources().getColor(R.color.pk_white));
			item.setId(11200 + i);
			item.setOnClickListener(clickListener);
			// hide adjust and tilt-shift tools
			if (i == 0 || i == 12)
				item.setVisibility(View.GONE);
			toolItemContainer.addView(item);
		}
	}

	// setup seek bar panel
	final void setupSeekBarPanel() {
		// Builds the slider box and a second row with ids 10003 and 10004, which share the cancel
		// and check cases in clickListener.
		LayoutInflater inflater = LayoutInflater.from(this);
		seekBarView = (View) inflater.inflate(R.layout.filter_seekbar_control_box, null);
		seekBar = (FilterControlSeekBar) seekBarView.findViewById(R.id.filterControlBar);
		seekBarValueText = (TextView) seekBarView.findViewById(R.id.slider_tv_continuous);
		seekBar.setRange(0.0f, 100.0f);
		seekBar.setOnValueChanged(new OnProgressListener() {

			@Override
			public void onProgress(float progress) {
				// In tool mode the raw value goes to the renderer and adjustValues; in mix mode it
				// is scaled to 0..1, so 75 becomes a mix of 0.75.
				if (!isFilterMixMode) {
					renderer.setTintMap(currentKey, progress);
					adjustValues.put(currentKey, Float.valueOf(progress));
					// Auto enhance also keeps its value in a field of its own.
					if (currentKey.equals("autoEnhance"))
						autoEnhanceValue = progress;
				} else {
					renderer.setFilterMix(currentFilter, progress / 100.0f);
					filterMixValues.put(currentFilter, Float.valueOf(progress / 100.0f));
				}
				glSurfaceView.requestRender();
			}
		});
		// cancel - check area
		seekCancelArea = (RelativeLayout) seekBarView.findViewById(R.id.FilterControlBoxAreaCancel);
		// The tap areas around cancel and check route to the same clickListener cases as the row
		// buttons.
		seekCancelArea.setOnClickListener(clickListener);
		seekCheckArea = (RelativeLayout) seekBarView.findViewById(R.id.FilterControlBoxAreaCheck);
		seekCheckArea.setOnClickListener(clickListener);

		// Row with cancel and OK buttons that sits below a colour panel; weight 7 here and 3 on
		// the colour panels split bottomContainer between them.
		seekBarContainer = new LinearLayout(this);
		View temp = inflater.inflate(R.layout.filter_buttom_view, seekBarContainer, false);
		seekCancelButton = (ImageView) temp.findViewById(R.id.imgSliderCancel);
		seekCancelButton.setId(10003);
		seekCancelButton.setOnClickListener(clickListener);
		seekOkButton = (ImageView) temp.findViewById(R.id.imgSliderOK);
		seekOkButton.setId(10004);
		seekOkButton.setOnClickListener(clickListener);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.BOTTOM;
		params.weight = 7.0f;

		seekBarContainer.setLayoutParams(params);
		seekBarContainer.setOrientation(LinearLayout.HORIZONTAL);
		seekBarContainer.addView(temp);
	}

	// setup color panel
	@SuppressWarnings("deprecation")
	final void setupColorPanel() {
		// Builds two colour panels, shadows and highlights, each with nine swatches and a tab
		// label for switching to the other panel.
		LayoutInflater inflater = LayoutInflater.from(this);
		// shadow color panel container
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

		// The same params object is given to both colour containers.
		params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
		params.weight = 3.0f;
		shadowsColorContainer = new LinearLayout(this);
		shadowsColorContainer.setLayoutParams(params);
		shadowsColorContainer.setBackgroundColor(getResources().getColor(R.color.filter_bg));
		shadowsColorContainer.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		// inflate shadow color panel
		View temp = inflater.inflate(R.layout.tool_color_map_view, shadowsColorContainer, false);
		LinearLayout tempContainer = (LinearLayout) temp.findViewById(R.id.colormap_contrainer);
		highlightsTab = (TextView) temp.findViewById(R.id.tool_highlight);
		highlightsTab.setTextColor(getResources().getColor(R.color.primary_content_color));
		highlightsTab.setOnClickListener(colorClickListener);
		// colors
		{
			ImageView tempColorButton;
			// Shadow swatches get ids 11302 to 11310; the first starts in its active image, and
			// its tag holds the plain drawable to restore later.
			for (int i = 1; i <= 9; i++) {
				tempColorButton = new ImageView(this);
				switch (i) {
				case 1:
					tempColorButton.setImageResource(R.drawable.color_dark_01_active);
					tempColorButton.setId(11302);
					selectedShadowColor = tempColorButton;
					selectedShadowColor.setTag(Integer.valueOf(R.drawable.color_dark_01));
					break;
				case 2:
					tempColorButton.setImageResource(R.drawable.color_dark_02);
					tempColorButton.setId(11303);
					break;
				case 3:
					tempColorButton.setImageResource(R.drawable.color_dark_03);
					tempColorButton.setId(11304);
					break;
				case 4:
					tempColorButton.setImageResource(R.drawable.color_dark_04);
					tempColorButton.setId(11305);
					break;
				case 5:
					tempColorButton.setImageResource(R.drawable.color_dark_05);
					tempColorButton.setId(11306);
					break;
				case 6:
					tempColorButton.setImageResource(R.drawable.color_dark_06);
					tempColorButton.setId(11307);
					break;
				case 7:
					tempColorButton.setImageResource(R.drawable.color_dark_07);
					tempColorButton.setId(11308);
					break;
				case 8:
					tempColorButton.setImageResource(R.drawable.color_dark_08);
					tempColorButton.setId(11309);
					break;
				case 9:
					tempColorButton.setImageResource(R.drawable.color_dark_09);
					tempColorButton.setId(11310);
					break;
				default:
					break;
				}
				tempColorButton.setOnClickListener(colorClickListener);
				tempContainer.addView(tempColorButton);
			}
		}
		// add view
		shadowsColorContainer.addView(temp);
		
		// highlight color panel container
		highlightsColorContainer = new LinearLayout(this);
		highlightsColorContainer.setLayoutParams(params);
		highlightsColorContainer.setBackgroundColor(getResources().getColor(R.color.filter_bg));
		highlightsColorContainer.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		// inflate highlight color panel
		temp = inflater.inflate(R.layout.tool_color_map_view, highlightsColorContainer, false);
		tempContainer = (LinearLayout) temp.findViewById(R.id.colormap_contrainer);
		shadowsTab = (TextView) temp.findViewById(R.id.tool_shadow);
		shadowsTab.setTextColor(getResources().getColor(R.color.primary_content_color));
		shadowsTab.setOnClickListener(colorClickListener);
		// colors
		{
			ImageView tempColorButton;
			// Highlight swatches get ids 11311 to 11319, with the first one active at start.
			for (int i = 1; i <= 9; i++) {
				tempColorButton = new ImageView(this);
				switch (i) {
				case 1:
					tempColorButton.setImageResource(R.drawable.color_light_01_active);
					tempColorButton.setId(11311);
					selectedHighlightColor = tempColorButton;
					selectedHighlightColor.setTag(Integer.valueOf(R.drawable.color_light_01));
					break;
				case 2:
					tempColorButton.setImageResource(R.drawable.color_light_02);
					tempColorButton.setId(11312);
					break;
				case 3:
					tempColorButton.setImageResource(R.drawable.color_light_03);
					tempColorButton.setId(11313);
					break;
				case 4:
					tempColorButton.setImageResource(R.drawable.color_light_04);
					tempColorButton.setId(11314);
					break;
				case 5:
					tempColorButton.setImageResource(R.drawable.color_light_05);
					tempColorButton.setId(11315);
					break;
				case 6:
					tempColorButton.setImageResource(R.drawable.color_light_06);
					tempColorButton.setId(11316);
					break;
				case 7:
					tempColorButton.setImageResource(R.drawable.color_light_07);
					tempColorButton.setId(11317);
					break;
				case 8:
					tempColorButton.setImageResource(R.drawable.color_light_08);
					tempColorButton.setId(11318);
					break;
				case 9:
					tempColorButton.setImageResource(R.drawable.color_light_09);
					tempColorButton.setId(11319);
					break;
				default:
					break;
				}
				tempColorButton.setOnClickListener(colorClickListener);
				tempContainer.addView(tempColorButton);
			}

		}
		// add view
		highlightsColorContainer.addView(temp);
	}

	// UI message handler
	Handler handler = new Handler() {
		// Created during activity construction on the main thread, so every case runs there; the
		// case number is the only thing that selects the action.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Case 1 loads one preview JPEG per filter from the app's hidden folder into the
			// filter icons, shows the filter row and closes the dialog.
			case 1:
				// display filters
				String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/." + AppUtils.appContext.getPackageName() + "/FILTER_PREVIEW_";
				// loadFileBitmap returns null for a missing or undecodable file, which leaves that
				// icon empty.
				for (String key : filterImageViews.keySet())
					filterImageViews.get(key).setImageBitmap(loadFileBitmap(rootPath + key + ".jpg"));
				glSurfaceView.setX(0);
				filterItemContainer.setVisibility(View.VISIBLE);
				if (progressDialog != null)
					progressDialog.dismiss();
				break;
			// Case 2, press on the image: clears tool parameters and shows the unfiltered picture.
			case 2:
				// show the image without tint maps
				renderer.queueResetParams();
				renderer.setFilterMix("NORMAL_FILTER", 1.0f);
				glSurfaceView.requestRender();
				break;
			// Case 3, release: puts back the committed mix and every stored tool value.
			case 3:
				// restore tint maps params
				renderer.setFilterMix(currentFilter, filterMix);
				for (String key : adjustValues.keySet()) {
					renderer.setTintMap(key, adjustValues.get(key));
					glSurfaceView.requestRender();
				}
				break;
			// Case 4 hands the saved file name and its thumbnail name to the application's
			// loadUrls.
			case 4:
				String name = msg.getData().getString("name");
				ArrayList<String> list = new ArrayList<String>();
				list.add(name);
				list.add("THUMBNAIL_" + name);
				app.loadUrls(CameraFilterViewController.this, list);
				break;
			// Case 5 shrinks the oversize GL surface from onCreate back to screen width.
			case 5:
				if (screenSize < FilterRenderer.defaultSize) {
					glSurfaceView.getLayoutParams().width = screenSize;
					glSurfaceView.getLayoutParams().height = screenSize;
				}
				break;
			// Case 7 posts the unedited photo: it reopens posting, starts the post screen with the
			// original extras and "filter" false, writes originalBitmap to Pictures and closes
			// this screen.
			case 7:
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				canPost = true;
				Intent inte = new Intent();
				inte.setClass(CameraFilterViewController.this, CameraPostActivity.class);
				inte.putExtra("file", intentExtras.getString("file"));
				inte.putExtra("file2", intentExtras.getString("file2"));
				inte.putExtra("name", intentExtras.getString("name"));
				inte.putExtra("name2", "THUMBNAIL_" + intentExtras.getString("name"));
				inte.putExtra("filter", false);
				startActivity(inte);

				try {

					// A write failure is swallowed, so the post screen still opens without this
					// copy.
					String path1 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + intentExtras.getString("name");
					FileOutputStream fos = new FileOutputStream(path1);
					try {
						originalBitmap.compress(Bitmap.CompressFormat.JPEG, 95, fos);
					} finally {
						fos.close();
					}

				} catch (Exception e) {
				}

				ArrayList<String> list7 = new ArrayList();
				list7.add(intentExtras.getString("name"));
				list7.add("THUMBNAIL_" + intentExtras.getString("name"));
				app.loadUrls(CameraFilterViewController.this, list7);

				glSurfaceView.onPause();
				finish();
				break;
			// Case 8 shows the captured copy in the static view and makes the GL view fully
			// transparent so that copy is what shows.
			case 8:
				if (msg.obj != null)
					originalImage.setImageBitmap((Bitmap) msg.obj);
				glSurfaceView.setAlpha(0.0f);
				break;
			}
		}
	};

	/**
	 * Renderer callback after each drawn frame; the first call closes the loading dialog and a
	 * call with isSaving set does the whole save.
	 */
	private FilterSaveCallback saveCallback = new FilterSaveCallback() {

		@Override
		public void onFrameDrawn() {
			// try guards the case where the dialog is already gone or was never created.
			if (isFirstRender) {
				isFirstRender = false;
				try {

					progressDialog.dismiss();
				} catch (Exception e) {

				}
			}
			// isSaving is cleared first, so later frames, like those from onActivityResult, do not
			// save again.
			if (isSaving) {
				isSaving = false;
				// A copy goes to message 8 because resultBitmap is recycled at the end of this
				// method while the UI may still be drawing what it was given.
				resultBitmap = renderer.captureBitmap();
				handler.sendMessage(handler.obtainMessage(8, resultBitmap != null ? resultBitmap.copy(Bitmap.Config.ARGB_8888, false) : null));

				// One unique name is used for the full image, its THUMBNAIL_ copy and the Pictures
				// copy.
				String name = AppUtils.createUniqueFileName("jpg");

				try {
					// Full-size JPEG at quality 95 in the hidden folder named after the package.
					String path1 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/." + AppUtils.appContext.getPackageName() + "/" + name;
					FileOutputStream fos = new FileOutputStream(path1);
					try {
						resultBitmap.compress(Bitmap.CompressFormat.JPEG, 95, fos);
					} finally {
						fos.close();
					}
					// The thumbnail is scaled to 640 by 640 whatever the capture size, then
					// written and recycled.
					Bitmap resized = Bitmap.createScaledBitmap(resultBitmap, 640, 640, true);
					String path2 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/." + AppUtils.appContext.getPackageName() + "/THUMBNAIL_" + name;
					FileOutputStream fos2 = new FileOutputStream(path2);
					try {
						resized.compress(Bitmap.CompressFormat.JPEG, 95, fos2);
					} finally {
						fos2.close();
					}
					resized.recycle();

					// handler.post runs the dismissal on the handler's thread, the main one.
					handler.post(new Runnable() {
						public void run() {
							if(progressDialog != null)
								progressDialog.dismiss();
						}
					});
					// canPost is reset here after both files are written, or in the catch below
					// if writing fails.
					canPost = true;
					Intent inte = new Intent();
					inte.setClass(CameraFilterViewController.this, CameraPostActivity.class);
					inte.putExtra("file", path1);
					inte.putExtra("file2", path2);
					inte.putExtra("name", name);
					inte.putExtra("name2", "THUMBNAIL_" + name);
					inte.putExtra("filter", true);
					// Request code 1 brings the result back to onActivityResult, which may finish
					// this screen.
					startActivityForResult(inte, 1);

					// A third copy goes to the public Pictures folder under the same name.
					String path3 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + name;
					FileOutputStream fos3 = new FileOutputStream(path3);
					try {
						resultBitmap.compress(Bitmap.CompressFormat.JPEG, 95, fos3);
					} finally {
						fos3.close();
					}

					// Message 4 passes the name to loadUrls from the main thread.
					Message msg = new Message();
					msg.what = 4;
					Bundle data = new Bundle();
					data.putString("name", name);
					msg.setData(data);
					handler.sendMessage(msg);

					resultBitmap.recycle();
					resultBitmap = null;

				} catch (Exception e) {
					AppUtils.log("CameraFilterViewController Error : " + e.getMessage());
					canPost = true;
					handler.post(new Runnable() {
						public void run() {
							if (progressDialog != null)
								progressDialog.dismiss();
						}
					});
				}
			}
		}

		@Override
		public void onProgramError() {

		}
	};

	// click listener
	View.OnClickListener clickListener = new View.OnClickListener() {

		// Routes taps by view id: the tab areas, tool items 11200 + i, and the cancel and check
		// buttons and areas.
		@Override
		public void onClick(View v) {
			final int id = v.getId();
			switch (id) {
			// One scroll view holds both rows: this case stores the current scroll in
			// filterScrollX and restores toolScrollX, which the tool-tab case stores.
			case R.id.FilterButtonArea:
				isFilterMixMode = true;
				filterScrollX = filterScrollView.getScrollX();
				try {
					// filter tab
					toolItemContainer.setVisibility(View.GONE);
					filterItemContainer.setVisibility(View.VISIBLE);
					filterTabIcon.setImageBitmap(loadResourceBitmap(R.drawable.tab_filters_active));
					toolTabIcon.setImageBitmap(loadResourceBitmap(R.drawable.tab_tool));
				} catch (Exception e) {
				}
				filterScrollView.setScrollX(toolScrollX);
				setDefaultTitle(false);
				break;
			// Auto enhance opens a 0..100 slider on the "autoEnhance" key.
			case R.id.AutoEnhanceButtonArea:
				// auto enhance tool
				isFilterMixMode = false;
				currentKey = "autoEnhance";
				currentValue = adjustValues.get(currentKey).floatValue();
				setSeekBarState(true, true, currentValue);
				setTitle(true, getText(R.string.tool_auto_enhance).toString());
				break;
			case R.id.ToolButtonArea:
				// tool tab
				isFilterMixMode = false;
				toolScrollX = filterScrollView.getScrollX();
				try {
					toolItemContainer.setVisibility(View.VISIBLE);
					filterItemContainer.setVisibility(View.GONE);
					filterTabIcon.setImageBitmap(loadResourceBitmap(R.drawable.tab_filters));
					toolTabIcon.setImageBitmap(loadResourceBitmap(R.drawable.tab_tool_active));
				} catch (Exception e) {
				}
				filterScrollView.setScrollX(filterScrollX);
				setDefaultTitle(false);
				break;
			// Item 0 is hidden, but if shown it opens a -100..100 slider at adjustDefault without
			// changing currentKey.
			case 11200:
				setSeekBarState(true, false, adjustDefault);
				setTitle(true, getString(R.string.tool_adjust));
				break;
			// Tools that can go either way use the -100..100 range; skin smoothing, structure,
			// fade, vignette and sharpen use 0..100.
			case 11201:
				currentKey = "brightness";
				currentValue = adjustValues.get(currentKey).floatValue();
				setSeekBarState(true, false, currentValue);
				setTitle(true, getString(R.string.tool_brightness));
				break;
			case 11202:
				currentKey = "contrast";
				currentValue = adjustValues.get(currentKey).floatValue();
				setSeekBarState(true, false, currentValue);
				setTitle(true, getString(R.string.tool_contrast));
				break;
			case 11203:
				currentKey = "skinSmooth";
				currentValue = adjustValues.get(currentKey).floatValue();
				setSeekBarState(true, true, currentValue);
				setTitle(true, getString(R.string.tool_beauty));
				break;
			case 11204:
				currentKey = "unsharpMask";
				currentValue = adjustValues.get(currentKey).floatValue();
				setSeekBarState(true, true, currentValue);
				setTitle(true, getString(R.string.tool_structure));
				break;
			case 11205:
				currentKey = "warmth";
				currentValue = adjustValues.get(currentKey).floatValue();
				setSeekBarState(true, false, currentValue);
				setTitle(true, getString(R.string.tool_warmth));
				break;
			case 11206:
				currentKey = "saturation";
				currentValue = adjustValues.get(currentKey).floatValue();
				setSeekBarState(true, false, currentValue);
				setTitle(true, getString(R.string.tool_saturation));
				break;
			// The colour tool replaces the bottom bar with the shadows panel and the OK/cancel row
			// instead of opening the slider.
			case 11207:
				currentKey = "shadowsColorMapIndex";
				currentValue = 1.0f;
				bottomContainer.removeAllViews();
				bottomContainer.addView(shadowsColorContainer);
				bottomContainer.addView(seekBarContainer);
				highlightsTab.setTextColor(getResources().getColor(R.color.primary_content_color));
				shadowsTab.setTextColor(getResources().getColor(R.color.pk_white));
				setTitle(true, getString(R.string.tool_color));
				break;
			case 11208:
				currentKey = "fade";
				currentValue = adjustValues.get(currentKey).floatValue();
				setSeekBarState(true, true, currentValue);
				setTitle(true, getString(R.string.tool_fade));
				break;
			case 11209:
				currentKey = "highlights";
				currentValue = adjustValues.get(currentKey).floatValue();
				setSeekBarState(true, false, currentValue);
				setTitle(true, getString(R.string.tool_highlights));
				break;
			case 11210:
				currentKey = "shadows";
				currentValue = adjustValues.get(currentKey).floatValue();
				setSeekBarState(true, false, currentValue);
				setTitle(true, getString(R.string.tool_shadows));
				break;
			case 11211:
				currentKey = "vignette";
				currentValue = adjustValues.get(currentKey).floatValue();
				setSeekBarState(true, true, currentValue);
				setTitle(true, getString(R.string.tool_vignette));
				break;
			// Item 12 is hidden; if shown it toggles the overlay without opening a slider.
			case 11212:
				// toggle the tilt-shift overlay
				if (!isTiltVisible) {
					tiltView.setVisibility(View.VISIBLE);
					isTiltVisible = true;
				} else {
					tiltView.setVisibility(View.INVISIBLE);
					isTiltVisible = false;
				}
				break;
			case 11213:
				currentKey = "sharpen";
				currentValue = adjustValues.get(currentKey).floatValue();
				setSeekBarState(true, true, currentValue);
				setTitle(true, getString(R.string.tool_sharpen));
				break;
			// Cancel closes the slider and writes back the snapshot; opening brightness at 20,
			// dragging to 55 and cancelling calls setTintMap("brightness", 20). Mix mode restores
			// filterMix instead.
			case 10003:
			case R.id.FilterControlBoxAreaCancel:
				setSeekBarState(false, false, 0.0f);
				if (!isFilterMixMode) {
					try {
						if (adjustValues != null) {
							renderer.setTintMap(currentKey, currentValue);
							adjustValues.put(currentKey, Float.valueOf(currentValue));
						}
					} catch (Exception e) {
					}
				} else {
					if (currentKey.equals("autoEnhance"))
						currentValue = autoEnhanceValue;
					renderer.setFilterMix(currentFilter, filterMix);
					filterMixValues.put(currentFilter, Float.valueOf(filterMix));
					isFilterMixMode = false;
				}
				// Runs on every cancel, whatever was being edited.
				renderer.applyColorTint();
				glSurfaceView.requestRender();
				setDefaultTitle(false);
				break;
			// Check keeps the live value by making the stored one the new snapshot for the next
			// cancel, then calls commitColorTint.
			case 10004:
			case R.id.FilterControlBoxAreaCheck:
				setSeekBarState(false, false, 0.0f);
				if (!isFilterMixMode)
					currentValue = adjustValues.get(currentKey).floatValue();
				else {
					filterMix = filterMixValues.get(currentFilter).floatValue();
					isFilterMixMode = false;
				}
				renderer.commitColorTint();
				glSurfaceView.requestRender();
				setDefaultTitle(false);
				break;
			}
		}
	};
	// touch and hold shows the image without adjustments
	private View.OnTouchListener touchListener = new View.OnTouchListener() {

		// ACTION_DOWN shows the unedited picture through message 2 and ACTION_UP restores the
		// edits through message 3; returning true keeps receiving events, so the UP arrives.
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// reset all values to default
				handler.sendEmptyMessage(2);
				break;
			case MotionEvent.ACTION_UP:
				// restore the current values
				handler.sendEmptyMessage(3);
				break;
			}
			return true;
		}
	};

	/**
	 * Forwards tilt-shift geometry from tiltView straight to the renderer and redraws.
	 */
	FilterValueListener valueListener = new FilterValueListener() {
		
		@Override
		public void onTiltShiftChanged(int mode, float xRadial, float yRadial, float radius, float angle) {
			renderer.setTiltShift(mode, xRadial, yRadial, radius, angle);
			glSurfaceView.requestRender();
		}
	};
	
	// color panel tab click listener
	View.OnClickListener colorClickListener = new View.OnClickListener() {

		// Switches between the shadow and highlight panels and handles the swatches; each swatch
		// case restores the old swatch's plain image from its tag, marks the tapped one active and
		// sends its index to the renderer.
		@SuppressWarnings("deprecation")
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Shows the shadows panel above the OK/cancel row and colours the tab labels.
			case R.id.tool_shadow:
				// shift to shadow mode
				bottomContainer.removeAllViews();
				bottomContainer.addView(shadowsColorContainer);
				bottomContainer.addView(seekBarContainer);
				highlightsTab.setTextColor(getResources().getColor(R.color.primary_content_color));
				shadowsTab.setTextColor(getResources().getColor(R.color.primary_color));
				break;
			// Shows the highlights panel above the OK/cancel row.
			case R.id.tool_highlight:
				// shift to highlight mode
				currentKey = "shadowsColorMapIndex";
				bottomContainer.removeAllViews();
				bottomContainer.addView(highlightsColorContainer);
				bottomContainer.addView(seekBarContainer);
				highlightsTab.setTextColor(getResources().getColor(R.color.primary_color));
				shadowsTab.setTextColor(getResources().getColor(R.color.primary_content_color));
				break;
			// First shadow swatch sends index 0 with 0; swatches 2 to 9 send indices 1 to 8 with
			// 50.
			case 11302:
				selectedShadowColor.setImageResource((int) selectedShadowColor.getTag());
				((ImageView) v).setImageResource(R.drawable.color_dark_01_active);
				selectedShadowColor = (ImageView)v;
				selectedShadowColor.setTag(Integer.valueOf(R.drawable.color_dark_01));
				renderer.setColorTint("shadowsColorMapIndex", 0, "colorShadows", 0);
				glSurfaceView.requestRender();
				break;
			case 11303:
				selectedShadowColor.setImageResource((int) selectedShadowColor.getTag());
				((ImageView) v).setImageResource(R.drawable.color_dark_02_active);
				selectedShadowColor = (ImageView)v;
				selectedShadowColor.setTag(Integer.valueOf(R.drawable.color_dark_02));
				renderer.setColorTint("shadowsColorMapIndex", 1, "colorShadows", 50);
				glSurfaceView.requestRender();
				break;
			case 11304:
				selectedShadowColor.setImageResource((int) selectedShadowColor.getTag());
				((ImageView) v).setImageResource(R.drawable.color_dark_03_active);
				selectedShadowColor = (ImageView)v;
				selectedShadowColor.setTag(Integer.valueOf(R.drawable.color_dark_03));
				renderer.setColorTint("shadowsColorMapIndex", 2, "colorShadows", 50);
				glSurfaceView.requestRender();
				break;
			case 11305:
				selectedShadowColor.setImageResource((int) selectedShadowColor.getTag());
				((ImageView) v).setImageResource(R.drawable.color_dark_04_active);
				selectedShadowColor = (ImageView)v;
				selectedShadowColor.setTag(Integer.valueOf(R.drawable.color_dark_04));
				renderer.setColorTint("shadowsColorMapIndex", 3, "colorShadows", 50);
				glSurfaceView.requestRender();
				break;
			case 11306:
				selectedShadowColor.setImageResource((int) selectedShadowColor.getTag());
				((ImageView) v).setImageResource(R.drawable.color_dark_05_active);
				selectedShadowColor = (ImageView)v;
				selectedShadowColor.setTag(Integer.valueOf(R.drawable.color_dark_05));
				renderer.setColorTint("shadowsColorMapIndex", 4, "colorShadows", 50);
				glSurfaceView.requestRender();
				break;
			case 11307:
				selectedShadowColor.setImageResource((int) selectedShadowColor.getTag());
				((ImageView) v).setImageResource(R.drawable.color_dark_06_active);
				selectedShadowColor = (ImageView)v;
				selectedShadowColor.setTag(Integer.valueOf(R.drawable.color_dark_06));
				renderer.setColorTint("shadowsColorMapIndex", 5, "colorShadows", 50);
				glSurfaceView.requestRender();
				break;
			case 11308:
				selectedShadowColor.setImageResource((int) selectedShadowColor.getTag());
				((ImageView) v).setImageResource(R.drawable.color_dark_07_active);
				selectedShadowColor = (ImageView)v;
				selectedShadowColor.setTag(Integer.valueOf(R.drawable.color_dark_07));
				renderer.setColorTint("shadowsColorMapIndex", 6, "colorShadows", 50);
				glSurfaceView.requestRender();
				break;
			case 11309:
				selectedShadowColor.setImageResource((int) selectedShadowColor.getTag());
				((ImageView) v).setImageResource(R.drawable.color_dark_08_active);
				selectedShadowColor = (ImageView)v;
				selectedShadowColor.setTag(Integer.valueOf(R.drawable.color_dark_08));
				renderer.setColorTint("shadowsColorMapIndex", 7, "colorShadows", 50);
				glSurfaceView.requestRender();
				break;
			case 11310:
				selectedShadowColor.setImageResource((int) selectedShadowColor.getTag());
				((ImageView) v).setImageResource(R.drawable.color_dark_09_active);
				selectedShadowColor = (ImageView)v;
				selectedShadowColor.setTag(Integer.valueOf(R.drawable.color_dark_09));
				renderer.setColorTint("shadowsColorMapIndex", 8, "colorShadows", 50);
				glSurfaceView.requestRender();
				break;
			// Highlight swatches follow the shadow scheme: index 0 with 0, then indices 1 to 8
			// with 50.
			case 11311:
				selectedHighlightColor.setImageResource((int) selectedHighlightColor.getTag());
				((ImageView) v).setImageResource(R.drawable.color_light_01_active);
				selectedHighlightColor = (ImageView)v;
				selectedHighlightColor.setTag(Integer.valueOf(R.drawable.color_light_01));
				renderer.setColorTint("highlightsColorMapIndex", 0, "colorHighlights", 0);
				glSurfaceView.requestRender();
				break;
			case 11312:
				selectedHighlightColor.setImageResource((int) selectedHighlightColor.getTag());
				((ImageView) v).setImageResource(R.drawable.color_light_02_active);
				selectedHighlightColor = (ImageView)v;
				selectedHighlightColor.setTag(Integer.valueOf(R.drawable.color_light_02));
				renderer.setColorTint("highlightsColorMapIndex", 1, "colorHighlights", 50);
				glSurfaceView.requestRender();
				break;
			case 11313:
				selectedHighlightColor.setImageResource((int) selectedHighlightColor.getTag());
				((ImageView) v).setImageResource(R.drawable.color_light_03_active);
				selectedHighlightColor = (ImageView)v;
				selectedHighlightColor.setTag(Integer.valueOf(R.drawable.color_light_03));
				renderer.setColorTint("highlightsColorMapIndex", 2, "colorHighlights", 50);
				glSurfaceView.requestRender();
				break;
			case 11314:
				selectedHighlightColor.setImageResource((int) selectedHighlightColor.getTag());
				((ImageView) v).setImageResource(R.drawable.color_light_04_active);
				selectedHighlightColor = (ImageView)v;
				selectedHighlightColor.setTag(Integer.valueOf(R.drawable.color_light_04));
				renderer.setColorTint("highlightsColorMapIndex", 3, "colorHighlights", 50);
				glSurfaceView.requestRender();
				break;
			case 11315:
				selectedHighlightColor.setImageResource((int) selectedHighlightColor.getTag());
				((ImageView) v).setImageResource(R.drawable.color_light_05_active);
				selectedHighlightColor = (ImageView)v;
				selectedHighlightColor.setTag(Integer.valueOf(R.drawable.color_light_05));
				renderer.setColorTint("highlightsColorMapIndex", 4, "colorHighlights", 50);
				glSurfaceView.requestRender();
				break;
			case 11316:
				selectedHighlightColor.setImageResource((int) selectedHighlightColor.getTag());
				((ImageView) v).setImageResource(R.drawable.color_light_06_active);
				selectedHighlightColor = (ImageView)v;
				selectedHighlightColor.setTag(Integer.valueOf(R.drawable.color_light_06));
				renderer.setColorTint("highlightsColorMapIndex", 5, "colorHighlights", 50);
				glSurfaceView.requestRender();
				break;
			case 11317:
				selectedHighlightColor.setImageResource((int) selectedHighlightColor.getTag());
				((ImageView) v).setImageResource(R.drawable.color_light_07_active);
				selectedHighlightColor = (ImageView)v;
				selectedHighlightColor.setTag(Integer.valueOf(R.drawable.color_light_07));
				renderer.setColorTint("highlightsColorMapIndex", 6, "colorHighlights", 50);
				glSurfaceView.requestRender();
				break;
			case 11318:
				selectedHighlightColor.setImageResource((int) selectedHighlightColor.getTag());
				((ImageView) v).setImageResource(R.drawable.color_light_08_active);
				selectedHighlightColor = (ImageView)v;
				selectedHighlightColor.setTag(Integer.valueOf(R.drawable.color_light_08));
				renderer.setColorTint("highlightsColorMapIndex", 7, "colorHighlights", 50);
				glSurfaceView.requestRender();
				break;
			case 11319:
				selectedHighlightColor.setImageResource((int) selectedHighlightColor.getTag());
				((ImageView) v).setImageResource(R.drawable.color_light_09_active);
				selectedHighlightColor = (ImageView)v;
				selectedHighlightColor.setTag(Integer.valueOf(R.drawable.color_light_09));
				renderer.setColorTint("highlightsColorMapIndex", 8, "colorHighlights", 50);
				glSurfaceView.requestRender();
				break;
			}
		}
	};

	// functions
	// display seek bar control box
	public void setSeekBarState(boolean show, boolean isPositiveOnly, float cutValue) {
		// Empties the bottom slot and puts back either the slider box or the filter bar, so only
		// one of them is shown at a time.
		bottomContainer.removeAllViews();
		if (show) {
			// show seek bar mode
			bottomContainer.addView(seekBarView);
			// The range is set before the value, so a start of -40 fits the two-way range; a
			// one-way tool bar runs 0 to 100.
			if (isPositiveOnly) {
				seekBar.setRange(0.0f, 100.0f);
			} else {
				seekBar.setRange(-100.0f, 100.0f);
			}
			seekBar.setValue(cutValue);
		} else {
			// show filter mode
			bottomContainer.addView(filterBottomView);
		}
	}

	// set default title
	private void setDefaultTitle(boolean isBack) {
		// Restores the screen title and shows the back and Next buttons.
		setTitle(isBack, getString(R.string.title_filter_name));
	}

	// set title
	public void setTitle(boolean isBack, String title) {
		// isBack true hides both title buttons while a slider is open, so the user cannot leave or
		// save during an unfinished edit.
		titleName.setText(title);
		if (isBack) {
			leftButton.setVisibility(View.INVISIBLE);
			rightButton.setVisibility(View.INVISIBLE);
		} else {
			leftButton.setVisibility(View.VISIBLE);
			rightButton.setVisibility(View.VISIBLE);
		}
	}

	// load resource image bitmap
	private Bitmap loadResourceBitmap(int resId) {
		// Decodes a drawable at full size each time it is called, with no caching.
		return BitmapFactory.decodeResource(getResources(), resId);
	}

	// load tool icon image bitmap
	private Bitmap loadToolIcon(int resId) {
		return BitmapFactory.decodeResource(getResources(), resId);
	}

	// load saved filter preview
	private Bitmap loadFileBitmap(String filename) {
		// Returns whatever BitmapFactory.decodeFile gives, which is null if the file is missing or
		// cannot be decoded.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		Bitmap bm = BitmapFactory.decodeFile(filename);
		int iconSize = (int) (bottomContainer.getHeight() * 0.3);
		return bm;
	}
}
