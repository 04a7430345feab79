/*
 * Tests LockActivity as started with a "key_start" extra, including its "forget" path against the
 * lock window that LockerService adds in preview mode. start builds and sets up the activity with
 * that extra. showLockScreen clears the AppSettings and OverlayControlImpl singletons, starts the
 * service and returns the unlock layout's root view. shown reports whether the overlay's shadow
 * window manager still holds that view.
 */
package global.passcodelockscreen;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.provider.AlarmClock;
import android.provider.MediaStore;
import android.view.View;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import app.core.OverlayControlImpl;
import app.prefs.AppSettings;
import lockview.UnlockLayout;
import service.LockerService;

@RunWith(RobolectricTestRunner.class)
public class LockActivityTest {

    /**
     * setup() runs the activity through to resumed, so it has acted on the key before the test
     * reads its started intents.
     */
    private static ActivityController<LockActivity> start(String key) {
        return Robolectric.buildActivity(LockActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LockActivity.class).putExtra("key_start", key))
                .setup();
    }

    @Test
    public void eachKeyOpensItsAppAndFinishes() {
        // Keys and actions are paired by index; each key must start its action and finish.
        String[] keys = { "camera", "calculator", "timer", "emergency" };
        String[] actions = { MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, Intent.ACTION_MAIN,
                AlarmClock.ACTION_SET_TIMER, "com.android.phone.EmergencyDialer.DIAL" };
        for (int i = 0; i < keys.length; i++) {
            LockActivity activity = start(keys[i]).get();
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(actions[i], opened.getAction());
            assertTrue(activity.isFinishing());
        }
        Intent calculator = shadowOf(start("calculator").get()).getNextStartedActivity();
        // The calculator opens through ACTION_MAIN with a selector carrying the calculator
        // category.
        assertTrue(calculator.getSelector().hasCategory(Intent.CATEGORY_APP_CALCULATOR));
    }

    /** The lock screen's window, as LockerService shows it. */
    private static View showLockScreen() throws Exception {
        // Cleared so the service builds settings and overlay control for this test, and shown()
        // inspects that same window manager.
        ReflectionHelpers.setStaticField(AppSettings.class, "instance", null);
        ReflectionHelpers.setStaticField(OverlayControlImpl.class, "instance", null);
        Robolectric.buildService(LockerService.class, new Intent().putExtra("preview", true))
                .create().startCommand(0, 1);
        // Runs posted work so the lock view is added before its root is read.
        shadowOf(getMainLooper()).idle();
        return UnlockLayout.getInstance().getRootView();
    }

    private static boolean shown(View lock) {
        return ((ShadowWindowManagerImpl) Shadow.extract(OverlayControlImpl.getInstance().getWindowManager()))
                .getViews().contains(lock);
    }

    private static KeyguardManager keyguard() {
        return (KeyguardManager) RuntimeEnvironment.getApplication().getSystemService(Context.KEYGUARD_SERVICE);
    }

    @Test
    public void forgetConfirmsTheDeviceCredentialThenHidesTheLock() throws Exception {
        View lock = showLockScreen();
        assertTrue(shown(lock));
        // Confirming the credential is only tried when the device reports itself secure.
        shadowOf(keyguard()).setIsDeviceSecure(true);

        LockActivity activity = start("forget").get();
        Intent confirm = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(KeyguardManager.ACTION_CONFIRM_DEVICE_CREDENTIAL, confirm.getAction());
        assertSame(activity, LockActivity.getInstance());
        // A cancelled confirmation leaves the lock shown. A second attempt answered with RESULT_OK
        // removes it and finishes.
        shadowOf(activity).receiveResult(confirm, Activity.RESULT_CANCELED, null);
        assertTrue(shown(lock));

        activity = start("forget").get();
        confirm = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(confirm, Activity.RESULT_OK, null);
        assertFalse(shown(lock));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void forgetWithoutDeviceCredentialSaysSo() {
        // With no device credential, nothing is started for result, a toast says so and the
        // activity finishes.
        shadowOf(keyguard()).setIsDeviceSecure(false);
        LockActivity activity = start("forget").get();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(activity.getString(R.string.panel_no_device_credential), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
