package app.util;

/** Receives the phone state that PhoneStateMonitor watches. */
public interface StateListener {

	/** Battery changed: status is a BatteryManager.BATTERY_STATUS_* value, level a percentage. */
	void onBatteryChanged(int status, int level);

	/** A minute has passed. */
	void onTimeTick();

	/** Signal strength changed: asuLevel from 0 (none) to 100, state the SIM state. */
	void onSignalChanged(int asuLevel, int state);

	/** The time or time zone was set. */
	void onTimeChanged();

	/** Whether the signal strength is wanted. */
	boolean isNetworkMonitored();
}
