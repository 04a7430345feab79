package service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.core.OverlayControlImpl;
import app.prefs.AppSettings;

/**
 * Shows the lock screen overlay when started: while the lock is on, or always when started with
 * the extra "preview".
 */
public class LockerService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		boolean preview = intent != null && intent.getBooleanExtra("preview", false);
		AppSettings settings = AppSettings.getInstance(this);
		settings.loadSettings();
		if (preview || settings.isLockEnabled())
			OverlayControlImpl.getInstance(this).showOverlay();
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
