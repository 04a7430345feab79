/*
 * Robolectric tests for ImagePickerActivity, along with static helpers that PhotoKeysTest reuses.
 * The Media provider, registered under MediaStore's authority, keeps an in-memory image table, and
 * addImage inserts a row and serves a green PNG for its URI. freshApp resets shared state, and
 * passcodePhotoRow enters passcode 1234 on SecurityActivity and returns the intent its photo row
 * starts. The tests cover the album list, the rule that exactly ten images are chosen, removing a
 * choice, and what saving writes to preferences, files and the next intent.
 */
package global.passcodelockscreen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.content.SharedPreferences;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.prefs.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class PhotoPickerTest {

    /** The device's image table: the rows each test inserts. */
    public static class Media extends ContentProvider {
        /**
         * In-memory database created in onCreate; every query and insert goes to its single images
         * table.
         */
        SQLiteDatabase db;
        @Override public boolean onCreate() {
            (db = SQLiteDatabase.create(null)).execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, bucket_id, bucket_display_name, _data)");
            return true;
        }
        /**
         * The URI is ignored; projection, selection, arguments and sort order are passed straight
         * to the table, with no grouping.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return db.query("images", p, s, a, null, null, o); }
        /**
         * The first row inserted under EXTERNAL_CONTENT_URI gets id 1, so its URI ends in /1.
         */
        @Override public Uri insert(Uri u, ContentValues v) { return ContentUris.withAppendedId(u, db.insert("images", null, v)); }
        @Override public String getType(Uri u) { return null; }
        /**
         * delete and update change nothing and report 0 rows.
         */
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static byte[] png(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless and ignores the quality value, so decoding these bytes gives back the
        // exact pixels.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Inserts an image row into the album; its content URI serves a small PNG. */
    static String addImage(String album) {
        // bucket_id is the album name's hashCode, so rows of one album share a bucket, and every
        // image of an album gets the same _data path built from the name.
        ContentValues v = new ContentValues();
        v.put("bucket_display_name", album);
        v.put("bucket_id", album.hashCode());
        v.put("_data", "/sdcard/DCIM/" + album + ".png");
        Uri uri = app().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        // Every added image is a plain green 40x20 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        byte[] bytes = png(bitmap);
        // The supplier returns a new stream on each open, so the URI can be read more than once.
        shadowOf(app().getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(bytes));
        return uri.toString();
    }

    /** Fresh settings singleton, the image table, and AsyncTasks run in place. */
    static void freshApp() {
        // Clears the static instance field so an AppSettings left by an earlier test is not
        // reused.
        ReflectionHelpers.setStaticField(AppSettings.class, "instance", null);
        // Inserts and queries on MediaStore.Images.Media.EXTERNAL_CONTENT_URI reach the Media
        // provider through this authority.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        // AsyncTasks run on the calling thread, so their results exist as soon as the triggering
        // click returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Passcode 1234 set: SecurityActivity asks for it, then its "Passcode photo" row opens the next screen. */
    static Intent passcodePhotoRow() {
        AppSettings.getInstance(app()).setPasscode("1234");
        AppSettings.getInstance(app()).setSecurityStyle(0);
        SecurityActivity security = Robolectric.buildActivity(SecurityActivity.class).setup().get();
        // Entering the digits 1, 2, 3, 4 in order matches the passcode set above.
        for (int id : new int[]{R.id.pin_btn1, R.id.pin_btn2, R.id.pin_btn3, R.id.pin_btn4}) {
            security.findViewById(id).performClick();
        }
        // Advancing the looper a full second lets delayed work after the last digit run before the
        // row is clicked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The row is looked up by the literal id 5, not an R.id constant.
        security.findViewById(5).performClick();
        // Returns the intent the row started; the target activity is not launched.
        return shadowOf(security).getNextStartedActivity();
    }

    ImagePickerActivity picker;
    /**
     * URIs of the eleven Camera images, in insertion order.
     */
    ArrayList<String> camera = new ArrayList<>();

    @Before
    public void setUp() {
        freshApp();
        // Eleven Camera images is one more than the picker accepts; the Screenshots image makes a
        // second album.
        for (int i = 0; i < 11; i++) camera.add(addImage("Camera"));
        addImage("Screenshots");
        Intent intent = passcodePhotoRow();
        assertEquals(ImagePickerActivity.class.getName(), intent.getComponent().getClassName());
        picker = Robolectric.buildActivity(ImagePickerActivity.class, intent).setup().get();
    }

    /**
     * Album 0 is Camera, as the first test checks.
     */
    private GridView openCameraAlbum() {
        GridView albums = picker.findViewById(R.id.picker_albums);
        albums.performItemClick(null, 0, 0);
        return picker.findViewById(R.id.picker_images);
    }

    private String count() {
        return ((TextView) picker.findViewById(R.id.picker_count)).getText().toString();
    }

    @Test
    public void picksTenPhotosFromAnAlbumAndSavesThem() throws Exception {
        GridView albums = picker.findViewById(R.id.picker_albums);
        assertEquals(2, albums.getAdapter().getCount());
        View cell = albums.getAdapter().getView(0, null, albums);
        // An album label is its name, a newline, then the image count in parentheses.
        assertEquals("Camera\n ( 11 )", ((TextView) cell.findViewById(R.id.grid_text)).getText().toString());

        GridView images = openCameraAlbum();
        assertEquals(View.GONE, albums.getVisibility());
        assertEquals(11, images.getAdapter().getCount());
        // Each click passes the position as both position and id.
        for (int i = 0; i < 10; i++) images.performItemClick(null, i, i);
        assertEquals("10 / 10", count());

        picker.findViewById(R.id.picker_save).performClick();
        // Idling the main looper lets the work posted by save finish before its results are read.
        ShadowLooper.idleMainLooper();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(picker);
        assertEquals(10, prefs.getInt("imgsize", 0));
        for (int i = 0; i < 10; i++) assertEquals(camera.get(i), prefs.getString("PASS_KEY" + i, null));
        // Every chosen URI was read and kept as a picture.
        assertEquals(10, new File(picker.getFilesDir(), "photos").list().length);
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(PasscodeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(camera.subList(0, 10), next.getStringArrayListExtra("uris_list"));
    }

    @Test
    public void albumNamedLikeACountKeepsItsOwnEntryAndBucketId() {
        // The album is named "11", the same text as Camera's count. Each albumImages entry is
        // name, count, _data path and bucket id, so Camera stays ("Camera", "11", ...) and the new
        // album is ("11", "1", ...).
        addImage("11");
        // The picker is rebuilt with the same intent so it reads the newly inserted row.
        picker = Robolectric.buildActivity(ImagePickerActivity.class, picker.getIntent()).setup().get();
        assertEquals(Arrays.asList("Camera", "11", "/sdcard/DCIM/Camera.png", String.valueOf("Camera".hashCode())), picker.albumImages.get(0));
        assertEquals(Arrays.asList("11", "1", "/sdcard/DCIM/11.png", String.valueOf("11".hashCode())), picker.albumImages.get(2));
    }

    @Test
    public void savesOnlyTenAndAtLeastTen() {
        GridView images = openCameraAlbum();
        for (int i = 0; i < 9; i++) images.performItemClick(null, i, i);
        picker.findViewById(R.id.picker_save).performClick();
        // With nine chosen, save only shows the toast: no activity starts and imgsize is not
        // written.
        assertEquals("Please Select atleast 10 image", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(picker).getNextStartedActivity());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(picker).contains("imgsize"));

        // The tenth click fills the selection; the eleventh is refused with the limit toast.
        images.performItemClick(null, 9, 9);
        images.performItemClick(null, 10, 10);
        assertEquals(picker.getString(R.string.collage_total_images_alert), ShadowToast.getTextOfLatestToast());
        assertEquals("10 / 10", count());
        // selectedImages is a static list and keeps exactly the first ten URIs; the strip below
        // shows ten tiles.
        assertEquals(camera.subList(0, 10), ImagePickerActivity.selectedImages);
        assertEquals(10, picker.imagesScroll.getChildCount());
    }

    @Test
    public void removeUndoesTileCountAndUri() {
        GridView images = openCameraAlbum();
        images.performItemClick(null, 0, 0);
        images.performItemClick(null, 1, 1);
        // Child 1 of a tile is its remove control.
        ViewGroup tile = (ViewGroup) picker.imagesScroll.getChildAt(0);
        tile.getChildAt(1).performClick();
        // Removing the first choice hides its tile, lowers the count to 1 and leaves only
        // camera.get(1) selected.
        assertEquals(View.GONE, tile.getVisibility());
        assertEquals("1 / 10", count());
        assertEquals(Arrays.asList(camera.get(1)), ImagePickerActivity.selectedImages);
        // The freed place can be taken again.
        for (int i = 2; i < 11; i++) images.performItemClick(null, i, i);
        assertEquals("10 / 10", count());
    }
}
