/*
 * Builds the main lock screen: a three-page swipe pager over a background image with an optional
 * blur layer. The left page is a passcode page, a pattern page or an empty view, chosen by the
 * security style. The middle page is an UnlockLayout, and the right page is empty. After
 * inflation, init() must run: it reads settings from OverlayControlImpl, starts a
 * PhoneStateMonitor that sends this view its StateListener callbacks (battery, signal, time),
 * builds the background and adds the status bar, and release() stops that monitor. Status icons
 * change only while isNetworkMonitored() holds and the custom status bar views are bound.
 */
package lockview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.BatteryManager;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.NetworkIconUpdater;
import app.util.DeviceInfo;
import app.util.PhoneStateMonitor;
import app.util.StateListener;
import app.util.SystemSettings;
import app.core.OverlayControlImpl;
import app.core.ViewPagerAdapter;

import global.passcodelockscreen.R;

import app.lockutil.PhotoLoader;

import app.prefs.AppSettings;

import views.BlurringView;

import widget.MyViewPager;

public class MainLockView extends RelativeLayout implements StateListener {

	/**
	 * Read in init(); null before then, which makes isNetworkMonitored() return true.
	 */
	private AppSettings settings;
	private ImageView lockBackground;
	private TextView batteryText;
	private Context context;
	/**
	 * Set in init(): true when the security style is zero or more.
	 */
	boolean lockEnabled;
	MyViewPager pager;
	/**
	 * Looked up only on Honeycomb or later, so it stays null on older devices and every use checks
	 * for null.
	 */
	BlurringView blurView;
	/**
	 * Started in init() and stopped and cleared in release(); telephonyManager is taken from it.
	 */
	private PhoneStateMonitor phoneStateMonitor;
	private TelephonyManager telephonyManager;
	FrameLayout backgroundFrame;
	private ImageView networkIcon;
	private ImageView internetIcon;
	private TextView networkTitle;
	private ImageView batteryIcon;
	private ImageView silentIcon;
	private ImageView rotateIcon;
	private ImageView bluetoothIcon;
	/**
	 * Gates the debug logging in onSignalChanged.
	 */
	private boolean debug = false;
	private String tag = "MainLockView";
	public MainLockView(Context context) {
		super(context);
	}

