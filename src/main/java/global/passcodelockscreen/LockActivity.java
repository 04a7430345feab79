package global.passcodelockscreen;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.AlarmClock;
import android.provider.MediaStore;
import android.view.WindowManager;
import android.widget.Toast;

import app.core.OverlayControlImpl;
import lockview.UnlockLayout;

/**
 * Started from the lock screen with a "key_start" extra; shown over the lock, it opens what the
 * key names: "camera", "calculator", "timer", "emergency" (the emergency dialer) or "forget"
 * (the device's own credential, which hides the lock screen when confirmed).
 */
public class LockActivity extends Activity {

    private static final int REQUEST_CONFIRM_CREDENTIAL = 1;

    private static LockActivity instance;

    public static LockActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        String key = getIntent().getStringExtra("key_start");
        if ("forget".equals(key)) {
            confirmCredential();
            return;
        }
        Intent intent = null;
        if ("camera".equals(key)) {
            intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
        } else if ("calculator".equals(key)) {
            intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALCULATOR);
        } else if ("timer".equals(key)) {
            intent = new Intent(AlarmClock.ACTION_SET_TIMER);
        } else if ("emergency".equals(key)) {
            intent = new Intent("com.android.phone.EmergencyDialer.DIAL");
        }
        if (intent != null) {
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
        close();
    }

    /** Ask for the device's own PIN, pattern or password; without one there is nothing to ask. */
    private void confirmCredential() {
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        Intent intent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                ? keyguardManager.createConfirmDeviceCredentialIntent(null, null) : null;
        if (intent == null) {
            Toast.makeText(this, R.string.panel_no_device_credential, Toast.LENGTH_LONG).show();
            close();
            return;
        }
        startActivityForResult(intent, REQUEST_CONFIRM_CREDENTIAL);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CONFIRM_CREDENTIAL && resultCode == RESULT_OK
                && OverlayControlImpl.getInstance() != null) {
            OverlayControlImpl.getInstance().hideOverlay(true);
        }
        close();
    }

    public void close() {
        finish();
    }

    public void finishActivity() {
        close();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
        // The lock screen's shortcut buttons were blocked while this activity started.
        if (UnlockLayout.getInstance() != null) {
            UnlockLayout.getInstance().enableButtons();
        }
    }
}
