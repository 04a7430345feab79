package global.passcodelockscreen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import app.passcode.PatternFragment;
import app.passcode.PatternCreateFragment;
import app.passcode.PinFragment;
import app.passcode.PinCreateFragment;
import app.passcode.SecuritySettingsFragment;
import app.prefs.AppSettings;
import service.PermanentService;

/**
 * Security setup. With a passcode (style 0) or pattern (style 1) set, that is asked for first;
 * then the settings list is shown or, with the "unlock" extra, the lock is turned off.
 */
public class SecurityActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null)
            return;

        int style = getSettings().getSecurityStyle();
        if (style == 0) {
            showFragment(new PinFragment(), false);
        } else if (style == 1) {
            showFragment(new PatternFragment(), false);
        } else {
            showSecurityScreen(false);
        }
    }

    private void showFragment(Fragment fragment, boolean animate) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (animate)
            transaction.setCustomAnimations(R.anim.start_in, R.anim.start_out);
        transaction.replace(android.R.id.content, fragment).commit();
    }

    /**
     * The settings hold the passcode, the pattern and the security style.
     */
    public AppSettings getSettings() {
        return AppSettings.getInstance(this);
    }

    /**
     * Called once the entry is verified (or none is needed). animate slides the next screen in.
     */
    public void showSecurityScreen(boolean animate) {
        if (getIntent().getBooleanExtra("unlock", false)) {
            getSettings().setLockEnabled(false);
            stopService(new Intent(this, PermanentService.class));
            setResult(RESULT_OK);
            closeWithAnimation();
        } else {
            showFragment(new SecuritySettingsFragment(), animate);
        }
    }

    /**
     * Stores the new security style: 0 passcode, 1 pattern.
     */
    public void finishWithResult(int style) {
        getSettings().setSecurityStyle(style);
        setResult(RESULT_OK);
        closeWithAnimation();
    }

    public void closeWithAnimation() {
        finish();
        overridePendingTransition(R.anim.end_in, R.anim.end_out);
    }

    /**
     * The None row: no security, and no stored passcode or pattern.
     */
    public void clearPasscode() {
        AppSettings settings = getSettings();
        settings.setSecurityStyle(-1);
        settings.setPasscode("");
        settings.savePattern(this, null);
    }

    /**
     * The Passcode row: choose a new passcode.
     */
    public void showCreatePin() {
        showFragment(new PinCreateFragment(), true);
    }

    /**
     * The Pattern row: draw a new pattern.
     */
    public void showCreatePattern() {
        showFragment(new PatternCreateFragment(), true);
    }

    /**
     * The Passcode photo row: once photos are set, adjusts them on PasscodeActivity (which reads
     * the stored ones itself); before that, picks them on ImagePickerActivity.
     */
    public void openPasscodeOrPicker() {
        Class<?> screen = getSettings().isPassPhoto() ? PasscodeActivity.class : ImagePickerActivity.class;
        startActivity(new Intent(this, screen));
        overridePendingTransition(R.anim.start_in, R.anim.start_out);
    }
}
