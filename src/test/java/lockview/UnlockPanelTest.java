/*
 * Tests the slide-up quick-settings panel of UnlockLayout shown over the preview lock. Setup
 * starts LockerService in preview mode and takes the UnlockLayout singleton that it builds. The
 * helpers send touch gestures that start on the panel's arrow, advance the main looper in 20 or 50
 * ms steps, and call computeScroll by hand so the slide animation progresses. Tests check panel
 * state changes, the fading of the clock and date, and toggles that write to WifiManager,
 * Bluetooth, Settings.System and AudioManager. Others cover the torch camera, media key events and
 * the intents that shortcuts send to LockActivity.
 */
package lockview;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.core.OverlayControlImpl;
import app.prefs.AppSettings;
import global.passcodelockscreen.LockActivity;
import global.passcodelockscreen.R;
import service.LockerService;
import views.ToggleImageButton;

@RunWith(RobolectricTestRunner.class)
public class UnlockPanelTest {
	private Application app;
	private ContentResolver cr;
	private AudioManager audio;
	private UnlockLayout layout;

	@Before
	public void showLockScreen() throws Exception {
		// Clears the static singletons so that this test's service start builds new settings and
		// overlay objects for the current Application.
		ReflectionHelpers.setStaticField(AppSettings.class, "instance", null);
		ReflectionHelpers.setStaticField(OverlayControlImpl.class, "instance", null);
		app = RuntimeEnvironment.getApplication();
		cr = app.getContentResolver();
		audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		Robolectric.buildService(LockerService.class, new Intent().putExtra("preview", true))
				.create().startCommand(0, 1);
		// Drains posted tasks so the overlay and its UnlockLayout exist before the singleton is
		// read.
		shadowOf(getMainLooper()).idle();
		layout = UnlockLayout.getInstance();
	}

	/**
	 * Draining the looper after the click lets any work the click posted take effect before
	 * assertions.
	 */
	private void click(int id) {
		layout.findViewById(id).performClick();
		shadowOf(getMainLooper()).idle();
	}

	/**
	 * The key event goes straight to the view, so DPAD keys on a SeekBar move its progress by the
	 * bar's key step, and its change listener applies the value.
	 */
	private void press(int id, int keyCode) {
		layout.findViewById(id).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
	}

