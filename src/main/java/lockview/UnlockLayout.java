/*
 * A RelativeLayout that forms the lock screen's swipe layer. It holds a clock, date and lock-name
 * block, plus a slide-up panel with quick toggles, ringer, brightness and volume bars, media
 * buttons, a torch, and calculator, timer and camera shortcuts. It is built through inflate, which
 * stores the context and the last instance in static fields. onFinishInflate then looks up every
 * child view and wires the listeners, and applyConfig, which calls setupLayout, follows to load
 * system state, colours, fonts and the date format. Helper listener and task classes get this
 * layout and work on its package-visible fields. releaseAll, also run on detach, frees the camera
 * and unregisters the title listener.
 */
package lockview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.romainpiel.shimmer.ShimmerTextView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import app.util.DensityUtil;
import app.util.DeviceInfo;
import app.util.SystemSettings;
import app.util.TimeFormatter;
import app.util.TitleCallback;
import app.core.OverlayControl;
import app.core.OverlayControlImpl;
import global.passcodelockscreen.LockActivity;
import global.passcodelockscreen.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import views.OnCheckedChangeListener;
import views.ThreeStateButton;
import views.ToggleImageButton;

public class UnlockLayout extends RelativeLayout implements OnCheckedChangeListener {

	/**
	 * Created with the view, so it posts to the constructing thread's looper. It runs hideRunnable
	 * and any other delayed work for the layout.
	 */
	Handler handler = new Handler();
	/** Music song name, date, clock & lock name views */
	TextView musicNameView;
	private TextView dateView, clockView, lockNameView;
	// Whether the layout is active.
	public boolean active;
	// Runnable run 5 seconds after the timer is reset
	Runnable hideRunnable;

	/**
	 * Set by UnlockPanelListener as the panel changes state. RootTouchListener reads it to decide
	 * whether a touch collapses the panel.
	 */
	boolean panelExpanded;

	// callback object to update the song name when music is playing.
	private TitleCallback musicTitleListener;

	/** RootView of the layout */
	private RelativeLayout rootLayout;
	/** View in slide up panel */
	private ToggleImageButton planeToggle, wifiToggle, bluetoothToggle,
			orientationToggle;
	private SeekBar volumeBar;
	private FrameLayout centerView, cameraHeightFrame;
	private LinearLayout bottomLayout;

	/* Below is view in slide bottom panel. */
	ToggleImageButton playPauseToggle;
	private ImageView prevButton, nextButton;
	ShimmerTextView slideText;

	/**
	 * Click listener for layout in slide up panel.<br/>
	 * Manage prev song, pause/play & next song.
	 */
	public View.OnClickListener mediaClickListener;

	// Audio manager to control system.
	AudioManager audioManager;
	/**
	 * Opened lazily by setTorch and held until releaseCamera, so it stays open while the torch is
	 * on and after it is turned off.
	 */
	public Camera camera;
	SeekBar brightnessBar;
	ImageButton flashButton;
	public ImageButton calculatorButton, timerButton, cameraButton;
	ThreeStateButton muteButton;
	
	/**
	 * Filled from the settings' isDateFormatEnabled in applyConfig, then passed to
	 * TimeFormatter.formatTime.
	 */
	private boolean use24HourClock;//True for 24h.
	/**
	 * The default until applyConfig swaps in the configured pattern: full weekday name, full month
	 * name and a two-digit day, with a trailing space.
	 */
	private String datePattern = "EEEE, MMMM dd ";

	/**
	 * Slide up panel for activity. Manage on-screen views animation during
	 * slide.
	 * 
	 * @see SlidingUpPanelLayout
	 */
	public SlidingUpPanelLayout slidingPanel;
	private com.romainpiel.shimmer.Shimmer shimmer;
	public ImageView cameraIcon;
	ImageView slideupIcon, arrowIcon;

	/** Click listener for view in slide up panel. */
	private View.OnClickListener buttonClickListener;
	public final String logTag = "UnlockLayout";
	/**
	 * Shared by every instance and set only in inflate, so a layout built another way runs with
	 * whatever context was stored last.
	 */
	static Context context;

