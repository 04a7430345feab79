/*
 * Provides a pattern-drawing page. inflate() records the context, the pager and the instance in
 * static fields before inflating, because onFinishInflate → initViews hands that pager to the
 * LockPatternView. initViews also takes tactile feedback and stealth mode from the overlay
 * settings and sets PatternCallback as the pattern listener. verifyPattern shows a verifying title
 * and runs PVerifyTask with the progress bar and the drawn cells. The runnables, the handler,
 * errorCount and lockoutStart are package-visible state for those helper classes.
 */
package lockview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.OverlayControl;
import app.core.OverlayControlImpl;

import global.passcodelockscreen.LockActivity;
import global.passcodelockscreen.R;

import java.util.List;

import lockpattern.DisplayMode;
import lockpattern.LockPatternView;
import lockpattern.LockPatternView.Cell;
import lockpattern.OnPatternListener;
import lockpattern.PatternSettings;

import app.lockutil.ClickBinder;

public class PatternLockView extends LinearLayout {

	/**
	 * Static fields are shared by all instances and overwritten by each inflate() call.
	 */
	static Context context;
	private static PatternLockView instance;
	private static ViewPager viewPager;
	private TextView cancelButton;
	TextView titleView, forgetButton, facButton;
	private View progressBar;

	LockPatternView patternView;
	PatternSettings patternSettings;

	public PatternLockView(Context context) {
		super(context);
	}

	public PatternLockView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressLint("NewApi")
	public PatternLockView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@SuppressLint("NewApi")
	public PatternLockView(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public static PatternLockView inflate(Context context, ViewPager viewPager) {
		PatternLockView.context = context;
		// Must be set before the inflate below, which runs initViews and reads viewPager.
		PatternLockView.viewPager = viewPager;
		instance = (PatternLockView) LayoutInflater.from(context).inflate(R.layout.layout_patternview, viewPager, false);
		return instance;
	}

	/**
	 * Created with the instance, so it exists when initViews binds the buttons.
	 */
	private OnClickListener clickListener = new PatternClickListener(this);

	/**
	 * Finishes any running LockActivity and starts a new one with key_start set to "emergency";
	 * failures are ignored.
	 */
	void startEmergency(Context context) {
		try {
			if (LockActivity.getInstance() != null)
				LockActivity.getInstance().finishActivity();
			Intent intent = new Intent(context, LockActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("key_start", "emergency");
			context.startActivity(intent);
		} catch (Exception e) {
		}
	}

	Handler handler = new Handler();

	void verifyPattern(List<Cell> pattern) {
		// A null pattern is ignored and the title is left unchanged.
		if (pattern != null) {
			titleView.setText(R.string.lp_msg_draw_pattern_to_verifying);
			new PVerifyTask(this, context, progressBar, pattern).execute();

		}
	}

	final OnPatternListener patternListener = new PatternCallback(this);

	final Runnable resetTask = new PatternResetTask(this);
	final Runnable lockoutStartTask = new PatternLockoutStartTask(this);

	/**
	 * Like startEmergency, but starts LockActivity with key_start set to "forget".
	 */
	final void startForget(Context context) {
		try {
			if (LockActivity.getInstance() != null)
				LockActivity.getInstance().finishActivity();
			Intent intent = new Intent(context, LockActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("key_start", "forget");
			context.startActivity(intent);
		} catch (Exception e) {
		}
	}

	int errorCount = 0;
	Runnable lockoutTimer = new PatternTimeoutTask(this);
	/**
	 * 0 means no lockout is running.
	 */
	long lockoutStart = 0;

	OverlayControl overlayControl;

	private void initViews(PatternLockView view) {
		overlayControl = OverlayControlImpl.getInstance();

		titleView = (TextView) view.findViewById(R.id.pin_title);
		cancelButton = (TextView) view.findViewById(R.id.cancel);
		facButton = (TextView) view.findViewById(R.id.fac);
		forgetButton = (TextView) view.findViewById(R.id.forget);

		facButton.setVisibility(View.VISIBLE);
		forgetButton.setVisibility(View.GONE);

		progressBar = view.findViewById(R.id.progress_bar);
		patternView = (LockPatternView) view.findViewById(R.id.patternView);
		patternView.setViewPager(viewPager);
		// The current title, display mode and pattern are read first and applied again afterwards.
		// An empty title falls back to the draw-pattern prompt.
		CharSequence titleText = null;
		DisplayMode displayMode = null;
		List<Cell> pattern = null;

		if (titleView != null)
			titleText = titleView.getText();

		if (patternView != null)
			displayMode = patternView.getDisplayMode();

		if (patternView != null)
			pattern = patternView.getPattern();

		patternView.setTactileFeedbackEnabled(overlayControl.getSettings().isVibrateEnabled());
		patternView.setInStealthMode(overlayControl.getSettings().isPinDisabled());
		patternView.setOnPatternListener(patternListener);

		// Restores the pattern only when both the mode and the cells are known.
		if (pattern != null && displayMode != null) {
			patternView.setPattern(displayMode, pattern);
		}

		if (TextUtils.isEmpty(titleText)) {
			titleView.setText(R.string.lp_msg_draw_an_unlock_pattern);
		} else {
			titleView.setText(titleText);
		}
		ClickBinder.bindClickListener(facButton, clickListener);
		ClickBinder.bindClickListener(forgetButton, clickListener);
		ClickBinder.bindClickListener(cancelButton, clickListener);
	}

	@Override
	protected void onFinishInflate() {
		// Child views exist only after inflation, so the wiring runs here.
		super.onFinishInflate();
		initViews(this);
	}
}
