/*
 * Robolectric tests that drive the lock overlay from start to finish. Each test resets the
 * AppSettings and OverlayControlImpl singletons, writes settings, then starts LockerService with
 * the "preview" extra, which adds a MainLockView through the WindowManager. The tests then tap,
 * swipe, key or touch that view and advance the paused main looper by set amounts. overlays()
 * reads the window manager's shadow list, so one entry means the lock is still up and an empty
 * list means it was dismissed. Helpers also fake battery broadcasts and cell signal strength.
 */
package lockview;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.telephony.CellSignalStrength;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import app.core.OverlayControlImpl;
import app.prefs.AppSettings;
import global.passcodelockscreen.R;
import lockpattern.DisplayMode;
import lockpattern.LockPatternView;
import service.LockerService;
import views.BlurringView;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {

	private Application app;
	private AppSettings s;
	private MainLockView lock;

	@Before
	public void setUp() {
		// Clearing the static singleton fields makes the getInstance calls that follow build new
		// objects bound to this test's Application, so settings and overlay state from an earlier
		// test cannot leak in.
		ReflectionHelpers.setStaticField(AppSettings.class, "instance", null);
		ReflectionHelpers.setStaticField(OverlayControlImpl.class, "instance", null);
		app = RuntimeEnvironment.getApplication();
		s = AppSettings.getInstance(app);
	}

	/**
	 * These are the views currently added through the WindowManager, as Robolectric's
	 * ShadowWindowManagerImpl records them; the tests count them to tell shown from unlocked.
	 */
	private List<View> overlays() {
		return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews();
	}

	private void show() {
		// The "preview" extra makes the service show the overlay even when locking is disabled, as
		// LockServicesTest.lockOffShowsOnlyPreview checks.
		Robolectric.buildService(LockerService.class, new Intent().putExtra("preview", true)).create().startCommand(0, 1);
		lock = (MainLockView) overlays().get(0);
		// Runs the tasks already posted to the main looper without moving the clock, so the
		// freshly added lock finishes its first updates before any assertion.
		idle(0);
	}

	private void idle(long ms) {
		// Moves the paused main looper's clock forward by ms and runs everything due by then, so
		// delayed posts such as unlock delays and lockout timers fire at predictable points.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private String text(int id) {
		return ((TextView) lock.findViewById(id)).getText().toString();
	}

	/**
	 * Two drawables loaded from the same resource share one ConstantState, so equal states mean
	 * the ImageView shows that resource.
	 */
	private boolean shows(int id, int drawable) {
		return ((ImageView) lock.findViewById(id)).getDrawable().getConstantState()
				.equals(app.getDrawable(drawable).getConstantState());
	}

	/**
	 * Formats the current time with the default time zone, which is the time the lock's clock and
	 * date text should show.
	 */
	private static String now(String pattern) {
		return new SimpleDateFormat(pattern, Locale.US).format(new Date());
	}

	@Test
	public void middlePageShowsStoredClockDateNameAndBlurFollowsSwipe() {
		TimeZone zone = TimeZone.getDefault();
		// Picks a GMT offset that makes the local hour 15. For example, UTC hour 9 gives offset 6,
		// GMT+6, local 15:xx. At UTC hour 0 the offset 15 exceeds 14, so 24 is subtracted, giving
		// GMT-9 and 15:xx of the day before. At hour 15 the 24-hour "HH:mm" (15:..) and the
		// 12-hour "hh:mm" (03:..) differ, so the clock assertions can tell the two formats apart.
		int offset = 15 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset > 14 ? offset - 24 : offset)));
		// The finally block puts the original default zone back so later tests see the normal
		// clock.
		try {
			s.setTimeTextColor(Color.RED);
			s.setDateTextColor(Color.GREEN);
			s.setKeyStatus(true);
			s.setLockText("Anna");
			s.setStatusTextColor(Color.BLUE);
			s.setSliderText("swipe");
			s.setDateFormat("yyyy-MM-dd");
			s.setDateFormatEnabled(true);
			show();
			// With the date format enabled, the clock uses 24-hour time and the date uses the
			// stored pattern.
			assertEquals(now("HH:mm"), text(R.id.clock));
			assertEquals(now("yyyy-MM-dd"), text(R.id.date));
			assertEquals(Color.RED, ((TextView) lock.findViewById(R.id.clock)).getCurrentTextColor());
			assertEquals(Color.GREEN, ((TextView) lock.findViewById(R.id.date)).getCurrentTextColor());
			assertEquals("Anna", text(R.id.tv_lockName));
			assertEquals(Color.BLUE, ((TextView) lock.findViewById(R.id.tv_lockName)).getCurrentTextColor());
			assertEquals("swipe", text(R.id.tv_slide_text));

			View blur = lock.findViewById(R.id.blurImg);
			// On the middle page the blur image is fully transparent; jumping to page 0 without
			// animation brings it to full opacity.
			assertEquals(0f, blur.getAlpha(), 0);
			((ViewPager) lock.findViewById(R.id.main_swipe)).setCurrentItem(0, false);
			idle(0);
			assertEquals(1f, blur.getAlpha(), 0);

			idle(500);
			s.setDateFormatEnabled(false);
			s.setKeyStatus(false);
			// Shows the lock again with the 12-hour clock and the hidden name, checking that
			// show() picks up the changed settings.
			show();
			assertEquals(now("hh:mm"), text(R.id.clock));
			assertEquals(View.GONE, lock.findViewById(R.id.tv_lockName).getVisibility());
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	private void battery(int level, int status) {
		// EXTRA_SCALE is fixed at 100, so level is the percentage; idle(0) delivers the broadcast
		// to the lock's receiver.
		app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
				.putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, status));
		idle(0);
	}

	private void signal(ShadowTelephonyManager phone, int rssi) {
		List<CellSignalStrength> cells = new ArrayList<>();
		// A SignalStrength holding one GSM cell with the given RSSI; setting it on the telephony
		// shadow notifies the registered listeners, and idle(0) lets them update the views.
		cells.add(CellSignalStrengthGsmBuilder.newBuilder().setRssi(rssi).build());
		phone.setSignalStrength(SignalStrengthBuilder.newBuilder().setCellSignalStrengths(cells).build());
		idle(0);
	}

	@Test
	public void statusBarShowsBatterySignalOrPlainColour() {
		s.setStatusBarVisible(true);
		s.setCustomStatusBar(false);
		s.setStatusBgColor(Color.RED);
		show();
		View bar = ((ViewGroup) lock.findViewById(R.id.not_tray)).getChildAt(0);
		// With the custom bar off, the tray holds a single plain view in the stored colour at half
		// alpha, and no battery text exists.
		assertEquals(Color.RED, ((ColorDrawable) bar.getBackground()).getColor());
		assertEquals(0.5f, bar.getAlpha(), 0);
		assertNull(lock.findViewById(R.id.txt_battery));
		// Removes this overlay so the next show() finds the new custom-bar lock at index 0.
		OverlayControlImpl.getInstance().hideOverlay(false);

		s.setCustomStatusBar(true);
		ShadowTelephonyManager phone = shadowOf(app.getSystemService(TelephonyManager.class));
		// A ready SIM with an operator name lets the network title show the operator instead of
		// the no-service text.
		phone.setSimState(TelephonyManager.SIM_STATE_READY);
		phone.setNetworkOperatorName("Acme");
		show();
		// Levels 20 and 60 while discharging map to battery1 and battery3, and charging shows the
		// charging icon whatever the level.
		battery(20, BatteryManager.BATTERY_STATUS_DISCHARGING);
		assertEquals("20%", text(R.id.txt_battery));
		assertTrue(shows(R.id.icon_battery, R.drawable.battery1));
		battery(60, BatteryManager.BATTERY_STATUS_DISCHARGING);
		assertTrue(shows(R.id.icon_battery, R.drawable.battery3));
		battery(60, BatteryManager.BATTERY_STATUS_CHARGING);
		assertTrue(shows(R.id.icon_battery, R.drawable.battery_charging));

		// RSSI -80 maps to signal_5 and -100 to signal_3; at -120 the title switches to no service
		// and the icon is hidden.
		signal(phone, -80);
		assertEquals("Acme", text(R.id.network_title));
		assertTrue(shows(R.id.icon_network, R.drawable.signal_5));
		signal(phone, -100);
		assertTrue(shows(R.id.icon_network, R.drawable.signal_3));
		signal(phone, -120);
		assertEquals(app.getString(R.string.no_service), text(R.id.network_title));
		assertEquals(View.GONE, lock.findViewById(R.id.icon_network).getVisibility());
	}

	@Test
	public void swipeWithoutSecurityUnlocksAfterHalfSecondWithSound() {
		s.setSoundEnabled(true);
		show();
		((ViewPager) lock.findViewById(R.id.main_swipe)).setCurrentItem(2);
		// Page 2 unlocks after a delay: at 400 ms the overlay is still there and by 500 ms it is
		// gone, with a tone recorded because sound is on.
		idle(400);
		assertEquals(1, overlays().size());
		idle(100);
		assertTrue(overlays().isEmpty());
		assertFalse(ShadowToneGenerator.getPlayedTones().isEmpty());
	}

	/**
	 * The keypad is shuffled. shuffledIndex maps each button's view id (key) to its digit (value),
	 * so for each typed digit the loop finds the button carrying that digit and clicks it.
	 * idle(500) then lets the code check and any delayed reaction finish.
	 */
	private void type(PasscodeView pin, String code) {
		for (char c : code.toCharArray())
			for (int i = 0; i < pin.shuffledIndex.size(); i++)
				if (pin.shuffledIndex.valueAt(i) == c - '0')
					lock.findViewById(pin.shuffledIndex.keyAt(i)).performClick();
		idle(500);
	}

	@Test
	public void passcodeUnlocksByDigitAndLocksOutAfterSixWrongCodes() {
		s.setSecurityStyle(0);
		s.setPasscode("1234");
		s.setRandomLock(true);
		show();
		PasscodeView pin = (PasscodeView) lock.findViewById(R.id.pin_title).getParent();
		// With random layout on, each of the ten buttons must show the drawable named "button"
		// plus the digit it carries, for example "button7".
		for (int i = 0; i < 10; i++) {
			int key = pin.shuffledIndex.keyAt(i);
			String drawable = "button" + pin.shuffledIndex.valueAt(i);
			assertTrue(shows(key, app.getResources().getIdentifier(drawable, "drawable", app.getPackageName())));
		}
		ViewPager pager = (ViewPager) lock.findViewById(R.id.main_swipe);
		pager.setCurrentItem(0, false);
		pin.input.append("5");
		// One cancel clears the single typed digit; a second cancel on empty input sends the pager
		// back to the middle page.
		lock.findViewById(R.id.cancel).performClick();
		assertEquals(0, pin.input.length());
		lock.findViewById(R.id.cancel).performClick();
		assertEquals(1, pager.getCurrentItem());

		// Six wrong codes start a lockout: a 300 ms vibration, the wait message and the forget
		// link. The right code typed during the lockout leaves the overlay up.
		for (int i = 0; i < 6; i++)
			type(pin, "0000");
		assertEquals(300, shadowOf(app.getSystemService(android.os.Vibrator.class)).getMilliseconds());
		assertEquals(app.getString(R.string.wait_sec), text(R.id.pin_title));
		assertEquals(View.VISIBLE, lock.findViewById(R.id.forget).getVisibility());
		type(pin, "1234");
		assertEquals(1, overlays().size());

		// Moving lockoutStart 30000 ms into the past makes the next one-second tick treat the
		// lockout as over, which restores the prompt and hides the forget link.
		pin.lockoutStart -= 30000;
		idle(1000);
		assertEquals(app.getString(R.string.enter_passcode), text(R.id.pin_title));
		assertEquals(View.GONE, lock.findViewById(R.id.forget).getVisibility());
		type(pin, "1234");
		assertTrue(overlays().isEmpty());
	}

	/**
	 * Touches the centre of each listed cell of the 3x3 grid: column cell%3, row cell/3. Cell 5,
	 * for example, lands at x=2.5w, y=1.5h. DOWN starts on the first cell, MOVE passes through the
	 * rest, and UP ends the gesture. The loop then waits at most 100 rounds of 20 ms for the
	 * verifying message to be replaced by the result.
	 */
	private void draw(LockPatternView view, int... cells) {
		float w = view.getWidth() / 3f, h = view.getHeight() / 3f;
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < cells.length; i++) {
			MotionEvent e = MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE,
					(cells[i] % 3 + 0.5f) * w, (cells[i] / 3 + 0.5f) * h, 0);
			view.dispatchTouchEvent(e);
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
		for (int i = 0; i < 100 && text(R.id.pin_title).equals(app.getString(R.string.lp_msg_draw_pattern_to_verifying)); i++) {
			SystemClock.sleep(20);
			idle(0);
		}
	}

	@Test
	public void patternUnlocksAndLocksOutAfterSixWrongPatterns() throws Exception {
		s.setSecurityStyle(1);
		// The stored pattern is the top row 0-1-2; the wrong attempts draw the left column 0-3-6.
		s.savePattern(null, "012".toCharArray());
		show();
		LockPatternView view = (LockPatternView) lock.findViewById(R.id.patternView);
		PatternLockView page = (PatternLockView) lock.findViewById(R.id.pin_title).getParent();
		draw(view, 0, 3, 6);
		assertEquals(app.getString(R.string.lp_msg_try_again), text(R.id.pin_title));
		assertEquals(DisplayMode.Wrong, view.getDisplayMode());
		idle(1000);
		// After a wrong attempt the view shows Wrong mode and clears the drawn pattern one second
		// later.
		assertTrue(view.getPattern().isEmpty());

		// These five wrong attempts plus the first make six, which starts the lockout; the correct
		// pattern drawn during it does not unlock.
		for (int i = 0; i < 5; i++)
			draw(view, 0, 3, 6);
		assertEquals(app.getString(R.string.wait_sec), text(R.id.pin_title));
		idle(3000);
		draw(view, 0, 1, 2);
		assertEquals(1, overlays().size());
		page.lockoutStart -= 30000;
		idle(1000);
		assertEquals(app.getString(R.string.lp_msg_draw_pattern_to_unlock), text(R.id.pin_title));
		draw(view, 0, 1, 2);
		assertTrue(overlays().isEmpty());
	}

	@Test
	public void twoVolumePressesUnlockOnlyWithQuickUnlock() {
		s.setEmergencyExit(false);
		show();
		// With the emergency exit setting off, two volume-down presses leave the lock in place.
		for (int i = 0; i < 2; i++)
			lock.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		assertEquals(1, overlays().size());
		OverlayControlImpl.getInstance().hideOverlay(false);

		s.setEmergencyExit(true);
		show();
		// With it on, volume down followed by volume up dismisses the overlay.
		lock.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		assertEquals(1, overlays().size());
		lock.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertTrue(overlays().isEmpty());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void blurringViewDrawsBlurredCopy() {
		FrameLayout parent = new FrameLayout(app);
		View sharp = new View(app) {
			@Override
			protected void onDraw(Canvas canvas) {
				canvas.drawColor(Color.BLACK);
				// Clipping to the right half makes the second drawColor paint only that half,
				// leaving a black left and a white right with a sharp edge at x=80.
				canvas.clipRect(getWidth() / 2, 0, getWidth(), getHeight());
				canvas.drawColor(Color.WHITE);
			}
		};
		BlurringView blur = new BlurringView(app);
		parent.addView(sharp, 160, 160);
		parent.addView(blur, 160, 160);
		// Both views are measured and laid out at 160x160 by hand, because no window does it and
		// the blur needs real sizes.
		int exactly = View.MeasureSpec.makeMeasureSpec(160, View.MeasureSpec.EXACTLY);
		parent.measure(exactly, exactly);
		parent.layout(0, 0, 160, 160);
		blur.setBlurredView(sharp);
		Bitmap out = Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888);
		blur.draw(new Canvas(out));
		// Far from the edge the blurred copy keeps pure black (red 0) and pure white (255), while
		// the pixel on the edge takes a mix strictly between 40 and 215.
		assertEquals(0, Color.red(out.getPixel(5, 80)));
		assertEquals(255, Color.red(out.getPixel(155, 80)));
		int edge = Color.red(out.getPixel(80, 80));
		assertTrue(edge > 40 && edge < 215);
	}
}