	/**
	 * The layout most recently returned by inflate. getInstance returns it, and it is null before
	 * the first inflate.
	 */
	private static UnlockLayout instance;

	/**
	 * Every constructor calls init, so the hide task and the listener objects exist before
	 * onFinishInflate attaches them to child views.
	 */
	public UnlockLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public UnlockLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public UnlockLayout(Context context) {
		super(context);
		init();
	}

	/**
	 * The super constructor that takes defStyleRes exists only from API 21, which is why the lint
	 * check is suppressed.
	 */
	@SuppressLint("NewApi")
	public UnlockLayout(Context context, AttributeSet attrs, int defStyle,
			int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		init();
	}

	/**
	 * Factory method of the class.
	 * 
	 * @param context The activity's context.
	 * @param root The root/parent layout for this lock layout.
	 */
	public static UnlockLayout inflate(Context context, ViewGroup root) {
		// The context is stored before inflating because onFinishInflate runs inside the inflate
		// call and reads it for the ringer state and the title listener registration.
		UnlockLayout.context = context;
		// With attachToRoot set to false, root only supplies layout params; the caller must add
		// the returned view itself.
		instance = (UnlockLayout) LayoutInflater.from(context).inflate(
				R.layout.layout_unlock, root, false);
		return instance;
	}

	/** Start LockActivity with the given start key. */
	void startLockActivity(String startKey) {
		// The shortcut views are disabled so repeated taps can't start several activities;
		// enableButtons turns them all back on. Any open LockActivity is closed so that a new one
		// starts with this key.
		cameraIcon.setClickable(false);
		calculatorButton.setClickable(false);
		timerButton.setClickable(false);
		cameraButton.setClickable(false);
		if (LockActivity.getInstance() != null) {
			LockActivity.getInstance().close();
		}
		// The stored context need not be an Activity, and starting an activity from a non-Activity
		// context requires FLAG_ACTIVITY_NEW_TASK. The receiving activity reads the key from the
		// extra named key_start.
		Intent intent = new Intent(context, LockActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("key_start", startKey);
		context.startActivity(intent);
		cameraButton.setClickable(true);
		handler.removeCallbacks(hideRunnable);
	}

	public static UnlockLayout getInstance() {
		return instance;
	}

	/** Update date time. */
	public void updateDateTime() {
		// Locale.US fixes the weekday and month names in English whatever the device locale is.
		// The pattern is re-parsed on every call, so a change to datePattern takes effect on the
		// next update.
		clockView.setText(TimeFormatter.formatTime(use24HourClock));
		SimpleDateFormat dateFormat = new SimpleDateFormat(datePattern,
				Locale.US);
		String date = dateFormat.format(new Date());
		dateView.setText(date);
		
	}

	@Override
	public void onCheckedChanged(ToggleImageButton button, boolean isChecked) {
		// Each toggle writes one system setting. Airplane mode can switch the Wi-Fi radio, so the
		// Wi-Fi toggle is re-read afterwards. Bluetooth and rotation also show or hide the
		// overlay's status icons, but only when an overlay instance exists.
		if (button.getId() == R.id.ckb_layout_slideup_plane) {
			SystemSettings.setAirplaneMode(context, isChecked);
			refreshWifiToggle();
		} else if (button.getId() == R.id.ckb_layout_slideup_wifi) {
			SystemSettings.setWifi(context, isChecked);
		} else if (button.getId() == R.id.ckb_layout_slideup_bluetooth) {
			SystemSettings.setBluetooth(isChecked);
			if(OverlayControlImpl.getInstance() != null){
				OverlayControlImpl.getInstance().setBluetoothIconVisible(isChecked);
			}
		} else if (button.getId() == R.id.ckb_layout_slideup_orientation) {
			SystemSettings.setAutoRotate(context, isChecked);
			if(OverlayControlImpl.getInstance() != null)
        		OverlayControlImpl.getInstance().setRotateIconVisible(isChecked);
		}
	}

	void setInfoVisible(boolean visible) {
		// true only shows the info block. false first re-reads Wi-Fi, airplane (below API 17),
		// ringer, Bluetooth and rotation from the system, so the expanded panel shows the current
		// state, and then hides the info block.
		if (visible) {
			centerView.setVisibility(View.VISIBLE);
			clockView.setVisibility(View.VISIBLE);
			lockNameView.setVisibility(View.VISIBLE);
			dateView.setVisibility(View.VISIBLE);
		} else {
			wifiToggle.setChecked(SystemSettings.isWifiEnabled(context));
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
				planeToggle
						.setChecked(SystemSettings.isAirplaneModeOn(context));
			}
			muteButton.setState(SystemSettings.getRingerMode(context));
			bluetoothToggle.setChecked(SystemSettings.isBluetoothEnabled());
			orientationToggle.setChecked(SystemSettings.isAutoRotate(context));
			centerView.setVisibility(View.INVISIBLE);
			clockView.setVisibility(View.INVISIBLE);
			lockNameView.setVisibility(View.INVISIBLE);
			dateView.setVisibility(View.INVISIBLE);

		}
	}

