/*
 * Lets the user pick the lock screen background from two sources: a built-in image, chosen by an
 * index kept in AppSettings, or a photo file managed by PhotoLoader. It previews each source in a
 * large view and a thumbnail. The gallery path runs onLibrary → pick (100) → CropWallpaperActivity
 * (101) → stored background path. The grid path runs onWallpaper → WallpaperGridActivity (103) →
 * stored background index. resultCode starts as canceled and becomes RESULT_OK once a choice takes
 * effect; onBack hands it to the caller, whose result code 333 then reloads settings on OK.
 */
package global.passcodelockscreen;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import crop.CropWallpaperActivity;

import java.io.File;

import app.prefs.AppSettings;
import app.lockutil.ImageResources;
import app.lockutil.PhotoLoader;

public class ThemeActivity extends BackActivity {

    /**
     * Sent to the caller through setResult in onBack; any successful selection below sets it to
     * RESULT_OK.
     */
    private int resultCode = RESULT_CANCELED;

    ImageView image1View;
    ImageView image2View;

    ImageView image1ThumbView;
    ImageView image2ThumbView;

    /**
     * Does nothing unless the photo file exists. If a background path is stored, the second choice
     * is marked as selected. Either way, the photo is loaded into both of its previews.
     */
    private void refreshThumbnails()
    {
        File photo = PhotoLoader.getPhotoFile(this);
        if (photo.exists()) {

            if (AppSettings.getInstance(this).getBackgroundPath() != null) {
                findViewById(R.id.image_1_select).setVisibility(View.INVISIBLE);
                findViewById(R.id.image_2_select).setVisibility(View.VISIBLE);
            }

            Picasso.with(getApplicationContext()).load(photo).into(image2View);
            Picasso.with(getApplicationContext()).load(photo).into(image2ThumbView);
        }
    }



    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    // 100: image picked from the gallery, 101: crop finished, 103: wallpaper chosen from the grid
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A gallery pick is forwarded to the crop screen only when it returned a URI; a cancelled
        // or empty pick is ignored.
        if (100 == requestCode && RESULT_OK == resultCode && data != null && data.getData() != null)

        {
            Intent cropIntent = new Intent(this, CropWallpaperActivity.class);
            cropIntent.setData(data.getData());
            startActivityForResult(cropIntent, 101);
        }

        else if (101 == requestCode && RESULT_OK == resultCode) {
            // A crop counts as successful only if the path now stored in AppSettings points to an
            // existing file; only then does resultCode become RESULT_OK.
            String filePath = AppSettings.getInstance(this).getBackgroundPath();
            if (filePath != null) {
                File file = new File(filePath);
                if (file.exists()) {
                    this.resultCode = RESULT_OK;
                    Picasso.with(getApplicationContext()).load(file).into(new Theme2SelectCallback(this));
                }
            }
        }

