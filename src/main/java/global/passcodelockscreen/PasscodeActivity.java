package global.passcodelockscreen;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import app.prefs.AppSettings;

/**
 * The ten photo keys img0..img9. Tapping a key opens its photo to be framed (drag, zoom, turn);
 * Save puts the framed picture on the key and on the keypads.
 */
public class PasscodeActivity extends Activity {

    private static final int[] KEY_IDS = {R.id.img0, R.id.img1, R.id.img2, R.id.img3, R.id.img4,
            R.id.img5, R.id.img6, R.id.img7, R.id.img8, R.id.img9};

    SharedPreferences prefs;
    AppSettings passcodeManager;

    /**
     * The key being framed, its index (0 for img0) and its picture as framed so far.
     */
    ImageView profileImage;
    int slotIndex;
    Bitmap cropBitmap;

    /**
     * The photos as picked, one per key; framing starts again from these.
     */
    private ArrayList<String> photos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passcode_photo);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        passcodeManager = AppSettings.getInstance(this);

        photos = getIntent().getStringArrayListExtra("uris_list");
        if (photos == null) {
            photos = new ArrayList<String>();
            for (int i = 0; i < prefs.getInt("imgsize", 0); i++) {
                photos.add(prefs.getString("PASS_KEY" + i, null));
            }
        }
        // PASS_KEY0..9 are set by now: the keypads show the photos instead of digits.
        passcodeManager.setPassPhoto(true);

        View.OnClickListener[] listeners = {new Digit0ClickListener(this), new Digit1ClickListener(this),
                new Digit2ClickListener(this), new Digit3ClickListener(this), new Digit4ClickListener(this),
                new Digit5ClickListener(this), new Digit6ClickListener(this), new Digit7ClickListener(this),
                new Digit8ClickListener(this), new Digit9ClickListener(this)};
        for (int i = 0; i < KEY_IDS.length; i++) {
            ImageView key = (ImageView) findViewById(KEY_IDS[i]);
            key.setOnClickListener(listeners[i]);
            Glide.with(this).load(prefs.getString("PASS_KEY" + i, null)).into(key);
        }
        findViewById(R.id.passcode_close).setOnClickListener(new CloseButtonListener(this));
    }

    /**
     * Opens the photo of the key with this view id in the framing dialog.
     */
    public void imgPass(int id) {
        profileImage = (ImageView) findViewById(id);
        for (int i = 0; i < KEY_IDS.length; i++) {
            if (KEY_IDS[i] == id) {
                slotIndex = i;
            }
        }
        cropBitmap = slotIndex < photos.size() ? readPhoto(photos.get(slotIndex)) : null;
        if (cropBitmap == null) {
            return;
        }
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_passcode_photo);
        RelativeLayout frame = (RelativeLayout) dialog.findViewById(R.id.photo_frame);
        TouchImageView image = (TouchImageView) dialog.findViewById(R.id.photo_image);
        image.setImageBitmap(cropBitmap);
        image.moveListener = new PasscodeEmptyCallback(this);
        dialog.findViewById(R.id.photo_rotate).setOnClickListener(new RotateImageClickListener(this, image));
        dialog.findViewById(R.id.photo_save).setOnClickListener(new SavePasscodeClickListener(this, frame, dialog));
        dialog.show();
    }

    /**
     * A photo from a content/file URI string or a file path; null when it cannot be read.
     */
    private Bitmap readPhoto(String photo) {
        try {
            InputStream in = photo.startsWith("/") ? new FileInputStream(photo)
                    : getContentResolver().openInputStream(Uri.parse(photo));
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Shows Base64 image data on the view.
     */
    void loadImage(ImageView view, String imageBase64) {
        byte[] bytes = Base64.decode(imageBase64, Base64.DEFAULT);
        view.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
    }

    /**
     * Writes the framed picture of the current slot to a new PNG file and returns its path, which
     * Glide can load on the keypads; the slot's previous file is deleted. Null when nothing was
     * written.
     */
    String saveProfileImage(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // A new name each time, so no cached copy of the slot's old picture is shown.
        File file = new File(getFilesDir(), "PASS_KEY" + slotIndex + "_" + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        String previous = prefs.getString("PASS_KEY" + slotIndex, null);
        if (previous != null && previous.startsWith(getFilesDir().getPath())) {
            new File(previous).delete();
        }
        return file.getPath();
    }

    /**
     * The view as it is drawn now; null while it has no size.
     */
    static Bitmap captureView(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    static String encodeBitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }
}
