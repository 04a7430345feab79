/*
 * Builds the security settings list in code and acts on taps. Each row is inflated, given a plain
 * integer id from 1 to 5 and this fragment as its click listener, so onClick dispatches on that
 * id: 1 none, 2 passcode, 3 random lock switch, 4 pattern, 5 passcode photo. The check marks on
 * rows 1, 2 and 4 reflect the stored security style. The switch on row 3 keeps its on or off state
 * as a Boolean tag on its image.
 */
package app.passcode;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.prefs.AppSettings;

import global.passcodelockscreen.R;
import global.passcodelockscreen.SecurityActivity;

public class SecuritySettingsFragment extends Fragment implements View.OnClickListener {
    /**
     * Security style read in onCreateView, with -1 for none, 0 for passcode and 1 for pattern;
     * later taps do not refresh it.
     */
    int securityMode;
    private LinearLayout optionsLayout;
    /**
     * Loaded from the VICTORIA.TTF asset in onCreateView and applied to every row title, so rows
     * must be created after it is set.
     */
    private Typeface typeface;

    private View createItem(int id, int resId) {
        return createItem(id, getString(resId));
    }

    @SuppressLint("InflateParams")
    private View createItem(int id, String txt) {
        // Inflated without a parent, so the row takes its layout params when it is added to the
        // options layout.
        View v = this.getActivity().getLayoutInflater().inflate(R.layout.layout_setting_item3, null);
        ((TextView) v.findViewById(R.id.title)).setText(txt);
        ((TextView) v.findViewById(R.id.title)).setTextColor(getResources().getColor(R.color.appcolor));
        ((TextView) v.findViewById(R.id.title)).setTypeface(typeface);

        // The row id doubles as the key that onClick switches on.
        v.setId(id);
        v.setOnClickListener(this);
        return v;
    }

    /**
     * Flips the switch on the row with this id. A missing tag counts as off, so the first call
     * turns it on. Example: a tag of true shows switch_off and stores false.
     */
    private void toggleSwitch(LinearLayout layout, int id) {
        View v = layout.findViewById(id);
        if (v != null) {
            ImageView img = (ImageView) v.findViewById(R.id.img_select);
            if (img == null) {
                // switch images are re-id'd to item id + 100 in createCheckItem
                img = (ImageView) this.optionsLayout.findViewById(id + 100);
            }
            if (img != null) {
                img.setVisibility(View.VISIBLE);
                boolean currentStatus = false;
                if (img.getTag() != null) {
                    currentStatus = (Boolean) img.getTag();
                }
                img.setImageResource(currentStatus ? R.drawable.switch_off : R.drawable.switch_on);
                img.setTag(!currentStatus);
            }
        }
    }

    /**
     * Sets the switch to status, touching the image only when its tag is missing or differs.
     */
    private void setSwitch(LinearLayout layout, int id, boolean status) {
        View v = layout.findViewById(id);
        if (v != null) {
            ImageView img = (ImageView) v.findViewById(R.id.img_select);
            if (img == null) {
                img = (ImageView) this.optionsLayout.findViewById(id + 100);
            }
            if (img != null) {
                if (img.getTag() == null || ((Boolean) img.getTag()).booleanValue() != status) {
                    img.setVisibility(View.VISIBLE);
                    img.setTag(status);
                    img.setImageResource(status ? R.drawable.switch_on : R.drawable.switch_off);
                }
            }
        }
    }

    private View createCheckItem(int id, int resId) {
        return createCheckItem(id, getString(resId));
    }

    @SuppressLint("InflateParams")
    private View createCheckItem(int id, String txt) {
        View v = this.getActivity().getLayoutInflater().inflate(R.layout.layout_setting_item2, null);
        ((TextView) v.findViewById(R.id.title)).setTextColor(getResources().getColor(R.color.appcolor));
        ((TextView) v.findViewById(R.id.title)).setTypeface(typeface);

        ImageView img = (ImageView) v.findViewById(R.id.img_select);
        if (img != null) {
            // After renaming, R.id.img_select no longer finds this image, which is why
            // toggleSwitch and setSwitch fall back to id + 100; row 3's image becomes 103.
            img.setId(id + 100);
            // Starts off, matching the switch_off image, so toggleSwitch and setSwitch read a
            // defined state.
            img.setTag(false);
            img.setImageResource(R.drawable.switch_off);
        }
        ((TextView) v.findViewById(R.id.title)).setText(txt);
        v.setId(id);
        v.setOnClickListener(this);
        return v;
    }

    /**
     * Shows or hides the check mark on the row with this id. A missing row, or a row without an
     * image_check view, is left as it is.
     */
    private void setCheckVisible(LinearLayout layout, int id, boolean status) {
        View v = layout.findViewById(id);
        if (v != null) {
            View img = v.findViewById(R.id.image_check);
            if (img != null) {
                img.setVisibility(status ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        SecurityActivity activity = (SecurityActivity) getActivity();
        boolean status;
        switch (view.getId()) {
            case 1:
                // Choosing none moves the check mark to row 1 and clears the passcode through the
                // activity. Rows 2 and 4 only open their create screens and change no marks here.
                setCheckVisible(this.optionsLayout, 1, true);
                setCheckVisible(this.optionsLayout, 2, false);
                setCheckVisible(this.optionsLayout, 4, false);
                activity.clearPasscode();
                break;
            case 2:
                activity.showCreatePin();
                break;
            case 3:
                // The stored setting is flipped first and the switch image toggled to match. Both
                // agree because setSwitch set the image from the same setting in onCreateView.
                status = !AppSettings.getInstance(activity).isRandomLock();
                AppSettings.getInstance(activity).setRandomLock(status);
                toggleSwitch(this.optionsLayout, 3);
                break;
            case 4:
                activity.showCreatePattern();
                break;
            case 5:
                // Photo setup is offered only when the style captured at view creation is 0, the
                // passcode style; otherwise a toast asks for a passcode first.
                if (securityMode == 0) {
                    activity.openPasscodeOrPicker();
                } else {
                    Toast.makeText(getActivity(), "First Set Passcode", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_security, container, false);
        TextView button = (TextView) v.findViewById(R.id.tv_nav_back);
        if (button != null) {
            button.setOnClickListener(new BackClickListener(this));
        }
        TextView title = (TextView) v.findViewById(R.id.tv_title);
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "VICTORIA.TTF");
        if (title != null) {
            title.setText(R.string.security_lock_title);
        }
        this.optionsLayout = (LinearLayout) v.findViewById(R.id.lin_passcode);
        // Rows appear in the order none, pattern, passcode, random switch, photo, which differs
        // from their id order.
        this.optionsLayout.addView(createItem(1, R.string.none));
        this.optionsLayout.addView(createItem(4, R.string.pattern));
        this.optionsLayout.addView(createItem(2, R.string.passcode));
        this.optionsLayout.addView(createCheckItem(3, R.string.pref_random_kayboard));
        this.optionsLayout.addView(createItem(5, R.string.passcode_photo));

        // The check marks on rows 1, 2 and 4 follow the style read once here.
        securityMode = AppSettings.getInstance(getActivity()).getSecurityStyle();
        setCheckVisible(this.optionsLayout, 1, securityMode == -1);
        setCheckVisible(this.optionsLayout, 2, securityMode == 0);
        setCheckVisible(this.optionsLayout, 4, securityMode == 1);
        // Row 5 never gets a check mark.
        setCheckVisible(this.optionsLayout, 5, false);
        setSwitch(this.optionsLayout, 3, AppSettings.getInstance(getActivity()).isRandomLock());
        return v;
    }
}
