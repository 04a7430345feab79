/*
 * Provides a four-digit passcode page. inflate() records the context and the latest instance in
 * static fields, and onFinishInflate wires the views. It binds the ten digit buttons and the
 * cancel, emergency and forget buttons to one PasscodeClickListener, may shuffle which digit each
 * button stands for, and draws the button images. onInputChanged updates the dots and, at four
 * characters, verifyInput compares the input with the stored passcode. A match posts
 * PasscodeUnlockTask after 500 ms. A mismatch shakes the indicator, and the sixth and later
 * failures start a lockout driven by WaitCountdownTask on handler.
 */
package lockview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.util.SparseArrayCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.anim.PinAnimator;

import app.util.DensityUtil;
import app.util.Feedback;
import app.util.DeviceInfo;
import app.core.OverlayControl;
import app.core.OverlayControlImpl;

import de.hdodenhof.circleimageview.CircleImageView;

import global.passcodelockscreen.LockActivity;
import global.passcodelockscreen.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.lockutil.ClickBinder;

import app.prefs.AppSettings;

public class PasscodeView extends LinearLayout {

	private AppSettings appSettings;
	/**
	 * Replaced by every inflate() call.
	 */
	private static PasscodeView current;
	/**
	 * Set by inflate(); initViews falls back to getContext() when it is null.
	 */
	static Context context;
	private ImageView dot1, dot2, dot3, dot4;
	private View indicator;
	private TextView cancelButton, facButton, forgetButton;
	TextView titleView;

	SharedPreferences prefs;

	/**
	 * Button ids by position 0–9; shuffledIndex and restoreKeys index this array by position.
	 */
	private Integer[] pinButtonIds = { R.id.pin_btn0, R.id.pin_btn1, R.id.pin_btn2,
			R.id.pin_btn3, R.id.pin_btn4, R.id.pin_btn5, R.id.pin_btn6, R.id.pin_btn7, R.id.pin_btn8, R.id.pin_btn9 };

	/**
	 * Maps each button's view id to the digit it stands for. Without random lock, pin_btn3 maps to
	 * 3; after a shuffle it might map to 7 and show button7.
	 */
	SparseArrayCompat<Integer> shuffledIndex = new SparseArrayCompat<Integer>(10);
	/**
	 * Counts failed checks; the check is wrongAttempts > 5, so the sixth failure starts the
	 * lockout.
	 */
	int wrongAttempts = 0;
	public StringBuilder input = new StringBuilder();
	OverlayControl overlayControl;

	/**
	 * Button images by digit, looked up through shuffledIndex.
	 */
	private Integer[] buttonDrawables = { R.drawable.button0, R.drawable.button1, R.drawable.button2, R.drawable.button3,
			R.drawable.button4, R.drawable.button5, R.drawable.button6, R.drawable.button7, R.drawable.button8,
			R.drawable.button9 };

	public PasscodeView(Context context) {
		super(context);
	}

	public PasscodeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressLint("NewApi")
	public PasscodeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@SuppressLint("NewApi")
	public PasscodeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	/**
	 * Built when the instance is created, so it already exists when onFinishInflate binds the
	 * buttons.
	 */
	private View.OnClickListener keyClickListener = new PasscodeClickListener(this);

	public static LinearLayout inflate(Context context, ViewGroup group) {
		PasscodeView.context = context;
		current = (PasscodeView) LayoutInflater.from(context)
				.inflate(R.layout.layout_passcodeview, group, false);
		return current;
	}

	/**
	 * Number of photo buttons, read from the "imgsize" preference; 0 when it is unset.
	 */
	int imageSize = 0;

