package app.passcode;

import android.content.Context;
import android.view.View;

import global.passcodelockscreen.R;

import java.util.List;

/**
 * Asynchronous task for recording pattern
 */
class PatternRecordTask extends lockpattern.LoadingTask<Void, Void, char[]>
{
	final PatternCreateFragment fragment;
	final List pattern;

	PatternRecordTask(PatternCreateFragment frgmt, Context context, 
		View progressBar, List ptrn) {

		super(context, progressBar);
		fragment = frgmt;
		pattern = ptrn;
	}

	@Override
	protected char[] doInBackground(Void... args) {

		// With an encrypter the encrypted form is stored; otherwise the pattern string's chars are
		// stored.
		return fragment.patternEncrypter != null

			? fragment.patternEncrypter.encrypt(

				fragment.activity,
				pattern)

			: lockpattern.PatternUtils.patternToString(pattern).toCharArray();
	}

	@Override
	protected void onPostExecute(char[] result) {

		super.onPostExecute(result);

		// This is the value PatternConfirmTask checks against and PatternDoneListener saves.
		fragment.savedPattern = result;
		fragment.titleView.setText(R.string.lp_msg_pattern_recorded);
		fragment.doneView.setEnabled(true);
	}
}
