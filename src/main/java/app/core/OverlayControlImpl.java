package app.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Build;
import android.view.WindowManager;
import android.widget.ImageView;

import app.prefs.AppSettings;
import global.passcodelockscreen.R;
import lockview.MainLockView;

/**
 * Shows the lock screen (a MainLockView) as a window over everything else and removes it again.
 * The instance lives as long as the process; getInstance() is null until LockerService made it.
 */
public class OverlayControlImpl implements OverlayControl {

	private static OverlayControlImpl instance;

	private final Context context;
	private final WindowManager windowManager;
	private final AppSettings settings;
	private MainLockView lockView;
	private ToneGenerator toneGenerator;

	private OverlayControlImpl(Context context) {
		this.context = context;
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		settings = AppSettings.getInstance(context);
	}

	public static OverlayControlImpl getInstance() {
		return instance;
	}

	public static OverlayControlImpl getInstance(Context context) {
		if (instance == null)
			instance = new OverlayControlImpl(context.getApplicationContext());
		return instance;
	}

	@Override
	public AppSettings getSettings() {
		return settings;
	}

	public WindowManager getWindowManager() {
		return windowManager;
	}

	/** Add the lock screen window with the stored settings, unless it is already shown. */
	@SuppressWarnings("deprecation")
	public void showOverlay() {
		if (lockView != null)
			return;
		settings.loadSettings();
		int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
				? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
				: WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, type,
				WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN
						| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED,
				PixelFormat.TRANSLUCENT);
		lockView = MainLockView.inflate(context);
		lockView.init();
		windowManager.addView(lockView, params);
	}

	@Override
	public void hideOverlay(boolean unlocked) {
		if (lockView == null)
			return;
		lockView.release();
		windowManager.removeView(lockView);
		lockView = null;
		if (unlocked && settings.isSoundEnabled()) {
			if (toneGenerator == null)
				toneGenerator = new ToneGenerator(AudioManager.STREAM_SYSTEM, 80);
			toneGenerator.startTone(ToneGenerator.TONE_PROP_ACK, 150);
		}
	}

	@Override
	public void refreshContent() {
		if (lockView != null)
			lockView.resetToMain();
	}

	/** The panel's Bluetooth toggle: the status bar's Bluetooth icon follows it. */
	public void setBluetoothIconVisible(boolean bluetoothOn) {
		if (lockView != null)
			lockView.setBluetoothVisible(bluetoothOn);
	}

	/** The panel's auto-rotate toggle: the status bar's rotation icon follows it. */
	public void setRotateIconVisible(boolean autoRotate) {
		if (lockView != null)
			lockView.setRotateVisible(autoRotate);
	}

	/** Darkens the background as the panel slides up (level 0 to 1). */
	public void setBrightness(float level) {
		if (lockView != null)
			((ImageView) lockView.findViewById(R.id.lock_background))
					.setColorFilter(Color.argb((int) (level * 0x99), 0, 0, 0));
	}
}
