/*
 * Builds the app's home screen: it requests runtime permissions, fills ad slots when a network is
 * up, wires six menu buttons and sets up an app grid. On the first online launch it posts the app
 * name once through PostNameTask, guarded by a "gm" preference flag. Later online launches may
 * show a rate prompt instead, and every online launch starts LoadAppsTask. Menu taps set the
 * static AppConstants.appCode before opening MainActivity, or open ThemeActivity for result 333.
 * The activity is the listener for all three of its ad objects, and onAdLoaded tells them apart by
 * comparing the ad it receives.
 */
package global.passcodelockscreen;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

import app.prefs.AppSettings;
import app.lockutil.PhotoLoader;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_CONTACTS;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_STATE;

public class Splash_Activity extends AppCompatActivity implements View.OnClickListener, InterstitialAdListener {

    /**
     * Static, so it outlives this activity instance; onCreate assigns it before the native ad
     * loads, and populateNativeAd depends on that because it reads this field rather than a
     * parameter.
     */
    private static LinearLayout nativeAdContainer;
    /**
     * The three grid lists are public static so code outside the activity can reach them;
     * setupGrid swaps in fresh empty lists each time it runs.
     */
    public static ArrayList<HashMap<String, String>> gridItemsPrimary;
    public static ArrayList<HashMap<String, String>> gridItemsSecondary;
    public static ArrayList<HashMap<String, String>> gridItemsTertiary;

    /**
     * Assigned in setupGrid; the editor below is used there to flip the "gm" flag.
     */
    static SharedPreferences prefs;
    static SharedPreferences.Editor prefsEditor;
    static String dataKey = "data";
    static String appNameKey = "app_name";
    static String appLinkKey = "app_link";
    static String appIconKey = "app_icon";
    static String accountLinkKey = "account_link";
    ImageView smallImageView;
    private AppSettings settings;


    ProgressDialog progressDialog;
    private LinearLayout adContainerView;
    private NativeAd nativeAd;
    private AdChoicesView adChoicesView;
    private InterstitialAd interstitialAd;
    LinearLayout generalButton;
    LinearLayout clockButton;
    LinearLayout statusBarButton;
    LinearLayout lockNameButton;
    LinearLayout themesButton;
    LinearLayout rateButton;
    Intent launchIntent;
    GridView gridView;
    AppListAdapter adapter;
    String gmFlag;
    String appName;
    LinearLayout mainLayout;
    ScrollView pagerScrollView;

    String dataUrl = "http://www.appdata.example/json_data/global_11.php";
    String insertUrl = "http://appdata.example/json_data/gcm_global_11_insert.php";
    JSONArray jsonArray = null;
    /**
     * setupGrid seeds the "gm" preference only while this is 0; nothing shown changes it.
     */
    int initState = 0;
    int tapCount = 0;