	/** Initialize values */
	public void init() {
		// Runs from every constructor before any child view exists, so it only creates objects and
		// resets flags and must not touch views.
		hideRunnable = new HideTask(this);

		panelExpanded = false;

		mediaClickListener = new MediaClickListener(this);

		torchOn = false;

		buttonClickListener = new ButtonClickListener(this);

	}

	/**
	 * The torch state this layout last asked for, not the camera's real state. setTorch swallows
	 * its own exceptions, so this flips even when switching the torch fails.
	 */
	boolean torchOn;

	final void toggleTorch() {
		// With no flash, this shows a toast and returns without touching torchOn or the button.
		if (!SystemSettings.hasFlash(context.getPackageManager())) {
			Toast.makeText(context,
					"The device's camera doesn't support flash.",
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (torchOn) {
			// The button's selected state is changed through a posted task on the current thread's
			// looper, so it runs after this call, and after setTorch, finishes.
			new Handler().post(new TorchOffTask(this));
			setTorch(false);
			torchOn = false;
		} else {
			new Handler().post(new TorchOnTask(this));
			setTorch(true);
			torchOn = true;
		}
	}

	/** Set torch flash state */
	@SuppressLint("NewApi")
	public void setTorch(final boolean on) {
		// The camera opens on first use. Any exception, such as the camera being in use, is
		// printed and swallowed, so callers never see a failure.
		try {
			if (camera == null) {
				camera = Camera.open();
			}
			Camera.Parameters params = camera.getParameters();
			if (on) {
				Log.i("info", "torch is turn on!");
				params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				camera.setParameters(params);
				if (DeviceInfo.sdkInt >= Build.VERSION_CODES.HONEYCOMB) {
					// From Honeycomb on, the preview is given a SurfaceTexture built with texture
					// name 0 as a target surface that is never shown, and the preview is started
					// with the torch mode set.
					camera.setPreviewTexture(new SurfaceTexture(0));
				}
				camera.startPreview();
			} else {
				Log.i("info", "torch is turn off!");
				params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				camera.setParameters(params);
				// Turning the torch off only stops the preview; the camera stays open until
				// releaseCamera.
				camera.stopPreview();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/** Enable on-screen button of the layout. */
	public void enableButtons() {
		// Restarts the 5 second hide timer and makes the four shortcut views clickable again after
		// startLockActivity disabled them.
		resetHideTimer();
		cameraIcon.setClickable(true);
		calculatorButton.setClickable(true);
		timerButton.setClickable(true);
		cameraButton.setClickable(true);
	}

	/** Release camera resources */
	public void releaseCamera() {
		if (camera != null) {
			// Setting the field to null lets a repeat call do nothing and lets setTorch open the
			// camera again later.
			camera.release();
			camera = null;
		}
	}

	/** Sync the wifi toggle in the layout with system setting. */
	public void refreshWifiToggle() {
		if (wifiToggle != null) {
			wifiToggle.setChecked(SystemSettings.isWifiEnabled(context));
		}
	}

	/** Release all resources of the layout. */
	public void releaseAll() {
		// One try block covers all three steps, so an exception from releaseCamera skips the
		// unregister and the active reset; clearFocus still runs.
		try {
			releaseCamera();
			if (musicTitleListener != null)
				musicTitleListener.unregister(context);
			active = false;
		} catch (Exception e) {
			e.printStackTrace();
		}

		clearFocus();
	}
	
	/** Called when the panel state changes. */
	public void onPanelChanged() {
		
	}

	@SuppressLint("NewApi")
	void setViewsAlpha(float alpha) {
		// View.setAlpha exists only from Honeycomb, so on older devices the info views keep full
		// opacity while the panel slides.
		if (DeviceInfo.sdkInt >= Build.VERSION_CODES.HONEYCOMB) {
			centerView.setAlpha(alpha);
			clockView.setAlpha(alpha);
			lockNameView.setAlpha(alpha);
			dateView.setAlpha(alpha);
		}
	}

	public Camera getCamera() {
		return camera;
	}

	/**
	 * Set up the views of the layout; adjust margins when the device has a
	 * navigation bar.
	 */
	public void setupLayout() {
		// Requires inflate to have run and OverlayControlImpl.getInstance() to be non-null, since
		// both are dereferenced here.
		audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);

		// When there is a navigation bar, the slide icon, slide text, camera frame and bottom row
		// are moved up by fixed dp amounts. A relayout task is then posted to the panel so it runs
		// after this pass.
		if (DeviceInfo.hasNavigationBar(context, OverlayControlImpl
				.getInstance().getWindowManager())) {
			RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) slideupIcon
					.getLayoutParams();
			iconParams.bottomMargin = (int) DensityUtil.dpToPx(context, 15);
			slideupIcon.setLayoutParams(iconParams);

			RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) slideText
					.getLayoutParams();
			textParams.bottomMargin = (int) DensityUtil.dpToPx(context, 70);
			slideText.setLayoutParams(textParams);

			LinearLayout.LayoutParams frameParams = (LinearLayout.LayoutParams) cameraHeightFrame
					.getLayoutParams();
			frameParams.height = (int) DensityUtil.dpToPx(context, 70);
			cameraHeightFrame.setLayoutParams(frameParams);

			LinearLayout.LayoutParams bottomParams = (LinearLayout.LayoutParams) bottomLayout
					.getLayoutParams();
			bottomParams.bottomMargin = (int) DensityUtil.dpToPx(context, 10);
			bottomLayout.setLayoutParams(bottomParams);

			slidingPanel.post(new PanelRelayoutTask(this));
		}

		// The toggles are only ever checked here, never unchecked; an off system setting leaves
		// each toggle as it was.
		if (SystemSettings.isWifiEnabled(context)) {
			wifiToggle.setChecked(true); 
		}
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			if (SystemSettings.isAirplaneModeOn(context)) {
				planeToggle.setChecked(true);
			}
		}
		if (SystemSettings.isBluetoothEnabled()) {
			bluetoothToggle.setChecked(true);
		}
		if (SystemSettings.isAutoRotate(context)) {
			orientationToggle.setChecked(true);
		}
		// The bar covers 0 to 255 because onFinishInflate sets its max to 0xFF. When auto
		// brightness is on, the bar is disabled and the auto icon is shown instead of loading the
		// current level.
		brightnessBar.setOnSeekBarChangeListener(new BrightnessChangeListener(this));
		ImageView autoBrightnessIcon = (ImageView) findViewById(R.id.imageView2);
		autoBrightnessIcon.setOnClickListener(new AutoBrightnessClickListener(this,autoBrightnessIcon));
		if (SystemSettings.isAutoBrightness(context)) {
			brightnessBar.setEnabled(false);
			autoBrightnessIcon.setImageResource(R.drawable.ic_auto_brightness);
		} else {
			brightnessBar.setProgress(SystemSettings.getScreenBrightness(context));
		}
		requestFocus();
		requestLayout();
		// The max is set before the progress because a SeekBar clamps progress to its current max.
		volumeBar.setMax(audioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		volumeBar.setProgress(audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC));
		volumeBar.setOnSeekBarChangeListener(new VolumeChangeListener(this));
		// The placeholder text Music is swapped for the now-playing string only while music is
		// active; a real title set by MusicTitleListener is left alone.
		if (audioManager.isMusicActive() && musicNameView != null
				&& musicNameView.getText().equals("Music")) {
			musicNameView.setText(R.string.now_playing);
		}
		resetHideTimer();
	}

	/** Restart the 5 second timer of hideRunnable */
	public void resetHideTimer() {
		// Removing before posting keeps at most one hide pending, so each call pushes the hide
		// back to a full 5000 ms from now. removeMessages(0) also drops any message posted with
		// what equal to 0.
		if (handler != null && hideRunnable != null) {
			handler.removeCallbacks(hideRunnable);
			handler.removeMessages(0);
			handler.postDelayed(hideRunnable, 5000);
		}
	}

	/** Sync system volume */
	public void syncVolume() {
		// The bar is null until inflation finishes; audioManager is set in setupLayout.
		if (volumeBar != null) {
			volumeBar.setProgress(audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC));
		}
	}

