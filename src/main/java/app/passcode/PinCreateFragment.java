/*
 * Screen for choosing a four-digit PIN, entered twice. Keypad clicks append to input, and
 * onInputChanged lights the matching dots. At four digits onPinEntered either keeps the entry as
 * firstPin and switches to confirm mode, or compares it with firstPin and on a match saves the PIN
 * and finishes. The indicator animations chain through listeners: a mismatch shakes it,
 * ShakeEndListener slides it out, and SlideOutListener slides it back in and resets the entry.
 * InputUnlockListener then releases the input lock that slideOutView set.
 */
package app.passcode;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.util.SparseArrayCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.anim.PinAnimator;

import de.hdodenhof.circleimageview.CircleImageView;

import global.passcodelockscreen.R;
import global.passcodelockscreen.SecurityActivity;

import java.util.ArrayList;
import java.util.List;

public class PinCreateFragment extends Fragment
{
	/**
	 * Set in onCreateView; used for settings, finishing, closing and dot animations.
	 */
	SecurityActivity activity;
	// blocks input while the indicator is animating
	boolean inputLocked = false;

	private TextView cancelView;
	private TextView titleView;
	private LinearLayout passwordLayout;

	/**
	 * The dot row view that is shaken and slid out and back in.
	 */
	View indicator;

	private ImageView dot1;
	private ImageView dot2;
	private ImageView dot3;
	private ImageView dot4;

	/**
	 * Index equals digit: buttonIds[i] gets drawable buttonImages[i] and maps to the string of i.
	 */
	private int[] buttonIds = {

		R.id.pin_btn0,
		R.id.pin_btn1,
		R.id.pin_btn2,
		R.id.pin_btn3,
		R.id.pin_btn4,
		R.id.pin_btn5,
		R.id.pin_btn6,
		R.id.pin_btn7,
		R.id.pin_btn8,
		R.id.pin_btn9
	};

	private View.OnClickListener clickListener = new PinClickListener(this);

	/**
	 * Starts in create mode; onPinEntered switches between create and confirm modes.
	 */
	private PinMode mode = PinMode.MODE_CREATE;
	
	/**
	 * The first entry, compared against the second entry in confirm mode.
	 */
	private String firstPin = null;

	public StringBuilder input = new StringBuilder();

	/**
	 * Maps button view ids to digit strings; filled in setupViews.
	 */
	SparseArrayCompat<String> buttonDigits = new SparseArrayCompat<String>(10);

	private Integer[] buttonImages = {

		R.drawable.button0,
		R.drawable.button1,
		R.drawable.button2,
		R.drawable.button3,
		R.drawable.button4,
		R.drawable.button5,
		R.drawable.button6,
		R.drawable.button7,
		R.drawable.button8,
		R.drawable.button9
	};

	/**
	 * Create mode gets the create title; any other mode gets the confirm title.
	 */
	private String titleForMode(PinMode mode) {

		switch (mode) {

			case MODE_CREATE:
				return getString(R.string.create_pass);

			default:
				return getString(R.string.confirm_pass);
		}
	}

	/**
	 * Called at exactly four digits.
	 */
	private void onPinEntered() {

		// The confirm branch runs only when a first PIN exists; otherwise this entry becomes the
		// first PIN.
		if (mode != PinMode.MODE_CREATE && firstPin != null) {

			if (mode == PinMode.MODE_CONFIRM && firstPin != null) {

				String pinString = input.toString();

				// On a match the PIN is saved, the activity finishes with result 0, and the
				// pending-setup flag is cleared.
				if (pinString.equals(firstPin)) {  // user entered the pin successfully

					activity.getSettings().savePin(pinString);
					activity.finishWithResult(0);
					activity.getSettings().setSetupPending(false);

				} else {

					// On a mismatch the mode returns to create, so after the shake chain clears
					// the input, the next four digits become a new first PIN.
					mode = PinMode.MODE_CREATE;
					titleView.setText(titleForMode(mode));
					shakeView(indicator);
				}
			}

		} else {

			// The first entry is stored and the slide-out starts. Its end listener clears input
			// and shows the confirm title.
			mode = PinMode.MODE_CONFIRM;
			firstPin = input.toString();
			slideOutView(indicator);
		}
	}

