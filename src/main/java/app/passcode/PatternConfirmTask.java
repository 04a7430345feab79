package app.passcode;

import android.content.Context;
import android.view.View;

import global.passcodelockscreen.R;

import java.util.Arrays;
import java.util.List;

/**
 * Asynchronous task for verifying a pattern.
 */
class PatternConfirmTask extends lockpattern.LoadingTask<Void, Void, Boolean>
{
	final PatternCreateFragment fragment;
	final List pattern;

	PatternConfirmTask(PatternCreateFragment frgmt, Context context,
		View progressBar, List ptrn) {

		super(context, progressBar);
		fragment = frgmt;
		pattern = ptrn;
	}

	@Override
	protected Boolean doInBackground(Void... args) {

		// With an encrypter the stored form is decrypted and compared as cells; without one the
		// pattern strings are compared as chars. Either way it must match how PatternRecordTask
		// stored savedPattern.
		return fragment.patternEncrypter != null
			?
			pattern.equals(

				fragment.patternEncrypter.decrypt(fragment.activity,
									fragment.savedPattern))
			:
			Arrays.equals(

				fragment.savedPattern,
				lockpattern.PatternUtils.patternToString(pattern).toCharArray());
	}

	@Override
	protected void onPostExecute(Boolean result) {

		super.onPostExecute(result);

		// Only a match enables done; a mismatch shows wrong and clears after 1000 ms.
		if (result) {

			fragment.titleView.setText(R.string.lp_msg_your_new_unlock_pattern);
			fragment.doneView.setEnabled(true);

		} else {

			fragment.titleView.setText(R.string.lp_msg_redraw_pattern_to_confirm);
			fragment.doneView.setEnabled(false);

			fragment.patternView.setDisplayMode(lockpattern.DisplayMode.Wrong);
			fragment.patternView.postDelayed(fragment.clearRunnable, 1000);
		}
	}
}
