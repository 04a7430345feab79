package lockview;

import android.content.Context;
import android.view.View;

import app.prefs.AppSettings;

import global.passcodelockscreen.R;

import java.util.Arrays;
import java.util.List;

import lockpattern.DisplayMode;
import lockpattern.LoadingTask;
import lockpattern.LockPatternView.Cell;
import lockpattern.PatternUtils;

/**
 * Checks a pattern drawn on the lock screen against the stored one. A right pattern hides the
 * overlay; a wrong one shows Wrong and clears after a second, and more than five wrong ones start
 * the 30-second lockout that PatternLockoutStartTask and PatternTimeoutTask run to its end.
 */
class PVerifyTask extends LoadingTask<Void, Void, Boolean> {

	final PatternLockView patternLockView;
	final Context context;
	final List<Cell> pattern;

	PVerifyTask(PatternLockView patternLockView, Context context, View progressBar, List<Cell> pattern) {
		super(context, progressBar);
		this.patternLockView = patternLockView;
		this.context = context;
		this.pattern = pattern;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		char[] stored = AppSettings.getInstance(context).getPattern(context);
		return stored != null && Arrays.equals(stored, PatternUtils.patternToString(pattern).toCharArray());
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		if (result) {
			patternLockView.overlayControl.hideOverlay(true);
			return;
		}
		patternLockView.errorCount++;
		patternLockView.patternView.setDisplayMode(DisplayMode.Wrong);
		if (patternLockView.errorCount > 5) {
			if (patternLockView.lockoutStart > 0)
				return;
			patternLockView.lockoutStart = System.currentTimeMillis();
			patternLockView.forgetButton.setVisibility(View.VISIBLE);
			patternLockView.facButton.setVisibility(View.GONE);
			patternLockView.patternView.disableInput();
			patternLockView.titleView.setText(R.string.wait_sec);
			patternLockView.handler.postDelayed(patternLockView.lockoutStartTask, 1000);
		} else {
			patternLockView.titleView.setText(R.string.lp_msg_try_again);
			patternLockView.patternView.postDelayed(patternLockView.resetTask, 1000);
		}
	}
}