    /**
     * Fills the inflated ad_unit view with title, body and icon, then sizes the media view and
     * registers the view for clicks. Example: a 1080 px wide view and a 1200x628 cover give
     * 1080/1200*628 = 565.2, so 565; on a 1920 px screen the cap is 640, so the height is 565. A
     * 600x628 cover would give 1130, which is capped to 640. A zero cover width yields Infinity,
     * which casts to Integer.MAX_VALUE, so the cap wins.
     */
    public static void populateNativeAd(final NativeAd nativeAd, View view, Context context) {

        ImageView nativeAdIconView = (ImageView) view.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitleView = (TextView) view.findViewById(R.id.native_ad_title);
        TextView nativeAdBodyView = (TextView) view.findViewById(R.id.native_ad_body);
        MediaView nativeAdMediaView = (MediaView) view.findViewById(R.id.native_ad_media);

        nativeAdTitleView.setText(nativeAd.getAdTitle());
        nativeAdBodyView.setText(nativeAd.getAdBody());

        NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), nativeAdIconView);

        nativeAdContainer.setBackgroundColor(Color.WHITE);

        NativeAd.Image coverImage = nativeAd.getAdCoverImage();
        int coverWidth = coverImage.getWidth();
        int coverHeight = coverImage.getHeight();

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // A view not yet laid out reports width 0, so the screen width is used instead.
        int width = view.getWidth();
        if (width <= 0) {
            width = displayMetrics.widthPixels;
        }

        // keep the cover's aspect ratio, but no taller than a third of the screen
        int height = Math.min((int) ((double) width / coverWidth * coverHeight),
                displayMetrics.heightPixels / 3);
        nativeAdMediaView.setLayoutParams(new LinearLayout.LayoutParams(width, height));

        nativeAdMediaView.setNativeAd(nativeAd);

        // Registering last means the title, body and media are already in place when taps start
        // going to the ad.
        nativeAd.registerViewForInteraction(view);
    }


    /**
     * Returns true when the permission is already granted or the device is below Android 6. When
     * the permission is missing, it adds it to the list and returns whether the system would show
     * a rationale. So the caller's negated branch runs on a first request or after "don't ask
     * again".
     */
    private boolean addPermissionIfMissing(List<String> permissions, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {

            permissions.add(permission);

            return shouldShowRequestPermissionRationale(permission);
        }
        return true;
    }



    /**
     * Checks four permissions in turn and collects every missing one into permissionIdentifiers.
     * All of them are requested in one call with request code 123.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestAppPermissions() {
        List<String> permissions = new ArrayList<>();
        List<String> permissionIdentifiers = new ArrayList<>();
        if (!addPermissionIfMissing(permissionIdentifiers, READ_EXTERNAL_STORAGE)) {
            permissions.add("Camera");
        }
        if (!addPermissionIfMissing(permissionIdentifiers, READ_CONTACTS)) {
            permissions.add("Flash Light");
        }
        if (!addPermissionIfMissing(permissionIdentifiers, CAMERA)) {
            permissions.add("RECORD  AUDIO");
        }

        if (!addPermissionIfMissing(permissionIdentifiers, READ_PHONE_STATE)) {
            permissions.add("PHONE   AUDIO");
        }

        // When everything is already granted, no permission dialog appears.
        if (permissionIdentifiers.size() > 0) {
            requestPermissions(permissionIdentifiers.toArray(new String[permissionIdentifiers.size()]), 123);
        }

    }


    /**
     * Hands the current settings to PhotoLoader so the chosen background is loaded again.
     */
    private void preloadBackground() {
        PhotoLoader.loadImage(this, settings);

    }


    /**
     * Needs setContentView to have run first; all six buttons route to this activity's onClick.
     */
    public void initMenuButtons() {
        generalButton = (LinearLayout) findViewById(R.id.imgGeneral);
        clockButton = (LinearLayout) findViewById(R.id.imgClock);
        statusBarButton = (LinearLayout) findViewById(R.id.imgStatusBar);
        lockNameButton = (LinearLayout) findViewById(R.id.imgLockName);
        themesButton = (LinearLayout) findViewById(R.id.imgThemes);
        rateButton = (LinearLayout) findViewById(R.id.imgRate);
        generalButton.setOnClickListener(this);
        clockButton.setOnClickListener(this);
        statusBarButton.setOnClickListener(this);
        lockNameButton.setOnClickListener(this);

        themesButton.setOnClickListener(this);
        rateButton.setOnClickListener(this);
    }


    /**
     * Must run after setContentView. Besides the grid itself, this method decides between the
     * one-time name post and the rate prompt.
     */
    public void setupGrid() {
         smallImageView = (ImageView)findViewById(R.id.small);
        gridView = (GridView) findViewById(R.id.grv_discarditem);
        gridItemsPrimary = new ArrayList<HashMap<String, String>>();

         gridItemsSecondary = new ArrayList<HashMap<String, String>>();
        gridItemsTertiary = new ArrayList<HashMap<String, String>>();
        prefs = getSharedPreferences(AppConstants.prefsName, MODE_PRIVATE);
        gmFlag = prefs.getString("gm", "");
        // Adds "gm" = "0" only when the key is absent. commit writes synchronously, so the read
        // right after sees the new value.
        if (initState == 0 && gmFlag.equals("")) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("gm", "0");
            editor.commit();
            gmFlag = prefs.getString("gm", "");
        }

        if(isNetworkAvailable())
        {
            // Online hides the small fallback image; offline shows it and starts no tasks.
            smallImageView.setVisibility(View.GONE);
            try {
                // "0" means the one-time task has not run yet
                if (gmFlag.equals("0")) {

                    appName = getResources().getString(R.string.app_name);
                    new PostNameTask(this, getApplicationContext()).execute(appName);

                    // The flag becomes "1" as soon as the task is started, so later launches skip
                    // the post whatever the task's outcome.
                    prefsEditor = prefs.edit();
                    prefsEditor.putString("gm", "1");
                    prefsEditor.commit();
                } else {
                    // Runs only on online launches after the first, that is, when the flag is no
                    // longer "0".
                    RateAppHelper.showRateIfDue(this);
                }
                // Starts on every online launch, after either branch above.
                new LoadAppsTask(this).execute();
            } catch (Exception e) { }

        }
        else
        {
            smallImageView.setVisibility(View.VISIBLE);
        }
        // The click listener is attached whether or not a network was found.
        gridView.setOnItemClickListener(new AppItemClickListener(this));
    }


    /**
     * Returns false when there is no active network (getActiveNetworkInfo gives null); a network
     * that is still connecting counts as available.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }


    @Override
    @SuppressLint("NewApi")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // 333 matches the themes request in onClick. The background is refreshed on any result,
        // but settings are only reloaded when ThemeActivity reports RESULT_OK.
        switch (requestCode) {

            // returning from ThemeActivity
            case 333:
                preloadBackground();
                if (resultCode == RESULT_OK) {
                    settings.loadSettings();

                }


                break;

        }


    }



    @Override
    public void onAdClicked(Ad ad) {

    }

    /**
     * Called for the native ad and for any interstitial made in onBackPressed or onClick. A loaded
     * interstitial is shown first; the rest runs only when the loaded ad is the current nativeAd.
     */
    @Override
    public void onAdLoaded(Ad ad) {
        if ((interstitialAd != null) && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }


        if (nativeAd == null || nativeAd != ad) {
            return;
        }
        // Clears an earlier registration before populateNativeAd registers the view again.
        nativeAd.unregisterView();

        // The AdChoices view is added once, at index 0 so it sits above the ad content; later
        // loads reuse it.
        if (adChoicesView == null) {
            adChoicesView = new AdChoicesView(this, nativeAd, true);
            adContainerView.addView(adChoicesView, 0);
        }
        populateNativeAd(nativeAd, adContainerView, this);


        nativeAd.setOnTouchListener(new NativeAdTouchListener(this));
    }


    /**
     * When online, starts a new interstitial load. If the ad is not ready at the check below,
     * onAdLoaded shows it once it arrives. The Exit activity is started in every case, with
     * CLEAR_TOP.
     */
    @Override
    public void onBackPressed() {

        final Intent exitIntent = new Intent(this, Exit.class);


        exitIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        if (isNetworkAvailable())
        {
            interstitialAd = new InterstitialAd(this, AppConstants.facebookPlacementId2);
            interstitialAd.setAdListener(this);
            interstitialAd.loadAd();

            if ((interstitialAd != null) && interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            }

        }
        startActivity(exitIntent);

    }



    @Override
    public void onClick(View v) {

        // Menu items 0 to 3 open MainActivity on the page given by the static
        // AppConstants.appCode, which must be set before startActivity.
        switch (v.getId()) {
            case R.id.imgGeneral:
                launchIntent = new Intent(getApplicationContext(), MainActivity.class);
                AppConstants.appCode = 0;

                launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(launchIntent);
                break;


            case R.id.imgClock:
                launchIntent = new Intent(getApplicationContext(), MainActivity.class);
                AppConstants.appCode = 1;

                launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivity(launchIntent);
                break;

            case R.id.imgStatusBar:
                launchIntent = new Intent(getApplicationContext(), MainActivity.class);
                AppConstants.appCode = 2;
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivity(launchIntent);
                break;
            case R.id.imgLockName:
                launchIntent = new Intent(getApplicationContext(), MainActivity.class);
                AppConstants.appCode = 3;
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivity(launchIntent);

                break;


            // Starts an interstitial load when online, then always opens ThemeActivity with
            // request code 333, which onActivityResult handles.
            case R.id.imgThemes:

                if(isNetworkAvailable()) {

                    interstitialAd = new InterstitialAd(this, AppConstants.facebookPlacementId2);
                    interstitialAd.setAdListener(this);
                    interstitialAd.loadAd();
                    if ((interstitialAd != null) && interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                    }

                }

                Intent intent = new Intent(this, ThemeActivity.class);
                startActivityForResult(intent, 333);
                AppConstants.appCode = 4;

                break;

            // Opens AppConstants.appUrl with ACTION_VIEW. A toast appears when no app can handle
            // the link or when offline; any other exception is dropped.
            case R.id.imgRate:

                if(isNetworkAvailable()) {
                    try {
                        Uri marketUri = Uri.parse(AppConstants.appUrl);
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                        try {
                            startActivity(marketIntent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                    }
                }
                else{
                    Toast.makeText(getApplicationContext(), "No Internet Conection Available", Toast.LENGTH_SHORT).show();
                }


                break;

        }

    }


    /**
     * Order matters: setContentView precedes every findViewById, settings is set before any result
     * can reach preloadBackground, and nativeAdContainer is assigned before the native ad load
     * begins. Permissions are requested on API 23 and up, since the check is "greater than
     * LOLLIPOP_MR1".
     */
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.taptostartactivity1);


        settings = AppSettings.getInstance(Splash_Activity.this);
        mainLayout = (LinearLayout) findViewById(R.id.linear);
        pagerScrollView = (ScrollView) findViewById(R.id.pager);

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1)
        {

            requestAppPermissions();
        }


        nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
        if(isNetworkAvailable()) {
            pagerScrollView.setVisibility(View.VISIBLE);
            // Inflated with attachToRoot false and then added by hand, so adContainerView is the
            // ad_unit root that onAdLoaded fills.
            adContainerView = (LinearLayout) LayoutInflater.from(this).inflate(
                    R.layout.ad_unit, nativeAdContainer, false);
            nativeAdContainer.addView(adContainerView);

            nativeAd = new NativeAd(this,AppConstants.facebookPlacementId1);
            nativeAd.setAdListener(this);
            // MediaCacheFlag.ALL asks the SDK to prefetch the ad's images before reporting it
            // loaded.
            nativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);

        }

        // The banner container is shown and filled only when online; otherwise it is collapsed
        // with GONE.
        RelativeLayout adViewContainer_Banner = (RelativeLayout) findViewById(R.id.adViewContainer_Banner);

        if(isNetworkAvailable()) {

            adViewContainer_Banner.setVisibility(View.VISIBLE);
            AdView adView = new AdView(this, AppConstants.facebookPlacementId3, AdSize.BANNER_320_50);
            adViewContainer_Banner.addView(adView);
            adView.loadAd();
        }
        else
        {
            adViewContainer_Banner.setVisibility(View.GONE);
        }


        initMenuButtons();
        setupGrid();

    }



    /**
     * Load failures are ignored, so the ad containers stay as they were.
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
