/*
 * Robolectric tests that drive SecurityActivity through its pin keys and pattern view. They check
 * the fragment shown, the title texts and what lands in the default shared preferences. Each test
 * starts from a new AppSettings singleton and seeds preferences with storeSecurity where needed.
 * Delays such as the confirm prompt, the wrong-entry reset and the lockout countdown are passed by
 * idling the main looper. Pattern checks deliver their results asynchronously, so those are polled
 * with waitFor.
 */
package app.passcode;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import app.prefs.AppSettings;
import global.passcodelockscreen.AppConstants;
import global.passcodelockscreen.MainActivity;
import global.passcodelockscreen.R;
import global.passcodelockscreen.SecurityActivity;
import lockpattern.DisplayMode;
import lockpattern.LockPatternView;
import service.PermanentService;

@RunWith(RobolectricTestRunner.class)
public class SecuritySetupTest {
    /**
     * Indexed by digit, so keys() maps '7' to pin_btn7.
     */
    private static final int[] KEYS = {R.id.pin_btn0, R.id.pin_btn1, R.id.pin_btn2, R.id.pin_btn3,
            R.id.pin_btn4, R.id.pin_btn5, R.id.pin_btn6, R.id.pin_btn7, R.id.pin_btn8, R.id.pin_btn9};
    private SharedPreferences prefs;

