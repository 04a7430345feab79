/*
 * Exercises MainActivity's settings screen, which shows the section chosen by the static
 * AppConstants.appCode. Each setting is a view with a numeric id, such as 2, 11 or 42. on() reads
 * an item's switch state from the Boolean tag on view id item+100, and subtitle() reads its
 * subtitle. The dialog helpers fill the colour or text dialog and press a button found by its
 * label. Results are read back from default shared preferences and from the activity's
 * AppSettings, whose singleton is cleared before each test.
 */
package global.passcodelockscreen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.prefs.AppSettings;
import service.LockerService;
import service.PermanentService;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private SharedPreferences prefs;

    @Before
    public void freshSettings() throws Exception {
        ReflectionHelpers.setStaticField(AppSettings.class, "instance", null);
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * appCode is static and must be set before the activity is built, because onCreate reads it.
     */
    private static MainActivity open(int appCode) {
        AppConstants.appCode = appCode;
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static boolean on(Activity a, int item) {
        return (Boolean) a.findViewById(item + 100).getTag();
    }

    private static String subtitle(Activity a, int item) {
        return ((TextView) a.findViewById(item).findViewById(R.id.subtitle)).getText().toString();
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Matches buttons by label text in the dialog's own context, and fails the test if none
     * matches.
     */
    private static void press(Dialog d, int label) {
        ViewGroup bar = d.findViewById(R.id.dialog_buttons);
        for (int i = 0; i < bar.getChildCount(); i++) {
            Button b = (Button) bar.getChildAt(i);
            if (b.getText().toString().equals(d.getContext().getString(label))) {
                b.performClick();
                return;
            }
        }
        fail("no button " + d.getContext().getString(label));
    }

    /**
     * Sets the three 0–255 bars and presses Set; pick(10, 20, 30) should store Color.rgb(10, 20,
     * 30).
     */
    private static void pick(int r, int g, int b) {
        Dialog d = dialog();
        ((SeekBar) d.findViewById(R.id.color_red)).setProgress(r);
        ((SeekBar) d.findViewById(R.id.color_green)).setProgress(g);
        ((SeekBar) d.findViewById(R.id.color_blue)).setProgress(b);
        press(d, R.string.btn_set);
    }

    private static void type(String text) {
        Dialog d = dialog();
        ((EditText) d.findViewById(R.id.dialog_input)).setText(text);
        press(d, R.string.btn_set);
    }

    @Test
    public void appCodeShowsItsSectionWithLabelAndItems() {
        MainActivity a = open(1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.lin_clock).getVisibility());
        for (int id : new int[]{R.id.lin_lock, R.id.lin_status, R.id.lin_status_bar, R.id.lin_wallpaper, R.id.imgHelp}) {
            assertEquals(View.GONE, a.findViewById(id).getVisibility());
        }
        ViewGroup clock = a.findViewById(R.id.lin_clock);
        assertEquals(5, clock.getChildCount());
        assertEquals(a.getString(R.string.date_format), ((TextView) a.findViewById(12).findViewById(R.id.title)).getText());

        SlantedTextView label = a.findViewById(R.id.txtSlant2);
        // Drawing into a bitmap of the label's size lets the shadow canvas record the path and
        // text calls.
        Canvas canvas = new Canvas(Bitmap.createBitmap(label.getWidth(), label.getHeight(), Bitmap.Config.ARGB_8888));
        label.draw(canvas);
        ShadowLegacyCanvas drawn = Shadow.extract(canvas);
        assertEquals(a.getResources().getColor(R.color.appcolor), drawn.getDrawnPathPaint(0).getColor());
        assertEquals("CLOCK", drawn.getDrawnTextEvent(0).text);
        assertEquals(Color.WHITE, drawn.getDrawnTextEvent(0).paint.getColor());
    }

    @Test
    public void eachSwitchShowsItsOwnSettingAndItem42FollowsStatusBar() {
        // Mixed values make each switch read its own key. Item 2 is lock, 3 emergency_exit, 6
        // vibrate, 7 sound, 11 format, 21 key_status, 41 show_status_bar and 42 custom_status_bar.
        // With lock off, no service starts.
        prefs.edit().putBoolean("lock", false).putBoolean("emergency_exit", true).putBoolean("vibrate", false)
                .putBoolean("sound", true).putBoolean("format", false).putBoolean("key_status", true)
                .putBoolean("show_status_bar", false).putBoolean("custom_status_bar", true)
                .putInt("sec_lock_style", 1).commit();
        MainActivity a = open(0);
        assertFalse(on(a, 2));
        assertTrue(on(a, 3));
        assertFalse(on(a, 6));
        assertTrue(on(a, 7));
        assertFalse(on(a, 11));
        assertTrue(on(a, 21));
        assertFalse(on(a, 41));
        assertTrue(on(a, 42));
        // Item 42 is disabled because show_status_bar is off, yet it still shows its own stored
        // state.
        assertFalse(a.findViewById(42).isEnabled());
        assertEquals("On", subtitle(a, 5));
        assertNull(shadowOf(a).getNextStartedService());
    }

    @Test
    public void generalPreviewSystemSettingsAndSecurity() {
        // Opening with default settings starts PermanentService at once. Item 1 starts
        // LockerService with preview set, and item 4 opens security settings. Item 5 starts
        // SecurityActivity for result 101.
        MainActivity a = open(0);
        ShadowActivity s = shadowOf(a);
        assertEquals(PermanentService.class.getName(), s.getNextStartedService().getComponent().getClassName());
        click(a, 1);
        Intent preview = s.getNextStartedService();
        assertEquals(LockerService.class.getName(), preview.getComponent().getClassName());
        assertTrue(preview.getBooleanExtra("preview", false));
        click(a, 4);
        assertEquals(Settings.ACTION_SECURITY_SETTINGS, s.getNextStartedActivity().getAction());

        assertEquals("Off", subtitle(a, 5));
        click(a, 5);
        ShadowActivity.IntentForResult security = s.getNextStartedActivityForResult();
        assertEquals(101, security.requestCode);
        assertEquals(SecurityActivity.class.getName(), security.intent.getComponent().getClassName());
        // Written before the result arrives, so the RESULT_OK refresh reads the new style and item
        // 5 turns from "Off" to "On".
        prefs.edit().putInt("sec_lock_style", 0).commit();
        s.receiveResult(security.intent, Activity.RESULT_OK, null);
        assertEquals("On", subtitle(a, 5));
    }

    @Test
    public void lockSwitchTurnsOnAsksForOverlayAndTurnsOff() {
        prefs.edit().putBoolean("lock", false).commit();
        MainActivity a = open(0);
        ShadowActivity s = shadowOf(a);
        click(a, 2);
        assertTrue(prefs.getBoolean("lock", false));
        assertTrue(on(a, 2));
        assertEquals(PermanentService.class.getName(), s.getNextStartedService().getComponent().getClassName());
        ShadowActivity.IntentForResult ask = s.getNextStartedActivityForResult();
        assertEquals(10, ask.requestCode);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.intent.getAction());

        click(a, 2);
        assertFalse(prefs.getBoolean("lock", true));
        assertFalse(on(a, 2));
        assertEquals(PermanentService.class.getName(), s.getNextStoppedService().getComponent().getClassName());

        ShadowSettings.setCanDrawOverlays(true);
        click(a, 2);
        assertNull(s.getNextStartedActivityForResult());
    }

    @Test
    public void lockOffWithPasscodeGoesThroughSecurityActivity() {
        prefs.edit().putInt("sec_lock_style", 0).commit();
        MainActivity a = open(5);
        click(a, 2);
        ShadowActivity.IntentForResult verify = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(102, verify.requestCode);
        assertEquals(SecurityActivity.class.getName(), verify.intent.getComponent().getClassName());
        assertTrue(verify.intent.getBooleanExtra("unlock", false));
        assertTrue(prefs.getBoolean("lock", true));
        assertTrue(on(a, 2));
        assertNull(shadowOf(a).getNextStoppedService());
    }

    @Test
    public void quickUnlockVibrationAndSoundFlipAndStore() {
        MainActivity a = open(0);
        click(a, 3);
        click(a, 6);
        click(a, 6);
        click(a, 7);
        assertFalse(prefs.getBoolean("emergency_exit", true));
        assertTrue(prefs.getBoolean("vibrate", false));
        assertFalse(prefs.getBoolean("sound", true));
        assertFalse(on(a, 3));
        assertTrue(on(a, 6));
        assertFalse(on(a, 7));
    }

    @Test
    public void clockFormatDateListAndColourPicker() {
        // A stored rgb(1, 2, 3) lets the later check see the colour dialog open at green 2, the
        // saved value.
        prefs.edit().putInt("timeTextColor", Color.rgb(1, 2, 3)).commit();
        MainActivity a = open(1);
        click(a, 11);
        assertFalse(prefs.getBoolean("format", true));
        assertFalse(on(a, 11));

        String[] patterns = a.getResources().getStringArray(R.array.dateValue);
        // The date dialog lists each pattern formatted with the current date, the first in red and
        // the rest in blue. Tapping index 2 stores patterns[2] and dismisses the dialog.
        click(a, 12);
        ViewGroup items = dialog().findViewById(R.id.dialog_items);
        assertEquals(patterns.length, items.getChildCount());
        for (int i = 0; i < patterns.length; i++) {
            TextView item = (TextView) items.getChildAt(i);
            assertEquals(new SimpleDateFormat(patterns[i], Locale.getDefault()).format(new Date()), item.getText().toString());
            assertEquals(i == 0 ? Color.RED : Color.BLUE, item.getCurrentTextColor());
        }
        items.getChildAt(2).performClick();
        assertFalse(dialog().isShowing());
        assertEquals(patterns[2], prefs.getString("dateFormat", null));

        click(a, 13);
        Dialog colour = dialog();
        assertEquals(2, ((SeekBar) colour.findViewById(R.id.color_green)).getProgress());
        pick(10, 20, 30);
        assertFalse(colour.isShowing());
        assertEquals(Color.rgb(10, 20, 30), prefs.getInt("timeTextColor", 0));
        click(a, 14);
        pick(40, 50, 60);
        assertEquals(Color.rgb(40, 50, 60), prefs.getInt("dateTextColor", 0));
        // Cancel must close the dialog and keep the date colour at rgb(40, 50, 60).
        click(a, 14);
        press(dialog(), R.string.cancel);
        assertFalse(dialog().isShowing());
        assertEquals(Color.rgb(40, 50, 60), a.lockSettings.getDateTextColor());
    }

    @Test
    public void statusSwitchNameColourAndSlideText() {
        MainActivity a = open(2);
        click(a, 21);
        assertFalse(prefs.getBoolean("key_status", true));
        assertFalse(on(a, 21));
        click(a, 22);
        assertEquals(a.getString(R.string.app_title),
                ((EditText) dialog().findViewById(R.id.dialog_input)).getText().toString());
        type("  Home  ");
        assertFalse(dialog().isShowing());
        assertEquals("Home", prefs.getString("lock_screen_text", null));
        click(a, 23);
        pick(0, 128, 0);
        assertEquals(Color.rgb(0, 128, 0), prefs.getInt("statusTextColor", 0));
        click(a, 24);
        type("swipe up");
        assertEquals("swipe up", prefs.getString("lock_slider", null));
    }

    @Test
    public void blankInputIsRefusedAndTheDialogStays() {
        MainActivity a = open(2);
        for (int item : new int[]{22, 24}) {
            click(a, item);
            for (String blank : new String[]{"", "   "}) {
                type(blank);
                assertTrue(dialog().isShowing());
            }
        }
        assertEquals(a.getString(R.string.app_title), a.lockSettings.getLockText());
        assertEquals("slide to unlock", a.lockSettings.getSliderText());
    }

    @Test
    public void statusBarSwitchGatesCustomStatusBarAndColour() {
        MainActivity a = open(3);
        click(a, 41);
        assertFalse(prefs.getBoolean("show_status_bar", true));
        assertFalse(a.findViewById(42).isEnabled());
        click(a, 42);
        assertEquals("Enable show Status bar first", ShadowToast.getTextOfLatestToast());
        assertTrue(a.lockSettings.isCustomStatusBar());
        assertTrue(on(a, 42));
        click(a, 41);
        assertTrue(a.findViewById(42).isEnabled());
        click(a, 42);
        assertFalse(prefs.getBoolean("custom_status_bar", true));
        assertFalse(on(a, 42));

        click(a, 43);
        assertEquals(255, ((SeekBar) dialog().findViewById(R.id.color_red)).getProgress());
        pick(0, 0, 128);
        assertEquals(Color.rgb(0, 0, 128), prefs.getInt("status_bg_color", 0));
    }

    @Test
    public void colourCodesReachOnlyTheirOwnSetter() {
        MainActivity a = open(0);
        AppSettings s = a.lockSettings;
        new ColorOptionListener(a, 99).onColorSelected(Color.RED);
        new ColorOptionListener(a, 13).onColorSelected(1);
        new ColorOptionListener(a, 14).onColorSelected(2);
        new ColorOptionListener(a, 23).onColorSelected(3);
        new ColorOptionListener(a, 43).onColorSelected(4);
        assertArrayEquals(new int[]{1, 2, 3, 4},
                new int[]{s.getTimeTextColor(), s.getDateTextColor(), s.getStatusTextColor(), s.getStatusBgColor()});
    }

    @Test
    public void listPositionsAreOneBased() {
        MainActivity a = open(1);
        String[] patterns = a.getResources().getStringArray(R.array.dateValue);
        DateFormatSelectListener listener = new DateFormatSelectListener(a, patterns);
        listener.onItemSelected(patterns.length);
        assertEquals(patterns[patterns.length - 1], a.lockSettings.getDateFormat());
        listener.onItemSelected(0);
        listener.onItemSelected(patterns.length + 1);
        assertEquals(patterns[patterns.length - 1], a.lockSettings.getDateFormat());
        listener.onItemSelected(1);
        assertEquals(patterns[0], a.lockSettings.getDateFormat());
    }

    @Test
    public void helpImageShowsTheHelp() {
        MainActivity a = open(0);
        click(a, R.id.imgHelp);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(a.getString(R.string.settings_help_text),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
