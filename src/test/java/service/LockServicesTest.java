/*
 * Checks when PermanentService and LockerService put the lock on screen. With the lock enabled, a
 * screen-off broadcast while PermanentService runs asks for LockerService, which adds one
 * MainLockView as an application overlay window. Once PermanentService is destroyed, screen-off
 * starts nothing. With the lock disabled, LockerService adds no overlay unless its intent carries
 * the "preview" extra.
 */
package service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import app.core.OverlayControlImpl;
import app.prefs.AppSettings;
import lockview.MainLockView;

@RunWith(RobolectricTestRunner.class)
public class LockServicesTest {

	private Application app;
	private AppSettings settings;

	@Before
	public void setUp() {
		// Clears the singletons so each test gets settings and overlay state bound to its own
		// Application.
		ReflectionHelpers.setStaticField(AppSettings.class, "instance", null);
		ReflectionHelpers.setStaticField(OverlayControlImpl.class, "instance", null);
		app = RuntimeEnvironment.getApplication();
		settings = AppSettings.getInstance(app);
	}

	private List<View> overlays() {
		return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews();
	}

	@Test
	public void screenOffWhileLockOnShowsOverlayUntilServiceStops() {
		settings.setLockEnabled(true);
		ServiceController<PermanentService> permanent = Robolectric.buildService(PermanentService.class).create()
				.startCommand(0, 1);
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		// Robolectric records the start request without running it, so the test starts
		// LockerService itself with the recorded intent.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(LockerService.class.getName(), started.getComponent().getClassName());

		Robolectric.buildService(LockerService.class, started).create().startCommand(0, 2);
		assertEquals(1, overlays().size());
		View lock = overlays().get(0);
		assertTrue(lock instanceof MainLockView);
		assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
				((WindowManager.LayoutParams) lock.getLayoutParams()).type);

		permanent.destroy();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		// After destroy, the screen-off broadcast starts no service.
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void lockOffShowsOnlyPreview() {
		settings.setLockEnabled(false);
		Robolectric.buildService(LockerService.class, new Intent()).create().startCommand(0, 1);
		assertTrue(overlays().isEmpty());
		Robolectric.buildService(LockerService.class, new Intent().putExtra("preview", true)).create()
				.startCommand(0, 2);
		assertEquals(1, overlays().size());
	}
}
