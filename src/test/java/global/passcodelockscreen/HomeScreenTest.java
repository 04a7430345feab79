/*
 * Checks the home screen, Splash_Activity, under Robolectric against a local AppDataServer. Before
 * each test the server is built over a temporary JSON file listing eight apps, and the AppSettings
 * and Picasso singletons are cleared. launch() points the activity's data and insert URLs at that
 * server before setup, and waits for the grid adapter when a network is reported. Tests then check
 * the started intents, the "gm" preference, dialogs, toasts and the names the server received.
 * Preferences and the static grid lists carry over between launches within one test, so later
 * launches see what earlier ones stored.
 */
package global.passcodelockscreen;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.squareup.picasso.Picasso;

import app.prefs.AppSettings;
import appdata.AppDataServer;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * Gives each test its own folder for apps.json, removed when the test ends.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    AppDataServer server;
    String base;
    android.app.Application app = RuntimeEnvironment.getApplication();

    @Before public void startServer() throws Exception {
        // Clears the cached singletons so each test builds fresh settings and a fresh Picasso
        // instead of reusing ones made for an earlier test's application.
        ReflectionHelpers.setStaticField(AppSettings.class, "instance", null);
        ReflectionHelpers.setStaticField(Picasso.class, "singleton", null);
        File data = tmp.newFile("apps.json");
        // The server is given port 0, and its actual port is read back with getPort to form the
        // base URL.
        server = new AppDataServer(0, data.toPath());
        // The same base serves both the app list and the icons, so icon loads in the grid hit this
        // server too.
        base = "http://127.0.0.1:" + server.getPort();
        StringBuilder json = new StringBuilder("{\"data\":[");
        // Builds entries "App 0" to "App 7", each with an icon URL base/iconN.png; the grid tests
        // expect six of them in the primary list and two in the tertiary one.
        for (int i = 0; i < 8; i++) {
            json.append(i > 0 ? "," : "").append("{\"app_name\":\"App ").append(i)
                .append("\",\"app_link\":\"https://example.com/app/").append(i)
                .append("\",\"account_link\":\"https://example.com/dev\",\"app_icon\":\"").append(base).append("/icon").append(i).append(".png\"}");
        }
        // Written after the server is built, so the file holds the full list before any launch
        // reads it.
        Files.write(data.toPath(), json.append("]}").toString().getBytes("UTF-8"));
    }

    @After public void stopServer() { server.stop(); }

    /**
     * Polls at most 500 times, sleeping 20 ms of real time and advancing the main looper 20 ms
     * each round, so about 10 seconds in all. The final assert makes a timeout fail the test
     * instead of returning quietly.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // the clock moves too: Picasso hands its results on in batches, 200 ms apart
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) { Thread.sleep(20); shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20)); }
        assertTrue(done.getAsBoolean());
    }

    /**
     * The URLs are set on the instance from get() before setup(), so onCreate already uses the
     * local server.
     */
    Splash_Activity launch() throws Exception {
        ActivityController<Splash_Activity> c = Robolectric.buildActivity(Splash_Activity.class);
        Splash_Activity a = c.get();
        a.dataUrl = base + "/json_data/global_11.php";
        a.insertUrl = base + "/json_data/gcm_global_11_insert.php";
        c.setup();
        // Tests that call next(a) then see only intents started after launch.
        shadowOf(a).clearNextStartedActivities(); // the permission request
        // Offline, the grid never gets an adapter, as the offline test asserts, so waiting would
        // only time out.
        if (a.isNetworkAvailable()) waitFor(() -> a.gridView.getAdapter() != null);
        return a;
    }


    /**
     * Returns "" when "gm" was never written; an offline first launch stores "0" and an online one
     * "1".
     */
    String gm() { return app.getSharedPreferences(AppConstants.prefsName, 0).getString("gm", ""); }

    /**
     * Stores gm = "1" as an online first launch would, so the next launch shows the rate dialog.
     */
    void launchedBefore() { app.getSharedPreferences(AppConstants.prefsName, 0).edit().putString("gm", "1").commit(); }

    static Intent next(Activity a) { return shadowOf(a).getNextStartedActivity(); }

    /**
     * Permissions are requested with code 123. The four images open MainActivity and set appCode
     * to 0, 1, 2, 3 in that order. Themes opens ThemeActivity for result 333.
     */
    @Test public void menuOpensSectionsAndThemesReloadsSettingsOnOk() throws Exception {
        Splash_Activity a = launch();
        assertEquals(123, shadowOf(a).getLastRequestedPermission().requestCode);
        int[] ids = {R.id.imgGeneral, R.id.imgClock, R.id.imgStatusBar, R.id.imgLockName};
        for (int i = 0; i < 4; i++) {
            a.findViewById(ids[i]).performClick();
            assertEquals(MainActivity.class.getName(), next(a).getComponent().getClassName());
            assertEquals(i, AppConstants.appCode);
        }
        a.findViewById(R.id.imgThemes).performClick();
        // peek leaves the entry in place, so the getNext call below can still read its request
        // code.
        Intent themes = shadowOf(a).peekNextStartedActivityForResult().intent;
        assertEquals(333, shadowOf(a).getNextStartedActivityForResult().requestCode);
        assertEquals(ThemeActivity.class.getName(), themes.getComponent().getClassName());
        // Changes the stored text behind AppSettings; only a RESULT_OK from themes makes the
        // activity reload it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("lock_screen_text", "Reloaded").commit();
        shadowOf(a).receiveResult(themes, Activity.RESULT_CANCELED, null);
        assertNotEquals("Reloaded", AppSettings.getInstance(a).getLockText());
        shadowOf(a).receiveResult(themes, Activity.RESULT_OK, null);
        assertEquals("Reloaded", AppSettings.getInstance(a).getLockText());
    }

    @Test public void onlyMissingPermissionsAreAsked() throws Exception {
        // With camera and phone state granted, only storage and contacts are asked, in that order.
        // Once all four are granted, the next launch asks nothing.
        shadowOf(app).grantPermissions(
                android.Manifest.permission.CAMERA, android.Manifest.permission.READ_PHONE_STATE);
        String[] asked = shadowOf(launch()).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.READ_CONTACTS}, asked);
        shadowOf(app).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.READ_CONTACTS);
        assertNull(shadowOf(launch()).getLastRequestedPermission());
    }

    @Test public void offlineShowsSmallImageAndPostsOnFirstOnlineLaunch() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored for the second launch.
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        // A null active network makes isNetworkAvailable false, so launch() does not wait.
        shadowOf(cm).setActiveNetworkInfo(null);
        Splash_Activity a = launch();
        // Runs pending main-thread work before the visibility checks.
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.small).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.adViewContainer_Banner).getVisibility());
        assertNull(a.gridView.getAdapter());
        assertEquals("0", gm());
        a.findViewById(R.id.imgRate).performClick();
        assertEquals("No Internet Conection Available", ShadowToast.getTextOfLatestToast());
        assertNull(next(a));
        assertTrue(server.getNames().isEmpty());

        // Back online, the second launch posts exactly one name and turns gm from "0" to "1".
        shadowOf(cm).setActiveNetworkInfo(network);
        launch();
        assertEquals(1, server.getNames().size());
        assertEquals("1", gm());
    }

    @Test public void gridShowsFirstSixAndTapOpensLink() throws Exception {
        Splash_Activity a = launch();
        assertEquals(View.GONE, a.findViewById(R.id.small).getVisibility());
        // Of the eight served apps, six go to the primary list and two to the tertiary one.
        assertEquals(6, Splash_Activity.gridItemsPrimary.size());
        assertEquals(2, Splash_Activity.gridItemsTertiary.size());
        for (int i = 0; i < 6; i++) {
            String name = Splash_Activity.gridItemsPrimary.get(i).get("app_name");
            // Comparing as strings, only "App 0" to "App 5" sort below "App 6", so the primary
            // list holds the first six.
            assertTrue(name.compareTo("App 6") < 0);
            // Builds each cell straight from the adapter, then waits until Picasso sets the icon
            // fetched from the server.
            View cell = a.gridView.getAdapter().getView(i, null, a.gridView);
            assertEquals(name, ((TextView) cell.findViewById(R.id.appname)).getText().toString());
            ImageView icon = cell.findViewById(R.id.appicon);
            waitFor(() -> icon.getDrawable() != null);
        }
        // Tapping position 2 must open ACTION_VIEW on that item's app_link.
        a.gridView.performItemClick(null, 2, 0);
        Intent view = next(a);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Splash_Activity.gridItemsPrimary.get(2).get("app_link"), view.getDataString());
    }

    @Test public void serverDownOnALaterLaunchListsNoAppsFromTheLastOne() throws Exception {
        launch();
        // With the server gone, the next launch must empty the static list instead of keeping the
        // first launch's apps.
        server.stop();
        launch();
        assertTrue(Splash_Activity.gridItemsPrimary.isEmpty());
    }

    /**
     * The first online launch posts the app_name string and shows no dialog. The second posts
     * nothing more and shows the rate dialog.
     */
    @Test public void firstLaunchPostsNameOnceThenRatePromptShows() throws Exception {
        launch();
        assertEquals(app.getString(R.string.app_name), server.getNames().get(0));
        assertEquals("1", gm());
        assertNull(ShadowDialog.getLatestDialog());
        launch();
        assertEquals(1, server.getNames().size());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Clicks child number button of the first view inside the dialog content, then asserts the
     * dialog closed. Tests use 1 for rate now, 2 for no thanks and 3 for remind later.
     */
    Dialog clickRate(int button) {
        Dialog d = ShadowDialog.getLatestDialog();
        ViewGroup content = d.findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).getChildAt(button).performClick();
        assertFalse(d.isShowing());
        return d;
    }

    @Test public void rateNowOpensStoreAndNeverAsksAgain() throws Exception {
        launchedBefore();
        Splash_Activity a = launch();
        clickRate(1);
        assertEquals(AppConstants.appUrl, next(a).getDataString());
        Dialog shown = ShadowDialog.getLatestDialog();
        launch();
        // The same dialog object means the later launch showed no new dialog.
        assertSame(shown, ShadowDialog.getLatestDialog());
    }

    @Test public void remindLaterAsksAgainButNoThanksNever() throws Exception {
        launchedBefore();
        Splash_Activity a = launch();
        Dialog later = clickRate(3);
        assertNull(next(a));
        launch();
        // Remind later starts nothing and gives a new dialog on the next launch; no thanks gives
        // none.
        assertNotSame(later, ShadowDialog.getLatestDialog());
        Dialog no = clickRate(2);
        launch();
        assertSame(no, ShadowDialog.getLatestDialog());
    }

    @Test public void rateButtonOpensStoreLink() throws Exception {
        launchedBefore();
        Splash_Activity a = launch();
        a.findViewById(R.id.imgRate).performClick();
        Intent store = next(a);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(AppConstants.appUrl, store.getDataString());
    }

    /**
     * Back opens Exit. Each of its three buttons is tried on a fresh Exit built from the same
     * intent. The list shows the two tertiary apps, position 1 opens the second one's link, and
     * every button finishes the activity. The first broadcast must be ACTION_CLOSE.
     */
    @Test public void backOpensExitListingTheRestAndItsButtonsClose() throws Exception {
        Splash_Activity a = launch();
        a.onBackPressed();
        Intent exitIntent = next(a);
        assertEquals(Exit.class.getName(), exitIntent.getComponent().getClassName());
        int[] buttons = {R.id.exit_close, R.id.exit_no, R.id.exit_yes};
        for (int b : buttons) {
            Exit exit = Robolectric.buildActivity(Exit.class, exitIntent).setup().get();
            ListView list = exit.findViewById(R.id.exit_list);
            assertEquals(2, list.getAdapter().getCount());
            list.performItemClick(null, 1, 0);
            assertEquals(Splash_Activity.gridItemsTertiary.get(1).get("app_link"), next(exit).getDataString());
            exit.findViewById(b).performClick();
            assertTrue(exit.isFinishing());
        }
        assertEquals("ACTION_CLOSE", shadowOf(app).getBroadcastIntents().get(0).getAction());
    }
}
