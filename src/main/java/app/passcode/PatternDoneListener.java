package app.passcode;

import android.view.View;

import app.prefs.AppSettings;

import global.passcodelockscreen.R;

/**
 * Click listener for the done button. This advances to the confirmation stage for a new pattern,
 * or saves the confirmed pattern and finishes the screen.
 */
class PatternDoneListener implements View.OnClickListener
{
	final PatternCreateFragment fragment;

	PatternDoneListener(PatternCreateFragment frgmt) {

		fragment = frgmt;
	}

	@Override
	public void onClick(View arg0) {

		// First press moves to confirmation; the button stays disabled until a redraw matches.
		if (fragment.stage == PatternStage.CONTINUE) {

			fragment.stage = PatternStage.DONE;
			fragment.patternView.clearPattern();
			fragment.titleView.setText(R.string.lp_msg_redraw_pattern_to_confirm);
			fragment.doneView.setText(R.string.lp_cmd_confirm);
			fragment.doneView.setEnabled(false);

		} else if (fragment.savedPattern != null) {

			// Saves the form stored by PatternRecordTask; result code 1 reports a pattern.
			AppSettings.getInstance(fragment.activity).savePattern(

					fragment.activity,
					fragment.savedPattern);

			fragment.activity.finishWithResult(1);
		}
	}
}
