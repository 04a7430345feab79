/*
 * Fragment where the user draws a new unlock pattern twice, first to record it and then to confirm
 * it. setupViews wires the views to PatternEventListener, whose finished-draw event reaches
 * onPatternComplete. onPatternComplete rejects short patterns, or else starts PatternRecordTask or
 * PatternConfirmTask. The done button's PatternDoneListener moves stage from CONTINUE to DONE and
 * finally saves savedPattern. The package-private fields are the state these helper classes share:
 * stage, savedPattern, the views and clearRunnable.
 */
package app.passcode;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.prefs.AppSettings;

import global.passcodelockscreen.R;
import global.passcodelockscreen.SecurityActivity;

import java.util.List;

import lockpattern.LockPatternView;

public class PatternCreateFragment extends Fragment
{
	/**
	 * Assigned in onCreateView before setupViews, which needs its window and settings; the helpers
	 * use it to close or finish the screen.
	 */
	SecurityActivity activity;


	TextView titleView;
	TextView doneView;

	PatternStage stage;
	LockPatternView patternView;
	lockpattern.PatternEncrypter patternEncrypter;
	private View progressBar;
	private View cancelView;
	private boolean resetPending = false;
	private final View.OnClickListener doneClickListener = new PatternDoneListener(this);
	/**
	 * The pattern listener that responds according to a user choosing a new lock pattern.
	 */
	final lockpattern.OnPatternListener patternListener = new PatternEventListener(this);

	/**
	 * One shared instance, so PatternEventListener's removeCallbacks can cancel a delayed clear
	 * that is still pending.
	 */
	final Runnable clearRunnable = new PatternClearRunnable(this);

	/**
	 * The minimum number of dots in a valid pattern.
	 */
	private int minLength = 4;

	// Private transient state
	/**
	 * The pattern the user has recorded and needs to confirm.  This will be null if nothing has
	 * been recorded yet.
	 */
	char[] savedPattern = null;


	/**
	 * Finds and configures the views. The title, display mode and pattern are read first and
	 * reapplied afterwards, so the reconfiguration does not lose them.
	 */
	private void setupViews(View v) {

		lockpattern.WindowUtils.adjustWindow(activity.getWindow());

		progressBar = v.findViewById(R.id.progress_bar);
		titleView = (TextView) v.findViewById(R.id.pin_title);
		patternView = (LockPatternView) v.findViewById(R.id.patternView);
		doneView = (TextView) v.findViewById(R.id.done);

		final CharSequence titleText = titleView != null
				? titleView.getText() : null;

		final lockpattern.DisplayMode displayMode = patternView != null
				? patternView.getDisplayMode() : null;

		final List<LockPatternView.Cell> pattern = patternView != null
				? patternView.getPattern() : null;

		// Masks out the screen size class. Only large and xlarge screens force the pattern view to
		// a square of lp_lockpatternview_size pixels; other sizes keep the layout's dimensions.
		final int screenSize = getResources()
				.getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;

		switch (screenSize) {

			case Configuration.SCREENLAYOUT_SIZE_LARGE:
			case Configuration.SCREENLAYOUT_SIZE_XLARGE: {

				int size = getResources().getDimensionPixelSize(
						R.dimen.lp_lockpatternview_size);

				ViewGroup.LayoutParams params = patternView.getLayoutParams();
				params.width = size;
				params.height = size;
				patternView.setLayoutParams(params);
				break;
			}
        }

		// Haptic feedback while drawing follows the app's vibrate setting.
		patternView.setTactileFeedbackEnabled(
				AppSettings.getInstance(activity).isVibrateEnabled());

		// Stealth mode is off, so the drawn path stays visible while creating the pattern.
		patternView.setInStealthMode(false);
		patternView.setOnPatternListener(patternListener);

		// The snapshot is restored only when both the pattern and its mode were read.
		if (pattern != null && displayMode != null)
			patternView.setPattern(displayMode, pattern);

		doneView.setOnClickListener(doneClickListener);

		cancelView = v.findViewById(R.id.cancel);
		cancelView.setOnClickListener(

				new PatternCancelListener(this));

		cancelView.setVisibility(View.VISIBLE);

		if (null != titleText) titleView.setText(titleText);
		else titleView.setText(R.string.lp_msg_draw_an_unlock_pattern);

		// The stage defaults to CONTINUE. CONTINUE labels the button "continue" and DONE labels it
		// "confirm"; FORGOT_PATTERN leaves the label as laid out.
		if (null == stage) stage = PatternStage.CONTINUE;

		switch (stage) {

			case CONTINUE:
				doneView.setText(R.string.lp_cmd_continue);
				break;

			case DONE:
				doneView.setText(R.string.lp_cmd_confirm);
				break;
		}

		final Boolean buttonEnabled = doneView != null
				? doneView.isEnabled() : null;

		if (null != buttonEnabled)
			doneView.setEnabled(buttonEnabled);
	}

	/**
	 * Handles a drawn pattern: rejects a too short one, otherwise records it or verifies it
	 * against the recorded one in the background.
	 */
	void onPatternComplete(final List<LockPatternView.Cell> pattern) {

		// With minLength 4, a 3-dot pattern is shown as Wrong with the connect-dots message, and
		// clearRunnable wipes it after 1000 ms.
		if (pattern.size() < minLength) {

			patternView.setDisplayMode(lockpattern.DisplayMode.Wrong);
			titleView.setText(R.string.lp_msg_connect_x_dots);
			patternView.postDelayed(clearRunnable, 1000);

		} else {

			// A null savedPattern means nothing is recorded yet, so the draw is recorded. In the
			// CONTINUE stage onPatternStart nulls savedPattern, so each new draw is recorded
			// again. In DONE the recorded pattern is kept and the draw is confirmed against it.
			if (savedPattern != null) {

				new PatternConfirmTask(this, activity, progressBar, pattern).execute();

			} else {

				new PatternRecordTask(this, activity, progressBar, pattern).execute();
			}
		}
	}

	/**
	 * Plays an animated generated 4-cell pattern; only onViewCreated calls it, and only when
	 * resetPending is set.
	 */
	protected void replayPattern() {

		patternView.setPattern(lockpattern.DisplayMode.Animate, lockpattern.PatternUtils.generatePattern(4));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Must be set before setupViews, which uses the activity's window and settings.
		activity = (SecurityActivity)getActivity();
		View view = inflater.inflate(R.layout.fragment_pattern, container, false);
		setupViews(view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);

		if (resetPending)
			replayPattern();
	}
}