	private void setupViews(View v) {

		resetButtons(v);
		titleView = (TextView) v.findViewById(R.id.pin_title);
		indicator = v.findViewById(R.id.pin_indicate);

		dot1 = (ImageView) v.findViewById(R.id.pin_1);
		dot2 = (ImageView) v.findViewById(R.id.pin_2);
		dot3 = (ImageView) v.findViewById(R.id.pin_3);
		dot4 = (ImageView) v.findViewById(R.id.pin_4);
		cancelView = (TextView) v.findViewById(R.id.cancel);
		cancelView.setOnClickListener(clickListener);

		passwordLayout = (LinearLayout)v.findViewById(R.id.password);

		passwordLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

		// Builds "0" to "9" in button order and then maps them, so for example buttonIds[3] yields
		// "3".
		List<String> digits = new ArrayList<String>();
		for (int i = 0; i < buttonIds.length; i++) {

			v.findViewById(buttonIds[i]).setOnClickListener(clickListener);
			digits.add(String.valueOf(i));
		}

		int i = 0;

		for (String digit: digits) {

			buttonDigits.put(buttonIds[i], digit);
			i++;
		}
	}

	private void clearInput() {

		// Dots are reset before the buffer is emptied.
		updateIndicators(0);
		input.delete(0, input.length());
	}

	/**
	 * Gives each keypad button its digit drawable and no border; each button view must be a
	 * CircleImageView.
	 */
	private void resetButtons(View v) {

		for (int i = 0; i < buttonIds.length; i++) {

			((CircleImageView)v.findViewById(buttonIds[i])).setImageResource(buttonImages[i]);
			((CircleImageView)v.findViewById(buttonIds[i])).setBorderWidth(0);
		}
	}

	/**
	 * Runs after the slide-out. The title then reflects the current mode: confirm after a first
	 * entry, create after a mismatch.
	 */
	final void restartEntry() {

		clearInput();
		titleView.setText(titleForMode(mode));
	}

	private void shakeView(View v) {

		// Moves 10 pixels on x; CycleInterpolator(5) makes five back-and-forth swings over 400 ms.
		TranslateAnimation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
		translateAnimation.setInterpolator(new CycleInterpolator(5));
		translateAnimation.setDuration(400);
		translateAnimation.setAnimationListener(new ShakeEndListener(this));
		v.startAnimation(translateAnimation);
	}

	final void slideOutView(final View v) {

		// The lock stays set until InputUnlockListener runs at the end of the following slide-in.
		inputLocked = true;

		Animation slideOutAnim = AnimationUtils.loadAnimation(v.getContext(), R.anim.set_pin_right_out);
		slideOutAnim.setAnimationListener(new SlideOutListener(this, v));
		v.startAnimation(slideOutAnim);
	}

	final void slideInView(View v) {

		Animation slideInAnim = AnimationUtils.loadAnimation(v.getContext(), R.anim.set_pin_in_anim);
		slideInAnim.setAnimationListener(new InputUnlockListener(this));
		v.startAnimation(slideInAnim);
	}

	/**
	 * Positions 1 to 4 select that many dots and animate the newest; any other value leaves all
	 * dots unselected. For example, 3 selects dots 1 to 3 and animates dot 3.
	 */
	public void updateIndicators(int position) {

		dot1.setSelected(false);
		dot2.setSelected(false);
		dot3.setSelected(false);
		dot4.setSelected(false);

		switch (position) {

			case 1: {

				dot1.setSelected(true);
				PinAnimator.animate(activity, dot1);
				break;
			}

			case 2: {

				dot1.setSelected(true);
				dot2.setSelected(true);
				PinAnimator.animate(activity, dot2);
				break;
			}

			case 3: {

				dot1.setSelected(true);
				dot2.setSelected(true);
				dot3.setSelected(true);
				PinAnimator.animate(activity, dot3);
				break;
			}

			case 4: {

				dot1.setSelected(true);
				dot2.setSelected(true);
				dot3.setSelected(true);
				dot4.setSelected(true);
				PinAnimator.animate(activity, dot4);
				break;
			}
		}
	}

	/*
		input Changed -> update indicators
	*/
	public void onInputChanged(String input) {

		// Dots update first so the fourth dot shows before the entry is handled. Length 1 relabels
		// cancel as clear and length 0 back to cancel; lengths 2 and 3 keep the current label.
		updateIndicators(input.length());

		if (input.length() == 4)
			onPinEntered();

		// changing from cancel <-> clear labels
		else if (input.length() == 1)
			cancelView.setText(R.string.clear);

		else if (input.length() == 0)
			cancelView.setText(R.string.cancel);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_lock_pin, container, false);
		activity = (SecurityActivity)getActivity();
		setupViews(view);
		return view;
	}
}