    @Before
    public void freshSettings() throws Exception {
        // Each test gets a new instance rather than one left over from an earlier test.
        ReflectionHelpers.setStaticField(AppSettings.class, "instance", null);
        // Tests seed and inspect stored values through these preferences.
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static SecurityActivity open(Intent intent) {
        // setup() runs create, start and resume; the idle lets work posted during startup run.
        SecurityActivity a = Robolectric.buildActivity(SecurityActivity.class, intent).setup().get();
        idle(100);
        return a;
    }

    private static void idle(long ms) {
        // Advances the looper clock, running every task due within ms.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times with 10 ms sleeps, about 5 s, idling the looper so posted results
        // arrive, then fails if the condition still does not hold.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static Fragment shown(SecurityActivity a) {
        // The fragment placed in the activity's content view.
        return a.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private static void keys(Activity a, String digits) {
        // Only digits 0..9 map to a key.
        for (char c : digits.toCharArray())
            a.findViewById(KEYS[c - '0']).performClick();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int check(Activity a, int row) {
        // Visibility of the check mark in a settings row, found by the row's id.
        return a.findViewById(row).findViewById(R.id.image_check).getVisibility();
    }

    /** Drags one finger from dot to dot (0..8, row by row) and lifts it. */
    private static void draw(Activity a, int... cells) {
        LockPatternView v = a.findViewById(R.id.patternView);
        // Cell size of the 3×3 grid inside the padding.
        float w = (v.getWidth() - v.getPaddingLeft() - v.getPaddingRight()) / 3f;
        float h = (v.getHeight() - v.getPaddingTop() - v.getPaddingBottom()) / 3f;
        long t = SystemClock.uptimeMillis();
        // Sends cells.length + 1 events. For 0, 1, 2, 5 they are DOWN 0, MOVE 1, MOVE 2, MOVE 5,
        // then UP repeated on 5.
        for (int i = 0; i <= cells.length; i++) {
            int c = cells[Math.min(i, cells.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Centre of cell c: column c % 3, row c / 3, so cell 5 is row 1, column 2.
            MotionEvent e = MotionEvent.obtain(t, t, action, v.getPaddingLeft() + (c % 3 + 0.5f) * w,
                    v.getPaddingTop() + (c / 3 + 0.5f) * h, 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    private void storeSecurity(int style, String passcode, String pattern) {
        // In these tests style 0 is the passcode and 1 the pattern; commit writes synchronously
        // before the activity reads it.
        prefs.edit().putInt("sec_lock_style", style).putString("passcode", passcode)
                .putString("pattern", pattern).putBoolean("lock", true).commit();
    }

    @Test
    public void withoutSecurityShowsTheRowsWithNoneChecked() {
        SecurityActivity a = open(null);
        assertTrue(shown(a) instanceof SecuritySettingsFragment);
        LinearLayout rows = a.findViewById(R.id.lin_passcode);
        // Rows are laid out by id as 1, 4, 2, 3, 5; with nothing stored row 1 is the checked one.
        int[] order = {1, 4, 2, 3, 5};
        for (int i = 0; i < order.length; i++)
            assertEquals(order[i], rows.getChildAt(i).getId());
        assertEquals(View.VISIBLE, check(a, 1));
        assertEquals(View.INVISIBLE, check(a, 2));
        assertEquals(View.INVISIBLE, check(a, 4));
    }

    @Test
    public void passcodeTwiceSavesItAndMainActivityShowsOn() {
        // Set before MainActivity is built; its item with id 5 starts SecurityActivity for a
        // result, which is replayed below.
        AppConstants.appCode = 0;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(5).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        SecurityActivity a = open(request.intent);
        // Row 2 picks the passcode.
        a.findViewById(2).performClick();
        idle(500);
        assertTrue(shown(a) instanceof PinCreateFragment);
        assertEquals(a.getString(R.string.create_pass), text(a, R.id.pin_title));
        keys(a, "1234");
        // A second passes before the confirm prompt.
        idle(1000);
        assertEquals(a.getString(R.string.confirm_pass), text(a, R.id.pin_title));
        keys(a, "1234");
        // A matching confirmation finishes at once, with no idling.
        assertTrue(a.isFinishing());
        assertEquals("1234", AppSettings.getInstance(a).getPasscode());
        assertEquals(0, prefs.getInt("sec_lock_style", -1));
        // Hands the activity's result back to MainActivity, whose row subtitle then reads On.
        shadowOf(main).receiveResult(request.intent, shadowOf(a).getResultCode(), null);
        assertEquals("On", ((TextView) main.findViewById(5).findViewById(R.id.subtitle)).getText().toString());
    }

    @Test
    public void mismatchedConfirmationStartsOver() {
        SecurityActivity a = open(null);
        a.findViewById(2).performClick();
        idle(500);
        keys(a, "1234");
        idle(1000);
        keys(a, "5678");
        // A mismatch returns to the create prompt with no digit shown as entered.
        idle(2000);
        assertFalse(a.isFinishing());
        assertEquals(a.getString(R.string.create_pass), text(a, R.id.pin_title));
        assertFalse(a.findViewById(R.id.pin_1).isSelected());
        keys(a, "4321");
        idle(1000);
        keys(a, "4321");
        assertTrue(a.isFinishing());
        assertEquals("4321", AppSettings.getInstance(a).getPasscode());
    }

    @Test
    public void patternDrawnAndConfirmedIsSaved() throws Exception {
        SecurityActivity a = open(null);
        // Row 4 picks the pattern.
        a.findViewById(4).performClick();
        idle(500);
        assertEquals(a.getString(R.string.lp_msg_draw_an_unlock_pattern), text(a, R.id.pin_title));
        TextView done = a.findViewById(R.id.done);
        draw(a, 0, 1, 2, 5);
        // Done enables only once the drawn pattern has been handled.
        waitFor(done::isEnabled);
        assertEquals(a.getString(R.string.lp_msg_pattern_recorded), text(a, R.id.pin_title));
        done.performClick();
        // Done becomes Confirm and stays off until the pattern is drawn again.
        assertEquals(a.getString(R.string.lp_cmd_confirm), done.getText().toString());
        assertFalse(done.isEnabled());
        draw(a, 0, 1, 2, 5);
        waitFor(done::isEnabled);
        done.performClick();
        assertTrue(a.isFinishing());
        assertEquals(1, prefs.getInt("sec_lock_style", -1));
        // One digit per cell, row * 3 + column: 0, 1, 2, 5 become "0125".
        assertEquals("0125", prefs.getString("pattern", null));
    }

    @Test
    public void patternOfThreeDotsIsRefused() {
        SecurityActivity a = open(null);
        a.findViewById(4).performClick();
        idle(500);
        LockPatternView view = a.findViewById(R.id.patternView);
        // Too few dots: the view shows Wrong and done stays off; a second later the pattern and
        // title reset.
        draw(a, 0, 1, 2);
        assertEquals(a.getString(R.string.lp_msg_connect_x_dots), text(a, R.id.pin_title));
        assertEquals(DisplayMode.Wrong, view.getDisplayMode());
        assertFalse(a.findViewById(R.id.done).isEnabled());
        idle(1000);
        assertTrue(view.getPattern().isEmpty());
        assertEquals(a.getString(R.string.lp_msg_draw_an_unlock_pattern), text(a, R.id.pin_title));
    }

    @Test
    public void afterThePasscodeNoneClearsAndRandomKeypadIsStored() {
        // With a passcode stored, the screen asks for it before showing settings.
        storeSecurity(0, "1234", null);
        SecurityActivity a = open(null);
        assertTrue(shown(a) instanceof PinFragment);
        keys(a, "1234");
        idle(600);
        assertTrue(shown(a) instanceof SecuritySettingsFragment);
        assertEquals(View.VISIBLE, check(a, 2));
        // Row 3 toggles the random keypad, saved as isRandomLock and mirrored as the tag on view
        // 103.
        a.findViewById(3).performClick();
        assertTrue(prefs.getBoolean("isRandomLock", false));
        assertEquals(Boolean.TRUE, a.findViewById(103).getTag());
        // Row 1 sets the style to -1 and turns security off.
        a.findViewById(1).performClick();
        assertEquals(-1, prefs.getInt("sec_lock_style", 0));
        assertFalse(AppSettings.getInstance(a).isSecurityEnabled());
        assertEquals(View.VISIBLE, check(a, 1));
        assertEquals(View.INVISIBLE, check(a, 2));
    }

    @Test
    public void rightPatternWithUnlockTurnsTheLockOff() throws Exception {
        storeSecurity(1, "", "0125");
        // With the unlock extra, the right pattern clears "lock", returns RESULT_OK and stops
        // PermanentService.
        SecurityActivity a = open(new Intent().putExtra("unlock", true));
        assertTrue(shown(a) instanceof PatternFragment);
        draw(a, 0, 1, 2, 5);
        waitFor(a::isFinishing);
        assertFalse(prefs.getBoolean("lock", true));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(PermanentService.class.getName(), shadowOf(a).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void sixthWrongPasscodeLocksOutForThirtySeconds() {
        storeSecurity(0, "1234", null);
        SecurityActivity a = open(null);
        PinFragment pin = (PinFragment) shown(a);
        // Five wrong entries each reset the title and dots; the sixth starts the lockout.
        for (int i = 0; i < 5; i++) {
            keys(a, "0000");
            idle(500);
            assertEquals(a.getString(R.string.enter_passcode), text(a, R.id.pin_title));
            assertFalse(a.findViewById(R.id.pin_1).isSelected());
        }
        keys(a, "0000");
        assertEquals(a.getString(R.string.wait_sec), text(a, R.id.pin_title));
        idle(1000);
        assertTrue(text(a, R.id.pin_title).endsWith(a.getString(R.string.more_wait)));
        // Moves the start 30 s into the past, so the next tick finds the lockout over.
        pin.lockoutStart -= 30 * 1000; // the countdown reads the wall clock
        idle(1000);
        assertEquals(a.getString(R.string.enter_passcode), text(a, R.id.pin_title));
        keys(a, "1234");
        idle(600);
        assertTrue(shown(a) instanceof SecuritySettingsFragment);
    }

    @Test
    public void backDuringALockoutLeavesTheAppRunning() {
        storeSecurity(0, "1234", null);
        ActivityController<SecurityActivity> controller = Robolectric.buildActivity(SecurityActivity.class).setup();
        SecurityActivity a = controller.get();
        for (int i = 0; i < 6; i++) {
            keys(a, "0000");
            idle(500);
        }
        // Finishing and destroying mid-lockout, then idling past the next tick, must not throw.
        a.onBackPressed();
        assertTrue(a.isFinishing());
        controller.pause().stop().destroy();
        idle(2000);
    }

    @Test
    public void fiveWrongPatternsClose() throws Exception {
        storeSecurity(1, "", "0125");
        SecurityActivity a = open(null);
        // 0, 3, 6, 7 is wrong; each try raises failedAttempts by one and only the fifth closes the
        // activity.
        for (int i = 1; i <= 5; i++) {
            draw(a, 0, 3, 6, 7);
            int failures = i;
            waitFor(() -> ((PatternFragment) shown(a)).failedAttempts == failures);
            assertEquals(i == 5, a.isFinishing());
            idle(1000);
        }
    }

    @Test
    public void cancelClearsADigitThenClosesWithTheExitAnimation() {
        storeSecurity(0, "1234", null);
        SecurityActivity a = open(null);
        // With a digit entered, cancel reads Clear and removes it; with none it reads Cancel and
        // closes with the end_out animation.
        keys(a, "5");
        assertEquals(a.getString(R.string.clear), text(a, R.id.cancel));
        a.findViewById(R.id.cancel).performClick();
        assertFalse(a.isFinishing());
        assertEquals(a.getString(R.string.cancel), text(a, R.id.cancel));
        a.findViewById(R.id.cancel).performClick();
        assertTrue(a.isFinishing());
        assertEquals(R.anim.end_out, shadowOf(a).getPendingTransitionExitAnimationResourceId());
    }
}
