/*
 * Builds the settings screen of a lock-screen app and turns taps on its rows into changes to the
 * shared AppSettings instance. onCreate inflates one row per option into five section layouts,
 * shows only the section picked by AppConstants.appCode, then calls refreshSwitches so each switch
 * image matches the stored value. Each row's view id is a small integer that onClick switches on,
 * and each switch row also gives its image the id plus 100. Rows that need another screen go
 * through startActivityForResult, and onActivityResult reads back the request code; dialogs report
 * back through listener objects built with this activity. Banner, native and interstitial ads load
 * only while isNetworkAvailable reports a connection.
 */
package global.passcodelockscreen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import colors.ColorCallback;
import colors.dialog.ColorDialogBuilder;
import dialogs.InputDialogBuilder;
import dialogs.ItemColor;
import dialogs.ListDialogBuilder;
import app.lockutil.PhotoLoader;
import app.prefs.AppSettings;
import service.LockerService;
import service.PermanentService;

/**
 * Serves as the click listener for every settings row and as the interstitial listener, so
 * onAdLoaded can show an interstitial once its loading ends.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, InterstitialAdListener {

    /**
     * Section header labels, all styled the same way in onCreate.
     */
    SlantedTextView slantGeneral, slantClock, slantStatus, slantLockName, slantWallpaper;
    ImageView helpImage;

    private boolean initialized = true;
    private LinearLayout lockLayout, clockLayout, statusLayout, statusBarLayout, wallpaperLayout;
    AppSettings lockSettings;
    private static LinearLayout adViewer;
    /**
     * Replaced with a new instance on each setSwitchState call made while online; onAdLoaded shows
     * whichever instance the field holds when loading ends.
     */
    private InterstitialAd interstitialAd;

    /**
     * Assigned in onCreate before any row is built, because both row builders read it when they
     * style the title.
     */
    private Typeface customTypeface;

    /**
     * Resolves the string resource and delegates, so the row's id is the number onClick later
     * matches.
     */
    private View createSettingItemById(int id, int titleId) {
        return createSettingItem(id, getString(titleId));
    }

    @SuppressLint("InflateParams")
    private View createSettingItem(int id, String title) {
        // Inflated with no parent; onCreate attaches the row with addView.
        View item = getLayoutInflater().inflate(R.layout.layout_setting_item, null);
        ((TextView) item.findViewById(R.id.title)).setText(title);
        ((TextView) item.findViewById(R.id.title)).setTextColor(getResources().getColor(R.color.appcolor));
        ((TextView) item.findViewById(R.id.title)).setTypeface(customTypeface);

        // Ids must stay distinct across all sections, because switch images are also found with an
        // activity-wide lookup of id + 100; the ranges 1–7, 11–14, 21–24, 31 and 41–43 keep those
        // apart.
        item.setId(id);
        item.setOnClickListener(this);
        return item;
    }

    /**
     * The chosen colour reaches the callback through DialogChoiceListener; the dialog opens on the
     * colour passed in.
     */
    private void showColorDialog(int color, int titleId, ColorCallback callback) {
        ColorDialogBuilder builder = ColorDialogBuilder.create(this);
        builder.setColor(color);
        builder.setTitle(getString(titleId));
        builder.addButton(getString(R.string.btn_set), new DialogChoiceListener(this, callback));
        builder.addButton(getString(R.string.cancel), (View.OnClickListener) null);
        builder.show();
    }

    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    private View createSwitchItemById(int id, int titleId) {
        return createSwitchItem(id, getString(titleId));
    }

    @SuppressLint("InflateParams")
    private View createSwitchItem(int id, String title) {
        // Uses the second row layout, which carries the img_select switch image as well as the
        // title.
        View item = getLayoutInflater().inflate(R.layout.layout_setting_item2, null);
        TextView titleView = (TextView) item.findViewById(R.id.title);
        titleView.setTextColor(getResources().getColor(R.color.appcolor));
        titleView.setTypeface(customTypeface);
        ImageView selectView = (ImageView) item.findViewById(R.id.img_select);
        if (selectView != null) {
            // the switch image gets its own id so it can be found again later
            selectView.setId(id + 100);
            // The tag holds the switch's boolean state, and setSwitchState and toggleSwitch read
            // it rather than the drawable; every switch starts off until refreshSwitches runs.
            selectView.setTag(false);
            selectView.setImageResource(R.drawable.switch_off);
        }
        titleView.setText(title);
        item.setId(id);
        item.setOnClickListener(this);
        return item;
    }

    private void preloadBackground() {
        PhotoLoader.loadImage(this, lockSettings);
    }

    /**
     * Shows "On" or "Off" under a plain row; only row 5, the security entry, uses it.
     */
    private void setSubtitle(LinearLayout parent, int itemId, boolean checked) {
        View item = parent.findViewById(itemId);
        if (item != null) {
            TextView subTitle = (TextView) item.findViewById(R.id.subtitle);
            subTitle.setTextColor(getResources().getColor(R.color.appcolor));
            if (subTitle != null) {
                subTitle.setVisibility(View.VISIBLE);
                subTitle.setText(checked ? "On" : "Off");
            }
        }
    }

    /**
     * Sets a switch image to a stored value. While online, each call also creates, stores and
     * starts loading a fresh interstitial, so the eight calls in refreshSwitches leave the field
     * on the last one.
     */
    private void setSwitchState(LinearLayout parent, int itemId, boolean checked) {
        View item = parent.findViewById(itemId);

        if (isNetworkAvailable()) {
            interstitialAd = new InterstitialAd(MainActivity.this, AppConstants.facebookPlacementId2);
            interstitialAd.setAdListener(MainActivity.this);
            interstitialAd.loadAd();

            // Checked straight after loadAd; onAdLoaded covers the case where loading finishes
            // later.
            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            }
        }

        if (item != null) {
            ImageView selectView = (ImageView) item.findViewById(R.id.img_select);
            // createSwitchItem gave the image the id itemId + 100, so the img_select lookup inside
            // the row misses and this activity-wide lookup finds it.
            if (selectView == null) {
                selectView = (ImageView) findViewById(itemId + 100);
            }
            if (selectView != null) {
                // Redraws only when the tag is missing or differs. Example: with tag false and
                // checked true, the image becomes switch_on and the tag true; a second call with
                // true changes nothing.
                if (selectView.getTag() == null || ((Boolean) selectView.getTag()) != checked) {
                    selectView.setVisibility(View.VISIBLE);
                    selectView.setTag(checked);
                    selectView.setImageResource(checked ? R.drawable.switch_on : R.drawable.switch_off);
                }
            }
        }
    }

    /**
     * Flips only the image and tag; each caller in onClick saves the new value to AppSettings
     * itself. A null tag counts as off, so the first toggle shows switch_on. Example: tag true
     * gives switch_off and tag false.
     */
    private void toggleSwitch(LinearLayout parent, int itemId) {
        View item = parent.findViewById(itemId);
        if (item != null) {
            ImageView selectView = (ImageView) item.findViewById(R.id.img_select);
            if (selectView == null) {
                selectView = (ImageView) findViewById(itemId + 100);
            }
            if (selectView != null) {
                selectView.setVisibility(View.VISIBLE);
                boolean checked = false;
                if (selectView.getTag() != null) {
                    checked = (Boolean) selectView.getTag();
                }
                selectView.setImageResource(checked ? R.drawable.switch_off : R.drawable.switch_on);
                selectView.setTag(!checked);
            }
        }
    }

    /**
     * Must run after the rows exist, since it looks up row 42 and calls setEnabled on it directly.
     * It also starts PermanentService whenever the stored lock flag is on.
     */
    private void refreshSwitches() {
        Intent service = new Intent(this, PermanentService.class);

        if (lockSettings.isLockEnabled()) {
            startService(service);
        }

        setSwitchState(lockLayout, 2, lockSettings.isLockEnabled());
        setSwitchState(lockLayout, 3, lockSettings.isEmergencyExit());
        setSwitchState(lockLayout, 6, lockSettings.isVibrateEnabled());
        setSwitchState(lockLayout, 7, lockSettings.isSoundEnabled());
        setSwitchState(clockLayout, 11, lockSettings.isDateFormatEnabled());
        setSwitchState(statusLayout, 21, lockSettings.isKeyStatus());

        setSubtitle(lockLayout, 5, lockSettings.isSecurityEnabled());

        boolean isStatusBarVisible = lockSettings.isStatusBarVisible();
        setSwitchState(statusBarLayout, 41, isStatusBarVisible);
        // Row 42 can only be used while the status bar is shown, the same rule onClick keeps in
        // cases 41 and 42.
        statusBarLayout.findViewById(42).setEnabled(isStatusBarVisible);
        setSwitchState(statusBarLayout, 42, lockSettings.isCustomStatusBar());
    }

    /**
     * Reloads stored settings after the security screen returns, then updates row 5's On/Off
     * subtitle to the reloaded value.
     */
    private void resetLockState() {
        lockSettings.loadSettings();
        setSubtitle(lockLayout, 5, lockSettings.isSecurityEnabled());
    }

    /**
     * Each pattern in the dateValue array is shown as today's date in that pattern; for example, a
     * pattern such as dd/MM/yyyy would show the current date in that form. The saved pattern is
     * listed in red and the others in blue. getDateFormat must not return null, because equals is
     * called on it.
     */
    private void showDateFormatDialog() {
        ListDialogBuilder builder = new ListDialogBuilder(this).create();
        builder.setTitle(getString(R.string.change_date));
        String[] dateFormats = getResources().getStringArray(R.array.dateValue);
        String savedDateFormat = lockSettings.getDateFormat();
        // The listener receives the same pattern array the labels were built from, in the same
        // order.
        DateFormatSelectListener listener = new DateFormatSelectListener(this, dateFormats);

        for (int i = 0; i < dateFormats.length; i++) {
            String sampleFormat = new SimpleDateFormat(dateFormats[i], Locale.getDefault()).format(new Date());
            if (savedDateFormat.equals(dateFormats[i])) {
                builder.addItem(sampleFormat, ItemColor.Red, listener);
            } else {
                builder.addItem(sampleFormat, ItemColor.Blue, listener);
            }
        }
        builder.setCancelable(true);
        builder.show();
    }

    @SuppressLint("InflateParams")
    private void showLockNameDialog() {
        // Pre-fills the current lock text; NameSubmitListener handles the Set button.
        InputDialogBuilder builder = new InputDialogBuilder(this).create();
        builder.setTitle(getString(R.string.change_lock_name));
        builder.setInputText(lockSettings.getLockText());
        builder.addButton(getString(R.string.btn_set), new NameSubmitListener(this));
        builder.addButton(getString(R.string.cancel), (View.OnClickListener) null);
        builder.show();
    }

    @SuppressLint("InflateParams")
    private void showSliderDialog() {
        // Same dialog shape as the lock name one, pre-filled with the slider text and handled by
        // TextSubmitListener.
        InputDialogBuilder builder = new InputDialogBuilder(this).create();
        builder.setTitle(getString(R.string.change_slider));
        builder.setInputText(lockSettings.getSliderText());
        builder.addButton(getString(R.string.btn_set), new TextSubmitListener(this));
        builder.addButton(getString(R.string.cancel), (View.OnClickListener) null);
        builder.show();
    }

    /**
     * Item is the row id. The colour starts as white and the title as time_color, so case 13 keeps
     * that title and reads the time colour. Case 43 changes only the title and keeps white as the
     * starting colour. Example: 14 gives the date_color title and the stored date colour; an
     * unknown id gives white with the time_color title.
     */
    public void showColorPicker(int item) {
        int color = Color.WHITE;
        ColorCallback callback = new ColorOptionListener(this, item);
        int titleId = R.string.time_color;

        switch (item) {
            case 13:
                color = lockSettings.getTimeTextColor();
                break;
            case 14:
                titleId = R.string.date_color;
                color = lockSettings.getDateTextColor();
                break;
            case 23:
                titleId = R.string.color_status;
                color = lockSettings.getStatusTextColor();
                break;
            case 43:
                titleId = R.string.color_status_bar;
                break;
            default:
                break;
        }

        showColorDialog(color, titleId, callback);
    }

    /**
     * Counts a network that is still connecting as available; no active network gives false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code matches the startActivityForResult call in onClick: 101 is the
        // security setup, 102 is the unlock check, 10 is the overlay permission, and 333 is the
        // theme screen.
        if (requestCode == 101) {
            resetLockState();
        } else if (requestCode == 102) {
            // Do Nothing
        } else if (requestCode == 10) {
            // Below Android M the overlay permission is granted at install, so only M and later
            // are checked.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    // Clears the stored lock flag when the user came back without granting the
                    // overlay permission.
                    lockSettings.setLockEnabled(false);
                }
            }
        } else if (requestCode == 333) {
            // Reloads the background whatever the result, but rereads settings only on RESULT_OK.
            preloadBackground();
            if (resultCode == RESULT_OK) {
                lockSettings.loadSettings();
            }
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    /**
     * Shows the interstitial held in the field when loading ends, which may be a newer instance
     * than the one that loaded.
     */
    @Override
    public void onAdLoaded(Ad ad) {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Every row shares this handler; the view id picks the action.
        switch (v.getId()) {
            case 1:
                // Row 1 asks LockerService for a preview through the preview extra instead of
                // locking for real.
                Intent service = new Intent(this, LockerService.class).putExtra("preview", true);
                startService(service);
                break;
            case 2:
                // Enabling saves the flag, flips the switch, starts the service, then on M and
                // later asks for the overlay permission when it is missing; that answer returns as
                // request 10. Disabling with security on sends the user to SecurityActivity under
                // request 102 and leaves the flag on here, since onActivityResult does nothing for
                // 102.
                boolean enabled = lockSettings.isLockEnabled();
                Intent permanentService = new Intent(this, PermanentService.class);
                if (!enabled) {
                    lockSettings.setLockEnabled(true);
                    toggleSwitch(lockLayout, 2);
                    startService(permanentService);
                    // The lock screen is an overlay window: ask for the permission it needs.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
                        startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + getPackageName())), 10);
                    }
                    showToast("Lock Enabled");
                    // setPackage limits the broadcast to receivers in this app.
                    sendBroadcast(new Intent("com.lock.ENABLE").setPackage(this.getPackageName()));
                } else {
                    if (lockSettings.isSecurityEnabled()) {
                        Intent intent = new Intent(this, SecurityActivity.class);
                        intent.putExtra("unlock", true);
                        startActivityForResult(intent, 102);
                        showToast("Verify Passcode to disable lock");
                    } else {
                        lockSettings.setLockEnabled(false);
                        toggleSwitch(lockLayout, 2);
                        stopService(permanentService);
                        showToast("Lock Disabled");
                    }
                }
                break;
            case 3:
                // Each plain switch follows the same steps: invert the stored value, save it, flip
                // the image, and report the new value. Example: emergency exit false becomes true
                // and the toast reads "Quick Unlock Enabled".
                enabled = !lockSettings.isEmergencyExit();
                lockSettings.setEmergencyExit(enabled);
                toggleSwitch(lockLayout, 3);
                showToast("Quick Unlock " + (enabled ? "Enabled" : "Disabled"));
                break;
            case 4:
                // Opens the system security settings; any exception from the launch is swallowed,
                // so the tap then does nothing.
                try {
                    startActivity(new Intent(android.provider.Settings.ACTION_SECURITY_SETTINGS));
                    Toast.makeText(this, R.string.disable_lock_screen_summary, Toast.LENGTH_LONG).show();
                } catch (Exception e) {

                }
                break;
            case 5:
                Intent lockIntent = new Intent(this, SecurityActivity.class);
                // Request 101 makes onActivityResult call resetLockState.
                startActivityForResult(lockIntent, 101);
                break;
            case 6:
                enabled = !lockSettings.isVibrateEnabled();
                lockSettings.setVibrateEnabled(enabled);
                toggleSwitch(lockLayout, 6);
                showToast("Vibration " + (enabled ? "Enabled" : "Disabled"));
                break;
            case 7:
                enabled = !lockSettings.isSoundEnabled();
                lockSettings.setSoundEnabled(enabled);
                toggleSwitch(lockLayout, 7);
                showToast("Unlock Sound " + (enabled ? "Enabled" : "Disabled"));
                break;
            case 11:
                enabled = !lockSettings.isDateFormatEnabled();
                lockSettings.setDateFormatEnabled(enabled);
                toggleSwitch(clockLayout, 11);
                break;
            case 12:
                showDateFormatDialog();
                break;
            case 13:
                showColorPicker(13);
                break;
            case 14:
                showColorPicker(14);
                break;
            case 21:
                enabled = !lockSettings.isKeyStatus();
                lockSettings.setKeyStatus(enabled);
                toggleSwitch(statusLayout, 21);
                break;
            case 22:
                showLockNameDialog();
                break;
            case 23:
                showColorPicker(23);
                break;
            case 24:
                showSliderDialog();
                break;

            case 31:
                Intent theIntent = new Intent(this, ThemeActivity.class);
                // Request 333 makes onActivityResult reload the background.
                startActivityForResult(theIntent, 333);
                break;

            case 41:
                enabled = !lockSettings.isStatusBarVisible();
                lockSettings.setStatusBarVisible(enabled);
                toggleSwitch(statusBarLayout, 41);
                // Enables or disables row 42 to match the new status bar value.
                statusBarLayout.findViewById(42).setEnabled(enabled);
                break;

            case 42:
                // Refuses to change the custom status bar while the status bar itself is hidden.
                if (lockSettings.isStatusBarVisible()) {
                    enabled = !lockSettings.isCustomStatusBar();
                    lockSettings.setCustomStatusBar(enabled);
                    toggleSwitch(statusBarLayout, 42);
                } else {
                    showToast("Enable show Status bar first");
                }
                break;

            case 43:
                showColorPicker(43);
                break;
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.adViewContainer_Banner);

        // The banner is added and loaded only when online; otherwise its container is hidden.
        if (isNetworkAvailable()) {

            adContainer.setVisibility(View.VISIBLE);

            AdView adView = new AdView(this, AppConstants.facebookPlacementId3, AdSize.BANNER_320_50);

            adContainer.addView(adView);

            adView.loadAd();

        } else {
            adContainer.setVisibility(View.GONE);
        }

        adViewer = (LinearLayout) findViewById(R.id.adviewer);

        slantGeneral = (SlantedTextView) findViewById(R.id.txtSlant1);
        slantClock = (SlantedTextView) findViewById(R.id.txtSlant2);
        slantStatus = (SlantedTextView) findViewById(R.id.txtSlant3);
        slantLockName = (SlantedTextView) findViewById(R.id.txtSlant4);
        slantWallpaper = (SlantedTextView) findViewById(R.id.txtSlant5);

        slantGeneral.setSlantedText("GENERAL").setSlantedTextColor(Color.WHITE).setSlantedBackgroundColor(getResources().getColor(R.color.appcolor)).setSlantedLength(80).setMode(0);
        slantClock.setSlantedText("CLOCK").setSlantedTextColor(Color.WHITE).setSlantedBackgroundColor(getResources().getColor(R.color.appcolor)).setSlantedLength(80).setMode(0);
        slantStatus.setSlantedText("STATUS").setSlantedTextColor(Color.WHITE).setSlantedBackgroundColor(getResources().getColor(R.color.appcolor)).setSlantedLength(80).setMode(0);
        slantLockName.setSlantedText("LOCK NAME").setSlantedTextColor(Color.WHITE).setSlantedBackgroundColor(getResources().getColor(R.color.appcolor)).setSlantedLength(80).setMode(0);
        slantWallpaper.setSlantedText("WALLPAPER").setSlantedTextColor(Color.WHITE).setSlantedBackgroundColor(getResources().getColor(R.color.appcolor)).setSlantedLength(80).setMode(0);

        // The native ad container is shown and loaded under the same network check as the banner.
        if (isNetworkAvailable()) {
            adViewer.setVisibility(View.VISIBLE);
            NativeExpressAdView adView = (NativeExpressAdView) findViewById(R.id.adView1);

            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {
            adViewer.setVisibility(View.GONE);
        }

        // lockSettings must be assigned before refreshSwitches and preloadBackground run at the end
        // of onCreate.
        lockSettings = AppSettings.getInstance(this);

        lockLayout = (LinearLayout) findViewById(R.id.lin_lock);
        clockLayout = (LinearLayout) findViewById(R.id.lin_clock);
        statusLayout = (LinearLayout) findViewById(R.id.lin_status);
        statusBarLayout = (LinearLayout) findViewById(R.id.lin_status_bar);
        wallpaperLayout = (LinearLayout) findViewById(R.id.lin_wallpaper);

        helpImage = (ImageView) findViewById(R.id.imgHelp);

        // Loading fails with an exception if the font asset is missing from the package.
        customTypeface = Typeface.createFromAsset(getAssets(), "VICTORIA.TTF");

        // appCode picks the single section to show. Codes 0 and 5 both show the lock section and
        // leave the help image as laid out; codes 1 to 4 also hide it. Any other value leaves
        // every section as the layout defines it.
        if (AppConstants.appCode == 0) {

            lockLayout.setVisibility(View.VISIBLE);
            clockLayout.setVisibility(View.GONE);
            statusLayout.setVisibility(View.GONE);
            statusBarLayout.setVisibility(View.GONE);
            wallpaperLayout.setVisibility(View.GONE);

        } else if (AppConstants.appCode == 1) {

            clockLayout.setVisibility(View.VISIBLE);
            lockLayout.setVisibility(View.GONE);
            helpImage.setVisibility(View.GONE);
            statusLayout.setVisibility(View.GONE);
            statusBarLayout.setVisibility(View.GONE);
            wallpaperLayout.setVisibility(View.GONE);

        } else if (AppConstants.appCode == 2) {

            statusLayout.setVisibility(View.VISIBLE);
            lockLayout.setVisibility(View.GONE);
            clockLayout.setVisibility(View.GONE);
            helpImage.setVisibility(View.GONE);
            statusBarLayout.setVisibility(View.GONE);
            wallpaperLayout.setVisibility(View.GONE);

        } else if (AppConstants.appCode == 3) {

            statusBarLayout.setVisibility(View.VISIBLE);
            lockLayout.setVisibility(View.GONE);
            clockLayout.setVisibility(View.GONE);
            helpImage.setVisibility(View.GONE);
            statusLayout.setVisibility(View.GONE);
            wallpaperLayout.setVisibility(View.GONE);

        }

        else if (AppConstants.appCode == 4) {

            wallpaperLayout.setVisibility(View.VISIBLE);
            lockLayout.setVisibility(View.GONE);
            clockLayout.setVisibility(View.GONE);
            helpImage.setVisibility(View.GONE);
            statusLayout.setVisibility(View.GONE);
            statusBarLayout.setVisibility(View.GONE);

        }

        else if (AppConstants.appCode == 5) {

            lockLayout.setVisibility(View.VISIBLE);
            clockLayout.setVisibility(View.GONE);
            statusLayout.setVisibility(View.GONE);
            statusBarLayout.setVisibility(View.GONE);
            wallpaperLayout.setVisibility(View.GONE);

        }

        // Rows are added to every section, visible or not, so refreshSwitches and onClick always
        // find them.
        lockLayout.addView(createSettingItemById(1, R.string.preview));
        lockLayout.addView(createSwitchItemById(2, R.string.enable_lockscreen_title));
        lockLayout.addView(createSwitchItemById(3, R.string.quick_unlock));
        lockLayout.addView(createSettingItemById(4, R.string.disable_lock_sreen));
        lockLayout.addView(createSettingItemById(5, R.string.security_lock_title));
        lockLayout.addView(createSwitchItemById(6, R.string.vibrater));
        lockLayout.addView(createSwitchItemById(7, R.string.sound));

        clockLayout.addView(createSwitchItemById(11, R.string.hr_format));
        clockLayout.addView(createSettingItemById(12, R.string.date_format));
        clockLayout.addView(createSettingItemById(13, R.string.time_color));
        clockLayout.addView(createSettingItemById(14, R.string.date_color));

        statusBarLayout.addView(createSwitchItemById(41, R.string.show_status_bar));
        statusBarLayout.addView(createSwitchItemById(42, R.string.show_custom_status));
        statusBarLayout.addView(createSettingItemById(43, R.string.color_status_bar));

        statusLayout.addView(createSwitchItemById(21, R.string.show_my_status));
        statusLayout.addView(createSettingItemById(22, R.string.change_status));
        statusLayout.addView(createSettingItemById(23, R.string.color_status));
        statusLayout.addView(createSettingItemById(24, R.string.slide_text));

        wallpaperLayout.addView(createSettingItemById(31, R.string.wallpaper));

        helpImage.setOnClickListener(new HelpClickListener(this));

        // Runs only after every row exists and lockSettings is set, so each switch can be synced.
        refreshSwitches();

        preloadBackground();

    }

    /**
     * Both onCreateView overrides only pass the call to the superclass.
     */
    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    /**
     * Ad errors and the remaining interstitial events are ignored.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

}