        else if (103 == requestCode && RESULT_OK == resultCode) {
            this.resultCode = RESULT_OK;

            // A negative index falls back to lockscreen1, and the placeholder clamps the index
            // with Math.max. Example: index 2 loads iconIds[2] with placeholder
            // selectedIconIds[2]. Index -1 loads lockscreen1 with placeholder selectedIconIds[0].
            int index = AppSettings.getInstance(this).getBackgroundIndex();
            int resId = R.drawable.lockscreen1;
            if (index >= 0) {
                resId = ImageResources.iconIds[index];
            }


            Picasso.with(getApplicationContext())
                    .load(resId)
                    .placeholder(ImageResources.selectedIconIds[Math.max(index, 0)])
                    .into(new Theme1SelectCallback(this));

        }
    }

     @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.start_in, R.anim.start_out);

        setTitle(R.string.title_choose);

        setContentView(R.layout.activity_theme);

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


        image1View = (ImageView) findViewById(R.id.image_1);
        image2View = (ImageView) findViewById(R.id.image_2);



        image1ThumbView = (ImageView)findViewById(R.id.image_thumb_1);
        image2ThumbView = (ImageView)findViewById(R.id.image_thumb_2);


        // Same fallback as result 103: a negative stored index shows lockscreen1.
        int defaultBgResId = R.drawable.lockscreen1;
        int index = AppSettings.getInstance(this).getBackgroundIndex();
        if (index >= 0) { defaultBgResId = ImageResources.iconIds[index];}


        Picasso.with(this).load(defaultBgResId).into(image1View);
        Picasso.with(this).load(defaultBgResId).into(image1ThumbView);


        // Runs after the image views are assigned, because it loads the photo into them.
        refreshThumbnails();

    }


    @Override
    public View onCreateView(View parent, String name, Context ctx, AttributeSet attrs)
    {
        return super.onCreateView(parent, name, ctx, attrs);
    }


    @Override
    public View onCreateView(String name, Context ctx, AttributeSet attrs)
    {
        return super.onCreateView(name, ctx, attrs);
    }

    /**
     * setResult has to come before finish for the caller to receive the code; the exit animation
     * is set right after finish.
     */
    @Override
    protected void onBack()
    {
        setResult(this.resultCode);
        finish();
        overridePendingTransition(R.anim.end_in, R.anim.end_out);
    }

    @Override
    public void onBackPressed()
    {
        onBack();
    }

    /**
     * Starts an interstitial load; the listener is attached only after the load call. It then
     * stores the current background index again, marks image 1 as selected, sets RESULT_OK and
     * shows a success toast.
     */
    public void onImage1(View button)
    {
        final com.google.android.gms.ads.InterstitialAd interstitialAd;
        interstitialAd = new com.google.android.gms.ads.InterstitialAd( ThemeActivity.this);
        interstitialAd.setAdUnitId(AppConstants.adInterstitialId);

        com.google.android.gms.ads.AdRequest request = new com.google.android.gms.ads.AdRequest.Builder()
                .addTestDevice(com.google.android.gms.ads.AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE")
                .build();
        interstitialAd.loadAd(request);
        if(interstitialAd.isLoaded())
        {
            interstitialAd.show();
        }
        interstitialAd.setAdListener(new Image1AdListener(this, interstitialAd));


        AppSettings.getInstance(this).setBackgroundIndex(AppSettings.getInstance(this).getBackgroundIndex());
        findViewById(R.id.image_1_select).setVisibility(View.VISIBLE);
        findViewById(R.id.image_2_select).setVisibility(View.INVISIBLE);
        resultCode = RESULT_OK;
        Toast.makeText(this, R.string.change_success, Toast.LENGTH_LONG).show();


    }

    /**
     * With an existing photo file, stores its absolute path as the background and marks image 2 as
     * selected. Without one, it opens the gallery picker through onLibrary.
     */
    public void onImage2(View view)
    {
        File photo = PhotoLoader.getPhotoFile(this);
        if (photo.exists())
        {
            AppSettings.getInstance(this).setBackgroundPath(photo.getAbsolutePath());
            findViewById(R.id.image_1_select).setVisibility(View.INVISIBLE);
            findViewById(R.id.image_2_select).setVisibility(View.VISIBLE);
            resultCode = RESULT_OK;
            Toast.makeText(this, R.string.change_success, Toast.LENGTH_LONG).show();
        }
        else
        {
            onLibrary(null);
        }
    }

    /**
     * Opens the image picker with request code 100, then starts an interstitial load. Any
     * exception, such as no app able to handle ACTION_PICK, is dropped.
     */
    public void onLibrary(View view)
    {

        try
        {
            Intent getImageFromLibrary = new Intent(Intent.ACTION_PICK);
            getImageFromLibrary.setType("image/*");
            startActivityForResult(getImageFromLibrary, 100);

            final com.google.android.gms.ads.InterstitialAd interstitialAd;
            interstitialAd = new com.google.android.gms.ads.InterstitialAd(ThemeActivity.this );
            interstitialAd.setAdUnitId(AppConstants.adInterstitialId);

            com.google.android.gms.ads.AdRequest request = new com.google.android.gms.ads.AdRequest.Builder()
                    .addTestDevice(com.google.android.gms.ads.AdRequest.DEVICE_ID_EMULATOR)
                    .addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE")
                    .build();
            interstitialAd.loadAd(request);
            if(interstitialAd.isLoaded())
            {
                interstitialAd.show();
            }
            interstitialAd.setAdListener(new LibraryAdListener(this, interstitialAd));

        }
        catch (Exception err)
        {

        }
    }


    /**
     * The chosen index comes back through AppSettings, not the result Intent; result 103 reads it
     * there.
     */
    public void onWallpaper(View view)
    {
        startActivityForResult(new Intent(this, WallpaperGridActivity.class), 103);
    }
}