	/** Display frames: the panel's slide animation runs in computeScroll. */
	private void frames(int count) {
		// Each frame advances the clock 20 ms and steps the panel's scroll, so 50 frames cover one
		// second of animation.
		for (int i = 0; i < count; i++) {
			shadowOf(getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
			layout.slidingPanel.computeScroll();
		}
	}

	/** A finger on the panel's arrow, moved up through the given heights. */
	private void drag(float... ys) {
		View arrow = layout.findViewById(R.id.img_layout_slideup_arrow);
		// The finger's x is the arrow's centre in slidingPanel coordinates: the panel child's
		// left, plus the arrow's left, plus half its width.
		float x = arrow.getWidth() / 2f + layout.slidingPanel.getChildAt(1).getLeft() + arrow.getLeft();
		// The finger starts half an arrow height below the top of the panel child, on the arrow's
		// row.
		float y0 = layout.slidingPanel.getChildAt(1).getTop() + arrow.getHeight() / 2f;
		touch(MotionEvent.ACTION_DOWN, x, y0);
		for (float y : ys)
			touch(MotionEvent.ACTION_MOVE, x, y);
	}

	private void touch(int action, float x, float y) {
		// Every event carries the current uptime and is followed by 50 ms of looper time, so a
		// drag plays out as a gesture at 50 ms per step.
		long t = SystemClock.uptimeMillis();
		layout.slidingPanel.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
		shadowOf(getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
	}

	private void expand() {
		// Dragging to y=0 and lifting leaves the panel EXPANDED, as the first test asserts.
		drag(420, 300, 0, 0);
		touch(MotionEvent.ACTION_UP, 0, 0);
	}

	@Test
	public void panelOpensWithSystemStateFadesInfoAndCollapses() {
		((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
		BluetoothAdapter.getDefaultAdapter().enable();
		Settings.System.putInt(cr, Settings.System.ACCELEROMETER_ROTATION, 1);
		View date = layout.findViewById(R.id.date);

		// Stopping partway (420 to 300) leaves the date partly faded and already hides the camera
		// icon.
		drag(420, 400, 300);
		assertTrue(date.getAlpha() > 0f && date.getAlpha() < 1f);
		assertEquals(View.GONE, layout.cameraIcon.getVisibility());
		drag(0, 0);
		touch(MotionEvent.ACTION_UP, 0, 0);
		assertEquals(PanelState.EXPANDED, layout.slidingPanel.getPanelState());
		assertEquals(0f, date.getAlpha(), 0.01f);
		assertEquals(View.INVISIBLE, layout.findViewById(R.id.clock).getVisibility());
		assertTrue(((ToggleImageButton) layout.findViewById(R.id.ckb_layout_slideup_wifi)).isChecked());
		assertTrue(((ToggleImageButton) layout.findViewById(R.id.ckb_layout_slideup_bluetooth)).isChecked());
		assertTrue(((ToggleImageButton) layout.findViewById(R.id.ckb_layout_slideup_orientation)).isChecked());
		assertEquals(View.GONE, layout.findViewById(R.id.ckb_layout_slideup_plane).getVisibility());

		// A touch on the root view outside the panel collapses it, and 50 frames let the slide
		// finish.
		layout.findViewById(R.id.rll_layout_unlock__rootview)
				.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		frames(50);
		assertEquals(PanelState.COLLAPSED, layout.slidingPanel.getPanelState());
		assertEquals(1f, date.getAlpha(), 0.01f);
		assertEquals(View.VISIBLE, layout.findViewById(R.id.clock).getVisibility());
		assertEquals(View.VISIBLE, layout.cameraIcon.getVisibility());
	}

	@Test
	public void tapOnTheOpenPanelKeepsItOpenAndATapAboveCollapsesIt() {
		expand();
		frames(50);
		View panel = layout.slidingPanel.getChildAt(1);
		View content = (View) layout.findViewById(R.id.skb_layout_slideup_volumn).getParent();
		// Adds up the panel's and the content parent's offsets to reach a point 4 px inside the
		// content, in slidingPanel coordinates.
		float x = panel.getLeft() + content.getLeft() + 4, y = panel.getTop() + content.getTop() + 4;
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(50);
		assertEquals(PanelState.EXPANDED, layout.slidingPanel.getPanelState());
		// A tap at (10,10), above the open panel, collapses it.
		touch(MotionEvent.ACTION_DOWN, 10, 10);
		touch(MotionEvent.ACTION_UP, 10, 10);
		frames(50);
		assertEquals(PanelState.COLLAPSED, layout.slidingPanel.getPanelState());
	}

	@Test
	public void panelCollapsesFiveSecondsAfterTheHideTimerIsReset() {
		expand();
		layout.resetHideTimer();
		// Timeline from the reset: 3900 ms plus 50 frames of 20 ms is 4900 ms, and the panel is
		// still open. Another second brings it to 5900 ms, and by then it has collapsed, so the
		// timer fires between those points and the slide finishes within the remaining frames.
		shadowOf(getMainLooper()).idleFor(3900, TimeUnit.MILLISECONDS);
		frames(50);
		assertEquals(PanelState.EXPANDED, layout.slidingPanel.getPanelState());
		frames(50);
		assertEquals(PanelState.COLLAPSED, layout.slidingPanel.getPanelState());
	}

	@Test
	public void togglesSwitchTheSystemSettings() {
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		boolean wifiOn = wifi.isWifiEnabled();
		click(R.id.ckb_layout_slideup_wifi);
		assertEquals(!wifiOn, wifi.isWifiEnabled());
		click(R.id.ckb_layout_slideup_wifi);
		assertEquals(wifiOn, wifi.isWifiEnabled());
		click(R.id.ckb_layout_slideup_bluetooth);
		assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
		click(R.id.ckb_layout_slideup_orientation);
		assertEquals(1, Settings.System.getInt(cr, Settings.System.ACCELEROMETER_ROTATION, 0));
		click(R.id.ckb_layout_slideup_orientation);
		// The two orientation clicks write 1 and then 0 to ACCELEROMETER_ROTATION, and the getInt
		// defaults are chosen opposite to the expected value, so a missing key fails.
		assertEquals(0, Settings.System.getInt(cr, Settings.System.ACCELEROMETER_ROTATION, 1));

		// After one DPAD step the music stream volume must equal the bar's new progress.
		press(R.id.skb_layout_slideup_volumn, KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals(((SeekBar) layout.findViewById(R.id.skb_layout_slideup_volumn)).getProgress(),
				audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		SeekBar brightness = (SeekBar) layout.findViewById(R.id.skb_layout_slideup_brightness);
		// The imageView2 button switches the brightness mode between automatic and manual, and the
		// brightness bar is disabled only while it is automatic.
		click(R.id.imageView2);
		assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC,
				Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
		assertFalse(brightness.isEnabled());
		click(R.id.imageView2);
		assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL,
				Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
		assertTrue(brightness.isEnabled());
	}

	@Test
	public void ringerCyclesSoundVibrateSilent() {
		// Starting from NORMAL, each click of the mute toggle moves one step: vibrate, then
		// silent, then back to normal.
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		expand();
		int[] expected = { AudioManager.RINGER_MODE_VIBRATE, AudioManager.RINGER_MODE_SILENT,
				AudioManager.RINGER_MODE_NORMAL };
		for (int mode : expected) {
			click(R.id.ckb_layout_slideup_mute);
			assertEquals(mode, audio.getRingerMode());
		}
	}

	@Test
	public void brightnessStaysWithin0To255() {
		Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS, 250);
		// setupLayout reads the stored brightness again, so the bar starts at 250.
		layout.setupLayout();
		SeekBar bar = (SeekBar) layout.findViewById(R.id.skb_layout_slideup_brightness);
		assertEquals(250, bar.getProgress());
		// A step up from 250 writes 255, and a step down from 5 writes 0, showing the written
		// value stays within 0 to 255 at both ends.
		press(R.id.skb_layout_slideup_brightness, KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals(255, Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS, -1));
		bar.setProgress(5);
		press(R.id.skb_layout_slideup_brightness, KeyEvent.KEYCODE_DPAD_LEFT);
		assertEquals(0, Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS, -1));
	}

	@Test
	public void torchSwitchesTheFlash() {
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
		// With a flash present, the first click opens the camera, sets torch mode, starts the
		// preview and selects the button. The second click stops the preview, drops the camera so
		// getCamera returns null, and deselects the button.
		click(R.id.imv_layout_slideup_flash);
		Camera camera = layout.getCamera();
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
		assertTrue(shadowOf(camera).isPreviewing());
		assertTrue(layout.findViewById(R.id.imv_layout_slideup_flash).isSelected());
		click(R.id.imv_layout_slideup_flash);
		assertFalse(shadowOf(camera).isPreviewing());
		assertNull(layout.getCamera());
		assertFalse(layout.findViewById(R.id.imv_layout_slideup_flash).isSelected());
	}

	@Test
	public void torchWithoutFlashSaysSo() {
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, false);
		// Without the flash feature no camera is opened, and a toast explains why.
		click(R.id.imv_layout_slideup_flash);
		assertNull(layout.getCamera());
		assertEquals("The device's camera doesn't support flash.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void musicButtonsSendMediaKeysAndTitleFollowsThePlayer() {
		click(R.id.btn_layout_slideup__prev);
		click(R.id.tgb_layout_slideup__play_or_pase);
		click(R.id.btn_layout_slideup__next);
		int[] codes = { KeyEvent.KEYCODE_MEDIA_PREVIOUS, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE,
				KeyEvent.KEYCODE_MEDIA_NEXT };
		java.util.List<KeyEvent> sent = shadowOf(audio).getDispatchedMediaKeyEvents();
		// Each of the three buttons sends a DOWN and an UP media key, making six events: i/2 picks
		// the button and i%2 the action. For example, i=3 is PLAY_PAUSE with ACTION_UP.
		assertEquals(6, sent.size());
		for (int i = 0; i < 6; i++) {
			assertEquals(codes[i / 2], sent.get(i).getKeyCode());
			assertEquals(i % 2 == 0 ? KeyEvent.ACTION_DOWN : KeyEvent.ACTION_UP, sent.get(i).getAction());
		}

		// A music metachanged broadcast carrying "track" replaces the song name shown in the
		// panel.
		app.sendBroadcast(new Intent("com.android.music.metachanged").putExtra("track", "Blue Song"));
		shadowOf(getMainLooper()).idle();
		assertEquals("Blue Song",
				((TextView) layout.findViewById(R.id.txv_layout_music_name_song)).getText().toString());
	}

	@Test
	public void shortcutsStartLockActivityWithTheirKey() {
		int[] ids = { R.id.imv_layout_slideup_camera, R.id.imv_layout_slideup_calculator,
				R.id.imv_layout_slideup_timmer, R.id.img_layout_unlock_camera };
		String[] keys = { "camera", "calculator", "timer", "camera" };
		for (int i = 0; i < ids.length; i++) {
			click(ids[i]);
			// getNextStartedActivity consumes each recorded intent, so every click is checked
			// against its own intent in order.
			Intent started = shadowOf(app).getNextStartedActivity();
			assertEquals(LockActivity.class.getName(), started.getComponent().getClassName());
			assertEquals(keys[i], started.getStringExtra("key_start"));
		}

		// The lock is hidden and shown again with passcode security (style 0), which is the setup
		// these steps use to reach the fac button.
		OverlayControlImpl overlay = OverlayControlImpl.getInstance();
		overlay.hideOverlay(false);
		overlay.getSettings().setSecurityStyle(0);
		overlay.showOverlay();
		shadowOf(getMainLooper()).idle();
		// The UnlockLayout singleton is read again because the overlay was shown anew.
		UnlockLayout.getInstance().getRootView().findViewById(R.id.fac).performClick();
		assertEquals("emergency", shadowOf(app).getNextStartedActivity().getStringExtra("key_start"));
	}
}
