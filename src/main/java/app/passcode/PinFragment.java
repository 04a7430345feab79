/*
 * Runs the four-digit PIN unlock screen. PinKeyListener edits the input buffer and calls
 * onPinChanged, which updates the four dots and calls verifyPin once four characters are typed. A
 * match posts UnlockRunnable after 500 ms. A miss either shakes the dot indicator, after which
 * ShakeAnimationListener calls reset, or, past five misses, starts a lockout that
 * CountdownRunnable ticks each second on handler until 30 seconds pass. Key faces come either from
 * stored photos or from built-in digit drawables, as the app settings choose.
 */
package app.passcode;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.util.SparseArrayCompat;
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
import app.prefs.AppSettings;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import global.passcodelockscreen.R;
import global.passcodelockscreen.SecurityActivity;

import java.util.ArrayList;
import java.util.List;

public class PinFragment extends Fragment {

    SecurityActivity activity;
    private ImageView dot1, dot2, dot3, dot4;
    private TextView cancelButton;
    private View indicatorView;
    TextView titleView;
    int failedAttempts = 0;
    SharedPreferences prefs;
    LinearLayout passwordLayout;
    private AppSettings settings;
    /**
     * The index in this array is the digit a key enters; buttonImages runs parallel to it.
     */
    private Integer[] buttonIds = {
            R.id.pin_btn0, R.id.pin_btn1, R.id.pin_btn2, R.id.pin_btn3, R.id.pin_btn4,
            R.id.pin_btn5, R.id.pin_btn6, R.id.pin_btn7, R.id.pin_btn8, R.id.pin_btn9};

    private View.OnClickListener keyListener = new PinKeyListener(this);
    /**
     * Carries only the lockout countdown, so onDestroyView can remove it without affecting other
     * posts.
     */
    Handler handler = new Handler();

    /**
     * Digits typed so far; reset clears it and the cancel key trims it.
     */
    public StringBuilder input = new StringBuilder();
    /**
     * Maps a key's view id to its digit string; PinKeyListener appends nothing for ids missing
     * here.
     */
    SparseArrayCompat<String> buttonValues = new SparseArrayCompat<>(10);

    private Integer[] buttonImages = {
            R.drawable.button0, R.drawable.button1, R.drawable.button2, R.drawable.button3, R.drawable.button4,
            R.drawable.button5, R.drawable.button6, R.drawable.button7, R.drawable.button8, R.drawable.button9};

    Runnable countdownRunnable = new CountdownRunnable(this);

    /**
     * Time the lockout began, in milliseconds, or 0 when no lockout is active; CountdownRunnable
     * sets it back to 0.
     */
    long lockoutStart = 0;

    private void initViews(View v) {
        titleView = (TextView) v.findViewById(R.id.pin_title);
        indicatorView = v.findViewById(R.id.pin_indicate);
        dot1 = (ImageView) v.findViewById(R.id.pin_1);
        dot2 = (ImageView) v.findViewById(R.id.pin_2);
        dot3 = (ImageView) v.findViewById(R.id.pin_3);
        dot4 = (ImageView) v.findViewById(R.id.pin_4);
        cancelButton = (TextView) v.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(keyListener);

        titleView.setText(R.string.enter_passcode);
        List<String> values = new ArrayList<>();
        for (int i = 0; i < buttonIds.length; i++) {
            v.findViewById(buttonIds[i]).setOnClickListener(keyListener);
            // The i-th key in buttonIds enters the digit i.
            values.add(String.valueOf(i));
        }
        // map each key's view id to the digit it enters
        int i = 0;
        for (String value : values) {
            buttonValues.put(buttonIds[i], value);
            i++;
        }
        setKeyImages(v);
    }

    /**
     * Number of photo key faces, read from the imgsize preference; 0 means no photos are loaded.
     */
    int imageSize = 0;

