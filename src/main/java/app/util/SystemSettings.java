/*
 * Static helpers that read and switch device settings. Wi-Fi and the ringer go through their
 * system services and Bluetooth through the default adapter. Airplane mode, auto-rotate,
 * brightness mode and brightness level are read and written as Settings.System integers through
 * the content resolver. Each getter supplies a default for a missing entry, so absent airplane,
 * rotate or brightness values read as off, manual or 0.
 */
package app.util;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;

/** Reads and switches the system settings that the lock screen's panel and status bar show. */
public class SystemSettings {

	private static WifiManager wifi(Context context) {
		return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}

	private static AudioManager audio(Context context) {
		return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}

	public static boolean isWifiEnabled(Context context) {
		return wifi(context).isWifiEnabled();
	}

	public static void setWifi(Context context, boolean enabled) {
		wifi(context).setWifiEnabled(enabled);
	}

	/** Airplane mode as apps could read and switch it below API 17 (the panel hides it from 17). */
	@SuppressWarnings("deprecation")
	public static boolean isAirplaneModeOn(Context context) {
		return Settings.System.getInt(context.getContentResolver(),
				Settings.System.AIRPLANE_MODE_ON, 0) != 0;
	}

	@SuppressWarnings("deprecation")
	public static void setAirplaneMode(Context context, boolean on) {
		Settings.System.putInt(context.getContentResolver(),
				Settings.System.AIRPLANE_MODE_ON, on ? 1 : 0);
		// The broadcast carries the new state in its "state" extra, so receivers learn of the
		// change that the setting write made.
		Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
		intent.putExtra("state", on);
		context.sendBroadcast(intent);
	}

	/** The AudioManager ringer mode. */
	public static int getRingerMode(Context context) {
		return audio(context).getRingerMode();
	}

	public static void setRingerMode(Context context, int mode) {
		audio(context).setRingerMode(mode);
	}

	public static boolean isSilent(Context context) {
		// Vibrate mode counts as not silent; only RINGER_MODE_SILENT returns true.
		return getRingerMode(context) == AudioManager.RINGER_MODE_SILENT;
	}

	public static boolean isBluetoothEnabled() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		// A device without Bluetooth has no default adapter (null) and reads as off.
		return adapter != null && adapter.isEnabled();
	}

	public static void setBluetooth(boolean enabled) {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		// Without an adapter the request is dropped with no error.
		if (adapter == null) {
			return;
		}
		if (enabled) {
			adapter.enable();
		} else {
			adapter.disable();
		}
	}

	public static boolean isAutoRotate(Context context) {
		// Only exactly 1 counts as on; a missing entry reads as 0, so it counts as off.
		return Settings.System.getInt(context.getContentResolver(),
				Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
	}

	public static void setAutoRotate(Context context, boolean enabled) {
		Settings.System.putInt(context.getContentResolver(),
				Settings.System.ACCELEROMETER_ROTATION, enabled ? 1 : 0);
	}

	/**
	 * Reports whether the device declares a camera flash.
	 */
	public static boolean hasFlash(PackageManager packageManager) {
		return packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
	}

	public static boolean isAutoBrightness(Context context) {
		// A missing entry defaults to manual, so it reads as not automatic.
		return Settings.System.getInt(context.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS_MODE,
				Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
	}

	public static void setAutoBrightness(Context context, boolean auto) {
		Settings.System.putInt(context.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS_MODE,
				auto ? Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC
						: Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
	}

	/** Screen brightness, 0 to 255. */
	public static int getScreenBrightness(Context context) {
		return Settings.System.getInt(context.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS, 0);
	}

	public static void setScreenBrightness(Context context, int brightness) {
		// The value is written unchanged; nothing here keeps it within 0 to 255.
		Settings.System.putInt(context.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS, brightness);
	}

}
