/*
 * Turns system broadcasts for battery changes, minute ticks and time or time zone changes, plus
 * telephony signal readings, into StateListener calls. startMonitoring registers the broadcast
 * receiver and, only when the listener asks for network state, the signal listener; stopMonitoring
 * undoes both. The monitoring flag turns repeated starts or stops into no-ops, and a start needs a
 * matching stop on the same context so the receiver is unregistered.
 */
package app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

/** Passes battery, clock and signal changes to a StateListener while monitoring. */
public class PhoneStateMonitor {

	private final Context context;
	private final StateListener listener;
	private final TelephonyManager telephonyManager;
	/**
	 * True from startMonitoring until stopMonitoring.
	 */
	private boolean monitoring;

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
				int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
				// The raw level becomes a percentage; a zero or negative scale falls back to 100,
				// so level 45 of scale 50 gives 90.
				int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / (scale > 0 ? scale : 100);
				listener.onBatteryChanged(intent.getIntExtra(BatteryManager.EXTRA_STATUS,
						BatteryManager.BATTERY_STATUS_UNKNOWN), level);
			} else if (Intent.ACTION_TIME_TICK.equals(action)) {
				listener.onTimeTick();
			} else {
				listener.onTimeChanged();
			}
		}
	};

	private final PhoneStateListener signalListener = new PhoneStateListener() {
		@Override
		public void onSignalStrengthsChanged(SignalStrength signalStrength) {
			int asuLevel;
			if (DeviceInfo.sdkInt >= Build.VERSION_CODES.M) {
				// getLevel is 0 (none) to 4 (great)
				asuLevel = signalStrength.getLevel() * 25;
			} else {
				// GSM asu is 0 to 31, 99 when unknown
				int asu = signalStrength.getGsmSignalStrength();
				// Unknown (99) maps to 0; by integer division asu 31 gives 100 and asu 15 gives
				// 48.
				asuLevel = asu == 99 ? 0 : asu * 100 / 31;
			}
			listener.onSignalChanged(asuLevel, telephonyManager.getSimState());
		}
	};

	public PhoneStateMonitor(Context context, StateListener listener) {
		this.context = context;
		this.listener = listener;
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public void startMonitoring() {
		if (monitoring)
			return;
		monitoring = true;
		IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		filter.addAction(Intent.ACTION_TIME_TICK);
		filter.addAction(Intent.ACTION_TIME_CHANGED);
		filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
		context.registerReceiver(receiver, filter);
		if (listener.isNetworkMonitored())
			telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
	}

	public void stopMonitoring() {
		if (!monitoring)
			return;
		monitoring = false;
		context.unregisterReceiver(receiver);
		telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_NONE);
	}

	public TelephonyManager getTelephonyManager() {
		return telephonyManager;
	}
}
