/*
 * Hosts the pattern unlock screen: it inflates the layout, configures the pattern view and hands
 * each finished drawing to PatternVerifyTask. PatternListener, PatternVerifyTask and
 * ResetPatternRunnable reach back into its package fields (patternView, titleView, failedAttempts,
 * resetRunnable) to update the screen. Those fields are set by onCreateView, so they must exist
 * before any drawing arrives. The failure count lives on the fragment and carries across attempts
 * for as long as the instance does.
 */
package app.passcode;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.prefs.AppSettings;

import global.passcodelockscreen.R;
import global.passcodelockscreen.SecurityActivity;

import java.util.List;

import lockpattern.DisplayMode;
import lockpattern.LockPatternView;
import lockpattern.OnPatternListener;
import lockpattern.PatternEncrypter;
import lockpattern.WindowUtils;

public class PatternFragment extends Fragment {
    SecurityActivity activity;
    private View progressBar;
    LockPatternView patternView;
    TextView titleView;
    /**
     * Counts wrong patterns; PatternVerifyTask closes the activity when it reaches 5.
     */
    int failedAttempts = 0;
    final OnPatternListener patternListener = new PatternListener(this);
    /**
     * Posted after a wrong pattern; PatternListener cancels it when a new drawing starts or the
     * pattern is cleared.
     */
    final Runnable resetRunnable = new ResetPatternRunnable(this);
    /**
     * When null, PatternVerifyTask compares the stored chars with the drawn pattern's string form
     * instead of decrypting.
     */
    PatternEncrypter patternEncrypter;

    private void initViews(View v) {
        WindowUtils.adjustWindow(activity.getWindow());

        progressBar = v.findViewById(R.id.progress_bar);
        titleView = (TextView) v.findViewById(R.id.pin_title);
        patternView = (LockPatternView) v.findViewById(R.id.patternView);

        v.findViewById(R.id.cancel).setOnClickListener(new CancelClickListener(this));
        // Only cancel is offered; PatternListener starts verification on its own as soon as a
        // drawing is finished.
        v.findViewById(R.id.done).setVisibility(View.GONE);

        // The current title, display mode and pattern are captured before the view is configured
        // and reapplied afterwards, so anything already present survives the setup.
        CharSequence title = titleView != null ? titleView.getText() : null;
        DisplayMode mode = patternView != null ? patternView.getDisplayMode() : null;
        List<LockPatternView.Cell> pattern = patternView != null ? patternView.getPattern() : null;

        // large screens get a fixed pattern view size
        int screenSize = getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK;
        switch (screenSize) {
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                int size = getResources().getDimensionPixelSize(R.dimen.lp_lockpatternview_size);
                ViewGroup.LayoutParams layoutParams = patternView.getLayoutParams();
                layoutParams.width = size;
                layoutParams.height = size;
                patternView.setLayoutParams(layoutParams);
                break;
        }
        // Vibration on cell touch follows the vibrate setting, and stealth mode follows the
        // isPinDisabled setting.
        patternView.setTactileFeedbackEnabled(AppSettings.getInstance(getActivity()).isVibrateEnabled());
        patternView.setInStealthMode(AppSettings.getInstance(getActivity()).isPinDisabled());
        patternView.setOnPatternListener(patternListener);
        if (pattern != null && mode != null) {
            patternView.setPattern(mode, pattern);
        }
        // An empty captured title falls back to the default draw prompt.
        if (TextUtils.isEmpty(title)) {
            titleView.setText(R.string.lp_msg_draw_an_unlock_pattern);
        } else {
            titleView.setText(title);
        }
    }

    void verifyPattern(List<LockPatternView.Cell> pattern) {
        // A null pattern is ignored; otherwise the title shows the verifying message while the
        // task runs in the background with the progress bar.
        if (pattern != null) {
            titleView.setText(R.string.lp_msg_draw_pattern_to_verifying);
            new PatternVerifyTask(this, activity, progressBar, pattern).execute(new Void[0]);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Must be set before initViews, which uses activity to adjust the window.
        activity = (SecurityActivity) getActivity();
        View v = inflater.inflate(R.layout.fragment_pattern, container, false);
        initViews(v);
        return v;
    }
}