	/** Collapse the slide up panel. */
	public void collapsePanel() {
		// slidingPanel is assigned only in onFinishInflate, so it is null until inflation
		// completes.
		if (slidingPanel != null) {
			slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Leaving the window frees the camera and unregisters the title listener via releaseAll.
		releaseAll();
		active = false;
	}
	
	
	/** Apply the overlay's lock settings to the views. */
	public void applyConfig(OverlayControl control){
		// Calling setupLayout first means its preconditions also apply here. A new Shimmer is
		// built on each call.
		setupLayout();
		this.shimmer = new com.romainpiel.shimmer.Shimmer();
		clockView.setTextColor(control.getSettings().getTimeTextColor());
		dateView.setTextColor(control.getSettings().getDateTextColor());
		// With status turned off, the lock name is set to GONE, so it takes no space in the
		// layout.
		if(control.getSettings().isKeyStatus()){
			lockNameView.setVisibility(View.VISIBLE);
			lockNameView.setTextColor(control.getSettings().getStatusTextColor());
			lockNameView.setText(control.getSettings().getLockText());
		}else{
			lockNameView.setVisibility(View.GONE);
		}
		// Above Honeycomb the slider text is shown as is; at Honeycomb or below it gets a leading
		// > character. String concatenation turns a null slider text into the word null instead of
		// throwing.
		if (DeviceInfo.sdkInt > Build.VERSION_CODES.HONEYCOMB){
			slideText.setText(""+control.getSettings().getSliderText());
			shimmer.start(slideText);
		}else{
			slideText.setText(">"+control.getSettings().getSliderText());
			shimmer.start(slideText);
		}
		
		// Both typefaces are loaded from the app's assets on every call to applyConfig.
		clockView.setTypeface(Typeface.createFromAsset(context.getAssets(),
                "HELVETICANEUEULTRALIGHT.TTF"));
		dateView.setTypeface(Typeface.createFromAsset(context.getAssets(),
                "HELVETICANEUELIGHT.TTF"));
		
		// Both values are applied at once through updateDateTime instead of waiting for the next
		// time update.
		use24HourClock = control.getSettings().isDateFormatEnabled();
		datePattern = control.getSettings().getDateFormat();
		this.updateDateTime();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Every child view is looked up by id in layout_unlock, and the fields that are used later
		// depend on these lookups.
		rootLayout = (RelativeLayout) findViewById(R.id.rll_layout_unlock__rootview);
		clockView = (TextView) findViewById(R.id.clock);
		dateView = (TextView) findViewById(R.id.date);
		slideText = (ShimmerTextView) findViewById(R.id.tv_slide_text);
		lockNameView = (TextView) findViewById(R.id.tv_lockName);
		cameraIcon = (ImageView) findViewById(R.id.img_layout_unlock_camera);
		slidingPanel = (SlidingUpPanelLayout) findViewById(R.id.slu_layout_unlock);
		musicNameView = (TextView) findViewById(R.id.txv_layout_music_name_song);
		planeToggle = (ToggleImageButton) findViewById(R.id.ckb_layout_slideup_plane);
		wifiToggle = (ToggleImageButton) findViewById(R.id.ckb_layout_slideup_wifi);
		bluetoothToggle = (ToggleImageButton) findViewById(R.id.ckb_layout_slideup_bluetooth);
		orientationToggle = (ToggleImageButton) findViewById(R.id.ckb_layout_slideup_orientation);
		bottomLayout = (LinearLayout) findViewById(R.id.lin_slide_bottom);
		// From API 17 the airplane toggle is hidden, which matches the version checks that skip
		// reading airplane mode elsewhere.
		if (DeviceInfo.sdkInt >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			planeToggle.setVisibility(View.GONE);
		}
		muteButton = (ThreeStateButton) findViewById(R.id.ckb_layout_slideup_mute);
		brightnessBar = (SeekBar) findViewById(R.id.skb_layout_slideup_brightness);
		arrowIcon = (ImageView) findViewById(R.id.img_layout_slideup_arrow);
		flashButton = (ImageButton) findViewById(R.id.imv_layout_slideup_flash);
		slideupIcon = (ImageView) findViewById(R.id.img_layout_unlock_slideup);
		timerButton = (ImageButton) findViewById(R.id.imv_layout_slideup_timmer);
		calculatorButton = (ImageButton) findViewById(R.id.imv_layout_slideup_calculator);
		cameraButton = (ImageButton) findViewById(R.id.imv_layout_slideup_camera);
		cameraHeightFrame = (FrameLayout) findViewById(R.id.frl_layout_slideup_cameraheight);
		volumeBar = (SeekBar) findViewById(R.id.skb_layout_slideup_volumn);
		centerView = (FrameLayout) findViewById(R.id.frl_layout_unlock__center_view);

		prevButton = (ImageView) findViewById(R.id.btn_layout_slideup__prev);
		playPauseToggle = (ToggleImageButton) findViewById(R.id.tgb_layout_slideup__play_or_pase);

		nextButton = (ImageView) findViewById(R.id.btn_layout_slideup__next);

		// The listeners attached here were created in init by the constructor, so they already
		// exist when inflation finishes.
		prevButton.setOnClickListener(mediaClickListener);
		playPauseToggle.setOnClickListener(mediaClickListener);
		nextButton.setOnClickListener(mediaClickListener);
		flashButton.setOnClickListener(buttonClickListener);
		timerButton.setOnClickListener(buttonClickListener);
		calculatorButton.setOnClickListener(buttonClickListener);
		cameraButton.setOnClickListener(buttonClickListener);
		cameraIcon.setOnClickListener(buttonClickListener);

		planeToggle.setOnCheckedChangeListener(this);
		wifiToggle.setOnCheckedChangeListener(this);
		bluetoothToggle.setOnCheckedChangeListener(this);
		orientationToggle.setOnCheckedChangeListener(this);

		// A max of 0xFF matches the 0 to 255 range of Android's screen brightness setting.
		brightnessBar.setMax(0xFF);
		muteButton.setOnRingStateChangeListener(new RingStateListener(this));
		// Reads the static context, so this needs inflate to have set it before inflating.
		muteButton.setState(SystemSettings.getRingerMode(context));
		cameraIcon.setVisibility(VISIBLE);
		// The root touch listener collapses the panel whenever it is expanded.
		rootLayout.setOnTouchListener(new RootTouchListener(this));
		slidingPanel.addPanelSlideListener(new UnlockPanelListener(this));
		// The title listener is registered with the static context and stays registered until
		// releaseAll unregisters it.
		musicTitleListener = new MusicTitleListener(this);
		musicTitleListener.register(context);
	}

}
