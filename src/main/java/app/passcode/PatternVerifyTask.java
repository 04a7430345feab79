/*
 * Checks a drawn pattern against the stored one in the background and applies the outcome to
 * PatternFragment on the main thread. doInBackground delegates to verify, and onPostExecute
 * delegates to onResult. onResult unlocks on a match or counts the failure.
 */
package app.passcode;

import android.content.Context;
import android.view.View;

import app.prefs.AppSettings;

import global.passcodelockscreen.R;

import java.util.Arrays;
import java.util.List;

import lockpattern.DisplayMode;
import lockpattern.LoadingTask;
import lockpattern.LockPatternView;
import lockpattern.PatternUtils;

class PatternVerifyTask extends LoadingTask {

    final PatternFragment fragment;
    /**
     * Raw list of drawn cells. It is compared either directly with the decrypted cells or through
     * its string form.
     */
    final List cells;

    PatternVerifyTask(PatternFragment fragment, Context context, View progressBar, List<LockPatternView.Cell> pattern) {
        super(context, progressBar);
        this.fragment = fragment;
        this.cells = pattern;
    }

    /**
     * A missing stored pattern always fails. With an encrypter, the stored chars are decrypted to
     * cells and compared as lists. Otherwise the drawn cells become a string and are compared char
     * by char.
     */
    protected Boolean verify(Void... params) {
        char[] storedPattern = AppSettings.getInstance(fragment.getActivity()).getPattern(fragment.getActivity());
        if (storedPattern == null) {
            return false;
        } else if (fragment.patternEncrypter != null) {
            return cells.equals(fragment.patternEncrypter.decrypt(fragment.getActivity(), storedPattern));
        } else {
            return Arrays.equals(storedPattern, PatternUtils.patternToString(cells).toCharArray());
        }
    }

    protected void onResult(Boolean result) {
        // Runs LoadingTask's own post-execute step before the result is applied.
        super.onPostExecute(result);
        if (result) {
            // A match opens the security screen; the failure count is left as it is.
            fragment.activity.showSecurityScreen(true);
        } else {
            // Example: with 4 earlier failures this makes 5, which closes the activity. With 2 it
            // makes 3, which marks the pattern wrong, shows the try-again text and schedules
            // resetRunnable 1000 ms later.
            fragment.failedAttempts++;
            if (fragment.failedAttempts >= 5) {
                fragment.activity.closeWithAnimation();
            } else {
                fragment.patternView.setDisplayMode(DisplayMode.Wrong);
                fragment.titleView.setText(R.string.lp_msg_try_again);
                fragment.patternView.postDelayed(fragment.resetRunnable, 1000);
            }
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return verify((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onResult((Boolean) result);
    }
}
