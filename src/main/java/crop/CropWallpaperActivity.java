package crop;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.lockutil.PhotoLoader;
import app.prefs.AppSettings;
import global.passcodelockscreen.BackActivity;
import global.passcodelockscreen.R;

/**
 * Crops the picked image (the intent's data URI) around its centre to the screen's shape and
 * shows it. Set saves it to PhotoLoader.getPhotoFile, stores that path as the background and
 * returns RESULT_OK; Cancel, back or an image that cannot be read return RESULT_CANCELED.
 */
public class CropWallpaperActivity extends BackActivity {

    private Bitmap cropped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.preview);
        setContentView(R.layout.activity_crop_wallpaper);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        Bitmap source = decode(getIntent().getData(), metrics.widthPixels, metrics.heightPixels);
        if (source == null) {
            finish();
            return;
        }
        cropped = cropToShape(source, metrics.widthPixels, metrics.heightPixels);
        ((ImageView) findViewById(R.id.crop_image)).setImageBitmap(cropped);
    }

    /**
     * Decodes the image, halved as often as it stays at least as large as the screen.
     */
    private Bitmap decode(Uri uri, int width, int height) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();

            options.inSampleSize = 1;
            while (options.outWidth / (options.inSampleSize * 2) >= width
                    && options.outHeight / (options.inSampleSize * 2) >= height)
                options.inSampleSize *= 2;
            options.inJustDecodeBounds = false;

            in = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The largest centred part of source with the shape width x height, scaled down to that size
     * when it is larger.
     */
    private static Bitmap cropToShape(Bitmap source, int width, int height) {
        int w = source.getWidth();
        int h = source.getHeight();
        int cropWidth = w;
        int cropHeight = h;
        if ((long) w * height > (long) h * width)
            cropWidth = (int) ((long) h * width / height);
        else
            cropHeight = (int) ((long) w * height / width);

        Bitmap crop = Bitmap.createBitmap(source, (w - cropWidth) / 2, (h - cropHeight) / 2, cropWidth, cropHeight);
        if (cropWidth > width)
            crop = Bitmap.createScaledBitmap(crop, width, height, true);
        return crop;
    }

    public void onSet(View view) {
        File photo = PhotoLoader.getPhotoFile(this);
        try {
            FileOutputStream out = new FileOutputStream(photo);
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            finish();
            return;
        }
        // The file keeps its name, so Picasso's cached copy of the old photo is dropped.
        Picasso.with(this).invalidate(photo);
        AppSettings.getInstance(this).setBackgroundPath(photo.getAbsolutePath());
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onBack() {
        finish();
    }
}
