package global.passcodelockscreen;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Picks the ten photos of the photo passcode: the album grid, then an album's images; each tap adds
 * one to the strip at the top, and Save stores them.
 */
public class ImagePickerActivity extends Activity {

    /**
     * Content URI strings of the chosen images, in the order they were tapped.
     */
    static ArrayList<String> selectedImages = new ArrayList<String>();

    int selectedCount = 0;
    int screenWidth, screenHeight, density;

    LinearLayout imagesScroll;
    TextView countText;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    /**
     * One entry per album, as LoadImagesTask builds it: [bucket name, image count, DATA path of its
     * first image, ...].
     */
    ArrayList<ArrayList<String>> albumImages = new ArrayList<ArrayList<String>>();
    GridView albumsGrid, imagesGrid;
    private ProgressBar progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_picker);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        density = Math.round(metrics.density);

        // The keypads read imgsize and PASS_KEY0..9 from the default preferences.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();
        // The list is static: a new visit starts with an empty selection.
        selectedImages.clear();

        countText = (TextView) findViewById(R.id.picker_count);
        imagesScroll = (LinearLayout) findViewById(R.id.picker_selected);
        albumsGrid = (GridView) findViewById(R.id.picker_albums);
        imagesGrid = (GridView) findViewById(R.id.picker_images);
        progress = (ProgressBar) findViewById(R.id.picker_progress);
        findViewById(R.id.picker_save).setOnClickListener(new SaveImagesClickListener(this));

        new LoadImagesTask(this).execute();
    }

    /**
     * MediaStore ids of the images in the album with this bucket name.
     */
    int[] queryImageIds(String bucketName) {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME + " = ?", new String[]{bucketName}, null);
        if (cursor == null) {
            return new int[0];
        }
        try {
            int[] ids = new int[cursor.getCount()];
            int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            for (int i = 0; cursor.moveToNext(); i++) {
                ids[i] = cursor.getInt(idColumn);
            }
            return ids;
        } finally {
            cursor.close();
        }
    }

    void showProgress() {
        progress.setVisibility(View.VISIBLE);
    }

    void hideProgress() {
        progress.setVisibility(View.GONE);
    }

    /**
     * The picture behind a content or file URI string; a string without a scheme is read as
     * Base64 image data. Null when it cannot be read.
     */
    Bitmap decodeBase64(String input) {
        try {
            Uri uri = Uri.parse(input);
            if (uri.getScheme() != null) {
                InputStream in = getContentResolver().openInputStream(uri);
                try {
                    return BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            }
            byte[] bytes = Base64.decode(input, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Keeps a JPEG copy of a chosen picture in the app's "photos" folder; nothing is written for a
     * picture that could not be read.
     */
    void saveBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        File dir = new File(getFilesDir(), "photos");
        dir.mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(File.createTempFile("Image-", ".jpg", dir));
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