	/**
	 * Finishes any running LockActivity, then starts a new one with key_start set to "emergency".
	 * NEW_TASK is needed because the context may not be an Activity. Any failure is caught and
	 * ignored.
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

	private void initViews(View view) {
		overlayControl = OverlayControlImpl.getInstance();
		if (context == null) {
			context = getContext();
		}
		appSettings = AppSettings.getInstance(context);
		appSettings.loadSettings();
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		imageSize = prefs.getInt("imgsize", 0);

		if (DeviceInfo.sdkInt < Build.VERSION_CODES.HONEYCOMB) {
			setBackgroundColor(0xB4000000);
		}

		titleView = (TextView) view.findViewById(R.id.pin_title);
		indicator = view.findViewById(R.id.pin_indicate);
		dot1 = (ImageView) view.findViewById(R.id.pin_1);
		dot2 = (ImageView) view.findViewById(R.id.pin_2);
		dot3 = (ImageView) view.findViewById(R.id.pin_3);
		dot4 = (ImageView) view.findViewById(R.id.pin_4);

		cancelButton = (TextView) view.findViewById(R.id.cancel);
		facButton = (TextView) view.findViewById(R.id.fac);
		forgetButton = (TextView) view.findViewById(R.id.forget);

		facButton.setVisibility(View.VISIBLE);
		forgetButton.setVisibility(View.GONE);

		ClickBinder.bindClickListener(facButton, keyClickListener);
		ClickBinder.bindClickListener(forgetButton, keyClickListener);
		ClickBinder.bindClickListener(cancelButton, keyClickListener);
		titleView.setText(R.string.enter_passcode);

		List<Integer> keys = new ArrayList<Integer>();

		for (int i = 0; i < pinButtonIds.length; i++) {
			View button = view.findViewById(pinButtonIds[i]);
			ClickBinder.bindClickListener(button, keyClickListener);
			keys.add(i);
		}

		// Photo mode clears the random-lock flag in appSettings before the shuffle check.
		if (appSettings.isPassPhoto()) {
			appSettings.setRandomLock(false);
		}
        try{
		    if (overlayControl.getSettings().isRandomLock()) {
    		    Collections.shuffle(keys);
		    }
        }catch(NullPointerException e){
            e.printStackTrace();
        }

		// Button at position k takes keys[k]; unshuffled, that gives button i the digit i.
		int k = 0;
		for (Integer val : keys) {
			shuffledIndex.put(pinButtonIds[k++], val);
		}

		restoreKeys(view);
	}

	/**
	 * Same as startEmergency, but starts LockActivity with key_start set to "forget".
	 */
	void startForget(Context context) {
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

	@TargetApi(Build.VERSION_CODES.M)
	private void restoreKeys(View view) {
		if (appSettings.isPassPhoto()) {
			CircleImageView btn;
			for (int i = 0; i < imageSize; i++) {
				btn = (CircleImageView) findViewById(pinButtonIds[i]);
				CircleImageView cView = (CircleImageView) view.findViewById(pinButtonIds[i]);
				cView.setBorderWidth(0);
				com.bumptech.glide.Glide.with(context).load(prefs.getString("PASS_KEY" + i, null)).into(btn);
			}
		} else {
			for (int i = 0; i < pinButtonIds.length; i++) {
				CircleImageView cView = (CircleImageView) view.findViewById(pinButtonIds[i]);
				cView.setImageResource(buttonDrawables[shuffledIndex.get(pinButtonIds[i])]);
				((CircleImageView) view.findViewById(pinButtonIds[i])).setBorderWidth(0);
			}
		}
		if (DeviceInfo.hasNavigationBar(context, OverlayControlImpl.getInstance().getWindowManager())) {
			LayoutParams lp = (LayoutParams) view.findViewById(R.id.pin_frame).getLayoutParams();
			lp.bottomMargin = (int) DensityUtil.dpToPx(context, 33F);
			view.findViewById(R.id.pin_frame).setLayoutParams(lp);
		}
	}

	/**
	 * Only called from onInputChanged once four characters have been entered.
	 */
	private void verifyInput() {

		/* correct passcode */
		if (input.toString().equals(overlayControl.getSettings().getPasscode())) {
			new Handler().postDelayed(new PasscodeUnlockTask(this), 500);

		} else {
			wrongAttempts++;
			if (wrongAttempts > 5) {
				// While a lockout is running, further failures return at once without shaking.
				if (lockoutStart > 0) {
					return;
				}
				forgetButton.setVisibility(View.VISIBLE);
				facButton.setVisibility(View.GONE);
				lockoutStart = System.currentTimeMillis();
				handler.postDelayed(lockoutTimer, 1000);
				titleView.setText(R.string.wait_sec);
			}
			shakeIndicator(indicator);
		}
	}

	/**
	 * Moves the indicator up to 5 px sideways through five cycles in 400 ms, with a long vibration
	 * first when enabled. AnimationEndListener is notified when the animation ends.
	 */
	private void shakeIndicator(View indicator) {
		if (overlayControl.getSettings().isVibrateEnabled())
			Feedback.vibrateLong(context);
		Animation shake = new TranslateAnimation(0, 5, 0, 0);
		shake.setInterpolator(new CycleInterpolator(5));
		shake.setDuration(400);
		shake.setAnimationListener(new AnimationEndListener(this));
		indicator.startAnimation(shake);
	}

	/**
	 * During a lockout, the title and the forget button are left as the lockout set them.
	 */
	public void reset() {
		showDots(0);
		input.delete(0, input.length());
		if (lockoutStart <= 0) {
			forgetButton.setVisibility(View.GONE);
			facButton.setVisibility(View.VISIBLE);
			titleView.setText(R.string.enter_passcode);
		}
	}

	/**
	 * Clears all four dots, then selects the first `number` and animates the newest one; 0 or more
	 * than 4 leaves every dot clear. When vibration is on, each non-empty update vibrates briefly.
	 */
	public void showDots(int number) {
		dot1.setSelected(false);
		dot2.setSelected(false);
		dot3.setSelected(false);
		dot4.setSelected(false);
		if (number > 0 && overlayControl.getSettings().isVibrateEnabled())
			Feedback.vibrateShort(context);

		switch (number) {
		case 1:
			dot1.setSelected(true);
			PinAnimator.animate(context, dot1);
			break;
		case 2:
			dot1.setSelected(true);
			dot2.setSelected(true);
			PinAnimator.animate(context, dot2);
			break;
		case 3:
			dot1.setSelected(true);
			dot2.setSelected(true);
			dot3.setSelected(true);
			PinAnimator.animate(context, dot3);
			break;
		case 4:
			dot1.setSelected(true);
			dot2.setSelected(true);
			dot3.setSelected(true);
			dot4.setSelected(true);
			PinAnimator.animate(context, dot4);
			break;
		}

	}

	/**
	 * Length 1 turns the cancel button into "clear" and length 0 turns it back. Lengths 2 and 3
	 * only update the dots.
	 */
	public void onInputChanged(String input) {
		showDots(input.length());
		if (input.length() == 4) {
			verifyInput();
		} else if (input.length() == 1)
			cancelButton.setText(R.string.clear);
		else if (input.length() == 0)
			cancelButton.setText(R.string.cancel);
	}

	@Override
	protected void onFinishInflate() {
		// initViews runs here because the child views exist only once inflation has finished.
		super.onFinishInflate();
		initViews(this);
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that creates the view.
	 */
	Handler handler = new Handler();
	Runnable lockoutTimer = new WaitCountdownTask(this);
	/**
	 * 0 means no lockout is running; otherwise it holds the time the lockout started.
	 */
	long lockoutStart = 0;
}