	public MainLockView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MainLockView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@SuppressLint("NewApi")
	public MainLockView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}
	
	/**
	 * The layout's root must be a MainLockView for this cast to hold; init() is not called here.
	 */
	public static MainLockView inflate(Context context) {
		return (MainLockView) View.inflate(context, R.layout.layout_mainlockview, null);
	}
	
	/**
	 * Looks the icons up inside the inflated status bar view, not inside this view, then sets
	 * their first state from system settings. It then runs onTimeTick to fill in the network icon
	 * and carrier name. When the custom bar is not used, these fields stay null and the setters
	 * skip them.
	 */
	private void bindStatusViews(View view){
		
		batteryText = (TextView) view.findViewById(R.id.txt_battery);
		internetIcon = (ImageView) view.findViewById(R.id.image_inernet);
		bluetoothIcon = (ImageView) view.findViewById(R.id.icon_bluetooth);
		rotateIcon = (ImageView) view.findViewById(R.id.icon_rotate);
		silentIcon = (ImageView) view.findViewById(R.id.icon_silent);
		networkIcon = (ImageView) view.findViewById(R.id.icon_network);
		networkTitle = (TextView) view.findViewById(R.id.network_title);
		batteryIcon = (ImageView) view.findViewById(R.id.icon_battery);
		setBluetoothVisible(SystemSettings.isBluetoothEnabled());
		setRotateVisible(SystemSettings.isAutoRotate(context));
		setSilentVisible(SystemSettings.isSilent(context));
		onTimeTick();
	}

	@SuppressLint("NewApi")
	private void addStatusBar() {
		if (settings.isStatusBarVisible()) {
			int color = settings.getStatusBgColor();
			View view = new View(context);
			// A custom status bar gets the real icons; otherwise a plain strip in the chosen
			// colour at half alpha just covers the system bar area.
			if (isNetworkMonitored()) {
				view = View.inflate(context, R.layout.layout_status_bar, null);
				bindStatusViews(view);
				view.setBackgroundColor(color);
			}else{
				view.setBackgroundColor(color);
				ViewCompat.setAlpha(view, 0.5F);
			}
				((RelativeLayout) findViewById(R.id.not_tray)).addView(
						view, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, getStatusBarHeight()));
		}
	}

	/**
	 * The gate for every status icon update: true before init() (settings null), or when the
	 * status bar is both visible and custom.
	 */
	@Override
	public boolean isNetworkMonitored() {
		return settings == null || (settings.isStatusBarVisible() && settings.isCustomStatusBar());
	}

	/**
	 * keyPressCount and lastKeyTime detect quick repeats of the volume keys.
	 */
	private int keyPressCount = 0;
	private long lastKeyTime = 0;

	/**
	 * Example: a press at t=0 sets the count to 1, and a press at t=600 ms makes it 2 and hides
	 * the overlay. Every press inside the window moves lastKeyTime on, so the one-second window
	 * slides. A press 1.5 s after the last one starts the count again at 1.
	 */
	private boolean onVolumeKeyPressed() {
		if (System.currentTimeMillis() - lastKeyTime < 1000) {
			keyPressCount++;
			lastKeyTime = System.currentTimeMillis();
			if (keyPressCount > 1 && OverlayControlImpl.getInstance() != null) { // repeated volume presses within a second hide the overlay
				OverlayControlImpl.getInstance().hideOverlay(true);
			}
		} else {
			keyPressCount = 1;
			lastKeyTime = System.currentTimeMillis();
		}
		return true;
	}

	private void setupBackground() {
		
		backgroundFrame = (FrameLayout) findViewById(R.id.frl_layout_lock_screen_background);
		lockBackground = (ImageView) findViewById(R.id.lock_background);
		
		if (DeviceInfo.sdkInt >= Build.VERSION_CODES.HONEYCOMB) {
			blurView = (BlurringView) findViewById(R.id.blurImg);
		}
		
		// The start time goes to BlurTimingCallback together with this view when the background
		// request is made.
		long startTime = System.currentTimeMillis();
		BlurTimingCallback callback = new BlurTimingCallback(this, startTime);
		PhotoLoader.buildRequest(context, settings).into(lockBackground, callback);
	}

	private void setBatteryLifeResource(int resourceId) {
		batteryIcon.setImageResource(resourceId);
	}

	private void setNetworkImage(int resourceId) {
		if (networkIcon != null)
			networkIcon.setImageResource(resourceId);
	}

	/**
	 * Any offset above 0 turns paging off; an offset of exactly 0 turns it back on. The blur alpha
	 * follows the offset, so at 0.5 the blur is half opaque and at 0 it is hidden.
	 */
	public void onPageSlide(float positionOffset) {
		if (positionOffset > 0)
			pager.setPagingEnabled(false);
		else
			pager.setPagingEnabled(true);
		if (blurView != null)
			ViewCompat.setAlpha(blurView, positionOffset);
	}

	/**
	 * batteryText is null unless the custom status bar was bound. While charging, the charging
	 * icon is shown whatever the level. Otherwise levels 1–25 use battery1, 26–50 battery2, 51–75
	 * battery3 and above 75 battery4; level 0 leaves the icon as it was.
	 */
	@Override
	public void onBatteryChanged(int status, int level) {
		if (batteryText != null) {
			batteryText.setText(level + "%");
			if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
				setBatteryLifeResource(R.drawable.battery_charging);
			} else {
				if (level > 0 && level <= 25) {
					setBatteryLifeResource(R.drawable.battery1);
				} else if (level > 10 && level <= 25) {
					setBatteryLifeResource(R.drawable.battery1);
				} else if (level > 25 && level <= 50) {
					setBatteryLifeResource(R.drawable.battery2);
				} else if (level > 50 && level <= 75) {
					setBatteryLifeResource(R.drawable.battery3);
				} else if (level > 75) {
					setBatteryLifeResource(R.drawable.battery4);
				}
			}

		}
	}

	public void setBluetoothVisible(boolean isBluetoothOn) {
		if (isNetworkMonitored()) {
			// GONE rather than INVISIBLE, so a hidden icon also gives up its space in the bar.
			int state = isBluetoothOn ? View.VISIBLE : View.GONE;
			if (bluetoothIcon != null) {
				bluetoothIcon.setVisibility(state);
			}
		}
	}

	/**
	 * The UnlockLayout's wifi toggle is refreshed on every tick. The network icon and carrier name
	 * are refreshed only when the custom bar is in use.
	 */
	@Override
	public void onTimeTick() {
		if (UnlockLayout.getInstance() != null)
			UnlockLayout.getInstance().refreshWifiToggle();
		if (isNetworkMonitored()) {
			NetworkIconUpdater.updateNetworkIcon(internetIcon);
			updateCarrierName();
		}
	}

	@Override
	public void onSignalChanged(int asuLevel, int state) {
		if (debug) {
			Log.e(tag, " state" + state + asuLevel);
		}
		if (isNetworkMonitored() && networkTitle != null) {
			if (networkTitle == null) {
				return;
			}
			// An absent SIM, or an ASU of 0 or less, hides the signal icon and shows the
			// no-service text.
			if (state == TelephonyManager.SIM_STATE_ABSENT || asuLevel <= 0) {
				networkIcon.setVisibility(View.GONE);
				networkTitle.setText(R.string.no_service);
				return;
			} else {
				networkIcon.setVisibility(View.VISIBLE);
				String networkOperator = telephonyManager.getNetworkOperatorName();
				// Falls back to the SIM operator name when no network operator name is given.
				if (networkOperator == null) {
					networkOperator = telephonyManager.getSimOperatorName();
				}
				if (networkOperator != null) {
					networkTitle.setText(networkOperator);
				}
			}
			if (debug) {
			}
			// Buckets of 20 ASU: for example, 35 gives signal_2 and anything from 80 up gives
			// signal_5.
			if (asuLevel > 0 && asuLevel < 20) {
				setNetworkImage(R.drawable.signal_1);
			} else if (asuLevel >= 20 && asuLevel < 40) {
				setNetworkImage(R.drawable.signal_2);
			} else if (asuLevel >= 40 && asuLevel < 60) {
				setNetworkImage(R.drawable.signal_3);
			} else if (asuLevel >= 60 && asuLevel < 80) {
				setNetworkImage(R.drawable.signal_4);
			} else if (asuLevel >= 80) {
				setNetworkImage(R.drawable.signal_5);
			}
		}
	}

	public void setSilentVisible(boolean silent) {
		if (isNetworkMonitored()) {
			int state = silent ? View.VISIBLE : View.GONE;
			if (silentIcon != null)
				silentIcon.setVisibility(state);
		}
	}

	@Override
	public void onTimeChanged() {
		if (UnlockLayout.getInstance() != null)
			UnlockLayout.getInstance().updateDateTime();
	}

	public void setRotateVisible(boolean auto) {
		if (isNetworkMonitored()) {
			int state = auto ? View.VISIBLE : View.GONE;
			if (rotateIcon != null) {
				rotateIcon.setVisibility(state);
			}
		}
	}

	/** Initialize all components here */
	public void init() {
		// The order matters: settings must be loaded before setupBackground() and addStatusBar()
		// read them. telephonyManager must also be set before addStatusBar(), because
		// bindStatusViews → onTimeTick → updateCarrierName uses it.
		context = getContext();
		settings = OverlayControlImpl.getInstance().getSettings();
		PhotoLoader.loadImage(context, settings);
		UnlockLayout layout = UnlockLayout.inflate(context, null);
		pager = (MyViewPager) findViewById(R.id.main_swipe);
		
		final int secMode = settings.getSecurityStyle();
		// A negative security style means no lock page, so the left page becomes an empty view.
		if (secMode >= 0)
			lockEnabled = true;
		else
			lockEnabled = false;

		// 0: passcode page, 1: pattern page, otherwise an empty page
		View leftView;
		if (secMode == 0) {
			leftView = PasscodeView.inflate(context, null);
		} else if (secMode == 1) {
			// The pattern page gets the pager so that its pattern widget can hold it (see
			// PatternLockView.initViews).
			leftView = PatternLockView.inflate(context, pager);
		} else {
			leftView = new View(context);
		}
		View rightView = new View(context);

		// Page indices: 0 is the lock entry page, 1 the unlock layout, 2 the empty page;
		// setCurrentItem(1) starts on the middle page.
		View[] pageViews = { leftView, layout, rightView };
		phoneStateMonitor = new PhoneStateMonitor(context, this);
		phoneStateMonitor.startMonitoring();
		telephonyManager = phoneStateMonitor.getTelephonyManager();
		setupBackground();
		addStatusBar();
		pager.setAdapter(new ViewPagerAdapter(pageViews));
		// A limit of 3 keeps all three pages alive, so the entry page keeps its state while off
		// screen.
		pager.setOffscreenPageLimit(3);
		pager.setCurrentItem(1);
		if (blurView != null)
			ViewCompat.setAlpha(blurView, 0f);
		pager.addOnPageChangeListener(new PageChangeListener(this));
		if (UnlockLayout.getInstance() != null)
			UnlockLayout.getInstance().applyConfig(OverlayControlImpl.getInstance());
		if (UnlockLayout.getInstance() != null)
			UnlockLayout.getInstance().onPanelChanged();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int action = event.getAction();
		int keycode = event.getKeyCode();
		Log.e("dispatchKeyEvent", action + " " + keycode);
		if (OverlayControlImpl.getInstance() != null && OverlayControlImpl.getInstance().getSettings().isEmergencyExit()) {
			switch (keycode) {
			case KeyEvent.KEYCODE_HOME:
				Log.e("dispatchKeyEvent", action + " HOME");
				return super.dispatchKeyEvent(event);
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				if (action == KeyEvent.ACTION_DOWN)
					onVolumeKeyPressed();
				break;
			case KeyEvent.KEYCODE_VOLUME_UP:
				if (action == KeyEvent.ACTION_DOWN)
					onVolumeKeyPressed();
				break;
			default:
				return super.dispatchKeyEvent(event);
			}
		} else {
			if (UnlockLayout.getInstance() != null)
				UnlockLayout.getInstance().syncVolume();
			return super.dispatchKeyEvent(event);
		}
		return true; // consume it
	}

	@Override
	public boolean dispatchKeyEventPreIme(KeyEvent event) {
		int action = event.getAction();
		int keycode = event.getKeyCode();
		Log.e("dispatchKeyEventPreIme", action + " " + keycode);
		return super.dispatchKeyEventPreIme(event);
	}

	public void resetToMain() {
		// Returns to the middle page and refreshes the status icons.
		if (pager != null)
			pager.setCurrentItem(1);
		onTimeTick();
	}

	/** Stop all monitoring and monitoring jobs here */
	public void release() {
		// Clearing the field turns a second call into a no-op.
		if (phoneStateMonitor != null) {
			phoneStateMonitor.stopMonitoring();
			phoneStateMonitor = null;
		}
	}

	/***
	 * Update carrier name in the status bar
	 */
	protected void updateCarrierName() {
		if (networkTitle != null) {
			if (networkTitle == null) {
				return;
			}
			// Acts only when the SIM is ready; in any other state the current text and icon are
			// kept. A found operator shows a fixed signal_4 icon until onSignalChanged reports a
			// real level.
			int simState = telephonyManager.getSimState();
			if (simState == TelephonyManager.SIM_STATE_READY) {
				String networkOperator = telephonyManager.getNetworkOperatorName();
				if (networkOperator == null) {
					networkOperator = telephonyManager.getSimOperatorName();
				}
				if (networkOperator != null) {
					networkTitle.setText(networkOperator);
					networkIcon.setVisibility(View.VISIBLE);
					networkIcon.setImageResource(R.drawable.signal_4);
				} else {
					networkIcon.setVisibility(View.GONE);
					networkTitle.setText(R.string.no_service);
				}
			}
		}
	}

	public int getStatusBarHeight() {
		int resourceId;
		// Falls back to 24 raw pixels when the system status_bar_height dimension can't be found.
		// In that case getIdentifier returns 0, and a lookup error is also treated as 0.
		int height = 24;
		try {
			resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		} catch (Exception e) {
			resourceId = 0;
		}
		if (resourceId < 1) {
			return height;
		}
		return context.getResources().getDimensionPixelSize(resourceId);
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		Log.e("onConfigurationChanged", newConfig.toString());
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	public void setPagingEnabled(boolean isEnabled) {
		// pager is null until init() runs, so calls made before that do nothing.
		if (pager != null) {
			pager.setPagingEnabled(isEnabled);
		}
	}


}