    private void verifyPin() {
        // The whole typed string must equal the stored passcode.
        if (input.toString().equals(activity.getSettings().getPasscode())) {
            // The unlock runs 500 ms later, after the fourth dot has been drawn.
            new Handler().postDelayed(new UnlockRunnable(this), 500);
        } else {
            failedAttempts++;
            // Failures 1 to 5 only shake the indicator; from the 6th on, a lockout is requested.
            // Example: failedAttempts going from 5 to 6 starts the countdown.
            if (failedAttempts <= 5) {
                shake(indicatorView);
            } else {
                // too many failures: start the countdown lockout
                if (lockoutStart <= 0) {
                    // A lockoutStart above 0 means a countdown is already running, so later
                    // failures do not post a second one.
                    lockoutStart = System.currentTimeMillis();
                    handler.postDelayed(countdownRunnable, 1000);
                    titleView.setText(R.string.wait_sec);
                }
            }
        }
    }

    private void setKeyImages(View v) {

        // Photo mode loads imageSize images from the preference keys PASS_KEY0, PASS_KEY1 and so
        // on onto the keys in digit order, and leaves keys at or past imageSize untouched.
        if (settings.isPassPhoto()) {
            for (int a = 0; a < imageSize; a++) {
                CircleImageView imageview = (CircleImageView) v.findViewById(buttonIds[a]);
                imageview.setBorderWidth(0);
                Glide.with(activity).load(prefs.getString("PASS_KEY" + a, null)).into(imageview);
            }
        } else {
            // Without photos, every key gets its built-in digit drawable from the parallel
            // buttonImages entry.
            for (int d = 0; d < buttonIds.length; d++) {
                CircleImageView imageview = (CircleImageView) v.findViewById(buttonIds[d]);
                imageview.setImageResource(buttonImages[d]);
            }

        }


    }


    private void shake(View indicate) {
        // Moves 5 pixels along x; the cycle interpolator makes it swing 5 times within the 400 ms
        // duration.
        Animation shake = new TranslateAnimation(0, 5, 0, 0);
        shake.setInterpolator(new CycleInterpolator(5));
        shake.setDuration(400);
        // reset runs when the shake ends, clearing the wrong entry.
        shake.setAnimationListener(new ShakeAnimationListener(this));
        indicate.startAnimation(shake);
    }


    /**
     * Clears the dots, the title and the typed digits; it is called after a shake and when a
     * lockout ends.
     */
    public void reset() {
        showDots(0);
        titleView.setText(R.string.enter_passcode);
        input.delete(0, input.length());
    }

    /**
     * All dots are deselected first, then the first n are selected and only the last of them is
     * animated. Any n outside 1 to 4 leaves every dot off. Example: n = 3 selects dots 1 to 3 and
     * animates dot 3.
     */
    public void showDots(int n) {
        dot1.setSelected(false);
        dot2.setSelected(false);
        dot3.setSelected(false);
        dot4.setSelected(false);
        switch (n) {
            case 1:
                dot1.setSelected(true);
                PinAnimator.animate(activity, dot1);
                break;
            case 2:
                dot1.setSelected(true);
                dot2.setSelected(true);
                PinAnimator.animate(activity, dot2);
                break;
            case 3:
                dot1.setSelected(true);
                dot2.setSelected(true);
                dot3.setSelected(true);
                PinAnimator.animate(activity, dot3);
                break;
            case 4:
                dot1.setSelected(true);
                dot2.setSelected(true);
                dot3.setSelected(true);
                dot4.setSelected(true);
                PinAnimator.animate(activity, dot4);
                break;
        }
    }

    public void onPinChanged(String str) {
        showDots(str.length());
        // Lengths 2 and 3 leave the cancel label as it is, so it reads clear from the first digit
        // on and cancel again once the input is empty.
        if (str.length() == 4) {
            verifyPin();
        } else if (str.length() == 1) {
            cancelButton.setText(R.string.clear);
        } else if (str.length() == 0) {
            cancelButton.setText(R.string.cancel);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // settings, prefs and imageSize must be set before initViews, because setKeyImages reads
        // all three.
        View v = inflater.inflate(R.layout.fragment_lock_pin, container, false);
        activity = (SecurityActivity) getActivity();
        settings = AppSettings.getInstance(activity);
        settings.loadSettings();

        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        passwordLayout = (LinearLayout) v.findViewById(R.id.password);
        passwordLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        // Read before initViews, because setKeyImages uses imageSize to decide how many photos to
        // load.
        imageSize = prefs.getInt("imgsize", 0);

        initViews(v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a running countdown so it does not update views after they are gone.
        handler.removeCallbacks(countdownRunnable);
    }
}
