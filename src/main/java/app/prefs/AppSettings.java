/*
 * Keeps every lock-screen setting in memory and mirrors it into the app's default
 * SharedPreferences, through one shared instance built from the application context. The
 * constructor fills the fields by calling loadSettings once. After that, most setters update their
 * field and commit the matching key at once, while getters only read the fields. A value written
 * to the preferences elsewhere is therefore seen only after loadSettings runs again. The pattern
 * is the exception: it has no field and is read from and written to preferences directly.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;

import app.lockutil.PhotoLoader;
import global.passcodelockscreen.R;
import global.passcodelockscreen.SecurityActivity;

public class AppSettings {
    private SharedPreferences prefs;

    private String lockText = "My Locker";

    private Context context;
    private String sliderText = "slide to unlock";

    private String dateFormat = "EEEE, MMMM dd";

    /**
     * These starting values are the defaults loadSettings falls back to when a key has never been
     * stored.
     */
    private boolean keyStatus = true, dateFormatEnabled = true, customStatusBar = true, emergencyExit = true, lockEnabled = true, randomLock = false, statusBarVisible = true, soundEnabled=true,vibrateEnabled=true;

    private int backgroundIndex = 0;

    /**
     * Colours are stored as packed ARGB ints, as the Color constants are, and these are their
     * defaults until a stored value exists.
     */
    private int  timeTextColor = Color.WHITE, dateTextColor = Color.WHITE, lockTextColor = Color.WHITE,statusTextColor=Color.WHITE, statusBgColor = Color.BLACK;

    private String backgroundPath = null;

    private boolean passPhoto = false;
    private String passcode = "";
    private boolean setupPending = false, cancelled = false, showing = false;

    /**
     * A value of -1 means no security style is set. isSecurityEnabled treats 0 or more as enabled.
     */
    int securityStyle = -1;

    /**
     * The single shared instance, created lazily by getInstance.
     */
    private static AppSettings instance;

    /**
     * The constructor is private so instances come only from getInstance. lockText is set from the
     * app title before loadSettings, so that title is the fallback when lock_screen_text was never
     * saved.
     */
    private AppSettings(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        this.context = context;
        lockText = context.getString(R.string.app_title);
        loadSettings();

    }

    /**
     * The first call builds the instance from the application context, so a passed Activity is not
     * held by this long-lived object. Later calls return the same instance and ignore their
     * argument.
     */
    public static AppSettings getInstance(Context context) {
        if (instance == null)
            instance = new AppSettings(context.getApplicationContext());

        return instance;
    }

    /**
     * Re-reads the stored keys into the fields, passing each field's current value as the default.
     * A missing key therefore keeps what is already in memory rather than resetting it.
     */
    public void loadSettings() {

        lockEnabled = prefs.getBoolean("lock", lockEnabled);
        boolean pinenabled = prefs.getBoolean("pin_lock_screen", false);
        // Unlike most reads here, this one falls back to -1 rather than the current field value.
        securityStyle = prefs.getInt("sec_lock_style", -1);

        emergencyExit = prefs.getBoolean("emergency_exit", emergencyExit);
        customStatusBar = prefs.getBoolean("custom_status_bar", customStatusBar);
        statusBarVisible = prefs.getBoolean("show_status_bar", statusBarVisible);
        randomLock = prefs.getBoolean("isRandomLock",randomLock);

        dateFormatEnabled = prefs.getBoolean("format", dateFormatEnabled);
        dateFormat = prefs.getString("dateFormat", dateFormat);

        backgroundIndex = prefs.getInt("bg", backgroundIndex);
        statusBgColor = prefs.getInt("status_bg_color", statusBgColor);

        lockText = prefs.getString("lock_screen_text", lockText);

        keyStatus = prefs.getBoolean("key_status", keyStatus);
        timeTextColor = prefs.getInt("timeTextColor",timeTextColor);
        dateTextColor  = prefs.getInt("dateTextColor",dateTextColor);
        lockTextColor = prefs.getInt("lockTextColor",lockTextColor);
        statusTextColor  =prefs.getInt("statusTextColor",statusTextColor);
        backgroundPath = prefs.getString("bg_path", backgroundPath);
        sliderText = prefs.getString("lock_slider",sliderText);
        passcode = prefs.getString("passcode",passcode);
        soundEnabled = prefs.getBoolean("sound",soundEnabled);
        vibrateEnabled = prefs.getBoolean("vibrate",vibrateEnabled);
        passPhoto = prefs.getBoolean("passphoto",passPhoto);
        
        // The old PIN flag is turned into security style 0
        if (pinenabled) {
            // Writing style 0 through setSecurityStyle also clears pin_lock_screen, so this
            // conversion happens only on the first load after the flag was set.
            securityStyle = 0;
            setSecurityStyle(securityStyle);
        }

    }


    /**
     * Stores the style and clears the old PIN flag in the same commit, which stops loadSettings
     * from converting that flag again. commit writes synchronously on the calling thread.
     */
    public void setSecurityStyle(int style) {
        securityStyle = style;
        prefs.edit()
                .putInt("sec_lock_style", style)
                .putBoolean("pin_lock_screen", false)
                .commit();
    }

    /**
     * The pattern is stored as a String under the pattern key. A null pattern passes null to
     * putString, which SharedPreferences treats as removing the key, so getPattern then returns
     * null.
     */
    public void savePattern(SecurityActivity securityActivity, char[] pattern) {

        String patternStr = null;

        if (pattern != null)
            patternStr = new String(pattern);

        prefs.edit()
                .putString("pattern", patternStr)
                .commit();


    }

    /**
     * Like the other persistent setters, this updates the field first and then does one
     * synchronous commit of its own key.
     */
    public void setSliderText(String text){
        this.sliderText = text;
        prefs.edit().putString("lock_slider",text).commit();
    }

    public void setVibrateEnabled(boolean vibrateEnabled) {
        this.vibrateEnabled = vibrateEnabled;
        prefs.edit().putBoolean("vibrate",vibrateEnabled).commit();
    }

    public String getSliderText() {
        return sliderText;
    }

    public void setStatusBgColor(int statusBgColor){
        this.statusBgColor = statusBgColor;
        prefs.edit().putInt("status_bg_color",statusBgColor).commit();
    }

    public void setDateFormat(String dateFormat){
        this.dateFormat = dateFormat;
        prefs.edit().putString("dateFormat",dateFormat).commit();
    }





    public void setSoundEnabled(boolean soundEnabled) {
        this.soundEnabled = soundEnabled;
        prefs.edit().putBoolean("sound",soundEnabled).commit();
    }

    /**
     * Reads the pattern key straight from preferences on every call. For example, a stored "0125"
     * comes back as the chars '0', '1', '2', '5', and an absent key gives null.
     */
    public  char[] getPattern(Context context) {

        String patternStr = prefs.getString("pattern", null);
        if (patternStr != null)
            return patternStr.toCharArray();
        else return null;
    }


    /**
     * Choosing a built-in background by index clears both the in-memory path and the stored
     * bg_path in one commit, then hands the index to PhotoLoader.loadResource.
     */
    public void setBackgroundIndex(int index) {
        this.backgroundIndex = index;
        backgroundPath = null;
        prefs.edit().putInt("bg",index).putString("bg_path",null).commit();

        PhotoLoader.loadResource(context,index);
    }

    /**
     * Stores a file background path and leaves backgroundIndex as it was, then passes the path to
     * PhotoLoader.loadFile.
     */
    public void setBackgroundPath(String filePath) {
        this.backgroundPath = filePath;
        prefs.edit().putString("bg_path",filePath).commit();
        PhotoLoader.loadFile(context,filePath);
    }

    public void setLockEnabled(boolean lockEnabled) {
        this.lockEnabled = lockEnabled;
        prefs.edit().putBoolean("lock",lockEnabled).commit();
    }

    public boolean isLockEnabled() {
        return lockEnabled;
    }

    public void setDateTextColor(int dateTextColor) {
        this.dateTextColor = dateTextColor;
        prefs.edit().putInt("dateTextColor",dateTextColor).commit();
    }

    public boolean isPinDisabled() {
        return false;
    }


    public void setLockText(String lockText) {
        this.lockText = lockText;
        prefs.edit().putString("lock_screen_text",lockText).commit();
    }

    public void setEmergencyExit(boolean emergencyExit) {
        this.emergencyExit = emergencyExit;
        prefs.edit().putBoolean("emergency_exit", emergencyExit).commit();
    }

    public boolean isSoundEnabled() {
        return soundEnabled;
    }

    public void setTimeTextColor(int timeTextColor) {
        this.timeTextColor = timeTextColor;
        prefs.edit().putInt("timeTextColor",timeTextColor).commit();
    }



    /**
     * Updates the field and the passcode key together, so getPasscode and a later loadSettings
     * return the same value.
     */
    public void setPasscode(String pass) {
        this.passcode = pass;
        prefs.edit().putString("passcode",pass).commit();
    }

    /**
     * The passcode-manager form of setPasscode, used by the passcode setup screen.
     */
    public void savePin(String pin) {
        setPasscode(pin);
    }

    /**
     * Passcode-screen state flags; they live only in memory, not in preferences.
     */
    public void setSetupPending(boolean setupPending) {
        this.setupPending = setupPending;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    public void setCustomStatusBar(boolean customStatusBar) {
        this.customStatusBar = customStatusBar;
        prefs.edit().putBoolean("custom_status_bar",customStatusBar).commit();


    }

    public boolean isVibrateEnabled() {
        return vibrateEnabled;
    }

    public void setStatusTextColor(int statusTextColor){
        this.statusTextColor = statusTextColor;
        prefs.edit().putInt("statusTextColor",statusTextColor).commit();
    }

    public void setStatusBarVisible(boolean statusBarVisible) {
        this.statusBarVisible = statusBarVisible;
        prefs.edit().putBoolean("show_status_bar",statusBarVisible).commit();
    }

    /**
     * For example, the style 0 set by the PIN conversion counts as enabled, while the default -1
     * does not.
     */
    public boolean isSecurityEnabled() {
       return securityStyle>=0;
    }

    public int getSecurityStyle() {
        return securityStyle;
    }

    public void setDateFormatEnabled(boolean dateFormatEnabled) {
        this.dateFormatEnabled = dateFormatEnabled;
        prefs.edit().putBoolean("format",dateFormatEnabled).commit();
    }

    public void setKeyStatus(boolean keyStatus) {
        this.keyStatus = keyStatus;
        prefs.edit().putBoolean("key_status",keyStatus).commit();
    }

    public boolean isEmergencyExit() {
        return emergencyExit;
    }

    public void setRandomLock(boolean randomLock) {
        this.randomLock = randomLock;
        prefs.edit().putBoolean("isRandomLock",randomLock).commit();
    }

    public boolean isCustomStatusBar() {
        return customStatusBar;
    }

    public void setPassPhoto(boolean passPhoto) {
        this.passPhoto = passPhoto;
        prefs.edit().putBoolean("passphoto",passPhoto).commit();
    }

    public boolean isStatusBarVisible() {
        return statusBarVisible;
    }

    public boolean isDateFormatEnabled() {
        return dateFormatEnabled;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public int getBackgroundIndex() {
        return backgroundIndex;
    }

    public String getBackgroundPath() {
        return backgroundPath;
    }

    public int getStatusBgColor() {
        return statusBgColor;
    }

    public boolean isKeyStatus() {
        return keyStatus;
    }

    public String getLockText() {
        return lockText;
    }

    public int getTimeTextColor() {
        return timeTextColor;
    }

    public int getDateTextColor() {
        return dateTextColor;
    }
    public int getStatusTextColor(){
        return statusTextColor;
    }

    public boolean isRandomLock() {
        return randomLock;
    }
    public boolean isPassPhoto() {
        return passPhoto;
    }

    public String getPasscode() {
        return passcode;
    }

   }
