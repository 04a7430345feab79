/*
 * Robolectric tests for ThemeActivity's two lock backgrounds: slot 1 shows a built-in wallpaper
 * chosen by index, slot 2 shows the photo file from PhotoLoader.getPhotoFile. Settings hold the
 * index and an optional photo path; with a path stored, slot 2 is marked. Choices run through
 * WallpaperGridActivity (request 103) and then WallpaperActivity (102), or through the gallery
 * picker (100) and then CropWallpaperActivity (101), and the tests feed each result back with
 * receiveResult. They check the marked slot, the stored settings, the result code on Back and the
 * pictures Picasso loads. The last test starts LockerService in preview to check the lock screen's
 * background.
 */
package global.passcodelockscreen;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import app.core.OverlayControlImpl;
import app.lockutil.ImageResources;
import app.lockutil.PhotoLoader;
import app.prefs.AppSettings;
import crop.CropWallpaperActivity;
import service.LockerService;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeTest {

    private Application app;
    private ThemeActivity theme;

    @Before
    public void setUp() {
        // Process-wide singletons: each test gets its own, on its own application
        ReflectionHelpers.setStaticField(AppSettings.class, "instance", null);
        // Picasso's singleton is cleared for the same reason, so it is built again for this test's
        // application.
        ReflectionHelpers.setStaticField(Picasso.class, "singleton", null);
        app = RuntimeEnvironment.getApplication();
    }

    private AppSettings settings() {
        return AppSettings.getInstance(app);
    }

    private void start() {
        theme = Robolectric.buildActivity(ThemeActivity.class).setup().get();
    }

    private ImageView image(int id) {
        return theme.findViewById(id);
    }

    /**
     * A slot counts as selected when its marker view is visible.
     */
    private boolean marked(int id) {
        return theme.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * The thumbnail's parent is the clickable button.
     */
    private void clickButtonOf(int thumbId) {
        ((View) theme.findViewById(thumbId).getParent()).performClick();
    }

    /**
     * onBackPressed must finish the activity; the result code it set is returned for comparison.
     */
    private int back() {
        theme.onBackPressed();
        assertTrue(theme.isFinishing());
        return shadowOf(theme).getResultCode();
    }

    /**
     * Clicks the first view in the window whose text matches; if none does, get(0) throws and the
     * test fails.
     */
    private static void click(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    private Bitmap drawable(int resId) {
        return BitmapFactory.decodeResource(app.getResources(), resId);
    }

    /** Lets Picasso's threads and the main looper run until view shows expected. */
    private static void awaitImage(ImageView view, Bitmap expected) throws InterruptedException {
        // Up to 200 rounds, each moving the main looper 50 ms and sleeping 10 ms so Picasso's
        // threads can deliver: about 2 s of real time before the final assertion fails.
        for (int i = 0; i < 200 && !shows(view, expected); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue(shows(view, expected));
    }

    private static boolean shows(ImageView view, Bitmap expected) {
        Drawable d = view.getDrawable();
        // sameAs compares size, config and every pixel, so the expected bitmap must be decoded the
        // same way as the one shown.
        return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().sameAs(expected);
    }

    private static Bitmap decode(File file) throws IOException {
        try (FileInputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private static boolean green(int pixel) {
        // The thresholds allow for JPEG and scaling changing the pure green slightly.
        return Color.green(pixel) > 200 && Color.red(pixel) < 60 && Color.blue(pixel) < 60;
    }

    /** A green photo where the crop screen saves its result. */
    private File savePhoto() throws IOException {
        // The test writes this file itself, standing for the result the crop screen would save.
        File photo = PhotoLoader.getPhotoFile(app);
        Bitmap bitmap = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        // JPEG at quality 90 is lossy, so tests compare against decode(photo), not this bitmap.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return photo;
    }

    /** A gallery image behind a content URI: 400x100, red | green (middle half) | blue. */
    private Uri galleryImage() {
        // Columns 0-99 are red, 100-299 green and 300-399 blue.
        Bitmap bitmap = Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.GREEN);
        canvas.drawRect(100, 0, 300, 100, paint);
        paint.setColor(Color.BLUE);
        canvas.drawRect(300, 0, 400, 100, paint);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        byte[] bytes = out.toByteArray();
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // The fixed URI gets a supplier so the picker's result can be opened through the content
        // resolver.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(bytes));
        return uri;
    }

    private ImageView lockBackground() {
        // Clears the overlay singleton so the service builds a new lock view that reads the
        // current settings.
        ReflectionHelpers.setStaticField(OverlayControlImpl.class, "instance", null);
        // The preview start adds the lock view through the WindowManager; the most recently added
        // view is the one searched.
        Robolectric.buildService(LockerService.class, new Intent().putExtra("preview", true)).create().startCommand(0, 1);
        List<View> views = Shadow.<ShadowWindowManagerImpl>extract(app.getSystemService(WindowManager.class)).getViews();
        return views.get(views.size() - 1).findViewById(R.id.lock_background);
    }

    @Test
    public void opensWithStoredWallpaperAndSavedPhotoMarked() throws Exception {
        // Index 4 together with a photo path: slot 2 is marked, but slot 1 and its thumbnail still
        // show wallpaper 4.
        settings().setBackgroundIndex(4);
        File photo = savePhoto();
        settings().setBackgroundPath(photo.getPath());
        start();
        assertTrue(marked(R.id.image_2_select));
        assertFalse(marked(R.id.image_1_select));
        awaitImage(image(R.id.image_1), drawable(ImageResources.iconIds[4]));
        awaitImage(image(R.id.image_thumb_1), drawable(ImageResources.iconIds[4]));
        awaitImage(image(R.id.image_2), decode(photo));
        // Nothing was changed, so Back reports RESULT_CANCELED.
        assertEquals(RESULT_CANCELED, back());
    }

    @Test
    public void negativeIndexShowsFirstWallpaper() throws Exception {
        // Writing -1 straight into the "bg" preference gives an out-of-range index; slot 1 then
        // shows lockscreen1 and is marked.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("bg", -1).commit();
        start();
        awaitImage(image(R.id.image_1), drawable(R.drawable.lockscreen1));
        assertTrue(marked(R.id.image_1_select));
        // The grid answers OK with the index still unset: the first wallpaper stays
        clickButtonOf(R.id.image_thumb_1);
        // Feeds back the grid's request with RESULT_OK and no data.
        shadowOf(theme).receiveResult(shadowOf(theme).getNextStartedActivityForResult().intent, RESULT_OK, null);
        awaitImage(image(R.id.image_1), drawable(R.drawable.lockscreen1));
        assertEquals(RESULT_OK, back());
    }

    @Test
    public void wallpaperChosenInPagerIsStoredAndShownInSlot1() throws Exception {
        // A photo path is stored first, so choosing a wallpaper must also clear it.
        settings().setBackgroundPath(savePhoto().getPath());
        start();
        clickButtonOf(R.id.image_thumb_1);
        IntentForResult toGrid = shadowOf(theme).getNextStartedActivityForResult();
        assertEquals(103, toGrid.requestCode);
        WallpaperGridActivity grid = Robolectric.buildActivity(WallpaperGridActivity.class, toGrid.intent).setup().get();
        GridView cells = grid.findViewById(R.id.wallpaper_grid);
        // The grid has 15 cells; cell 6 shows selectedIconIds[6], while slot 1 later shows
        // iconIds[6].
        assertEquals(15, cells.getAdapter().getCount());
        awaitImage(cells.getAdapter().getView(6, null, cells).findViewById(R.id.image), drawable(ImageResources.selectedIconIds[6]));

        cells.performItemClick(null, 6, 6);
        IntentForResult toPager = shadowOf(grid).getNextStartedActivityForResult();
        assertEquals(102, toPager.requestCode);
        WallpaperActivity pager = Robolectric.buildActivity(WallpaperActivity.class, toPager.intent).setup().get();
        // The pager opens at the clicked position, 6.
        assertEquals(6, ((ViewPager) pager.findViewById(R.id.wallpaper_pager)).getCurrentItem());
        click(pager, "Set");
        assertEquals(RESULT_OK, shadowOf(pager).getResultCode());

        // When the pager's OK reaches the grid, the grid finishes with OK, which is then passed on
        // to ThemeActivity.
        shadowOf(grid).receiveResult(toPager.intent, RESULT_OK, null);
        assertTrue(grid.isFinishing());
        assertEquals(RESULT_OK, shadowOf(grid).getResultCode());
        shadowOf(theme).receiveResult(toGrid.intent, RESULT_OK, null);
        awaitImage(image(R.id.image_1), drawable(ImageResources.iconIds[6]));
        assertTrue(marked(R.id.image_1_select));
        assertFalse(marked(R.id.image_2_select));
        assertEquals(RESULT_OK, back());

        // The index replaces the stored photo path, also for a fresh read of the preferences
        ReflectionHelpers.setStaticField(AppSettings.class, "instance", null);
        assertEquals(6, settings().getBackgroundIndex());
        assertNull(settings().getBackgroundPath());
    }

    @Test
    public void pickedImageIsCroppedToScreenShapeSavedAndShownInSlot2() throws Exception {
        start();
        clickButtonOf(R.id.image_thumb_2);
        IntentForResult pick = shadowOf(theme).getNextStartedActivityForResult();
        // Clicking slot 2's button starts ACTION_PICK with request 100; the returned URI is then
        // sent to the crop screen as its data with request 101.
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(100, pick.requestCode);
        Uri uri = galleryImage();
        shadowOf(theme).receiveResult(pick.intent, RESULT_OK, new Intent().setData(uri));
        IntentForResult toCrop = shadowOf(theme).getNextStartedActivityForResult();
        assertEquals(101, toCrop.requestCode);
        assertEquals(uri, toCrop.intent.getData());

        CropWallpaperActivity crop = Robolectric.buildActivity(CropWallpaperActivity.class, toCrop.intent).setup().get();
        click(crop, "Set");
        assertEquals(RESULT_OK, shadowOf(crop).getResultCode());
        File photo = PhotoLoader.getPhotoFile(app);
        assertEquals(photo.getAbsolutePath(), settings().getBackgroundPath());
        // The middle of the picture at the screen's shape: only green is left
        Bitmap saved = decode(photo);
        DisplayMetrics screen = app.getResources().getDisplayMetrics();
        assertEquals(100, saved.getHeight());
        // The crop keeps the image height of 100 and takes the screen's width-to-height ratio. On
        // a 320x470 pixel screen that is 100 * 320 / 470 = 68 px, and a centred 68-wide strip of
        // the 400-wide image lies inside the green band from 100 to 299.
        assertEquals(100 * screen.widthPixels / screen.heightPixels, saved.getWidth());
        // Opposite corners are both green, so no red or blue was kept.
        assertTrue(green(saved.getPixel(0, 0)));
        assertTrue(green(saved.getPixel(saved.getWidth() - 1, 99)));

        shadowOf(theme).receiveResult(toCrop.intent, RESULT_OK, null);
        // Slot 2 then shows the saved bitmap and becomes the marked slot.
        awaitImage(image(R.id.image_2), saved);
        assertTrue(marked(R.id.image_2_select));
        assertFalse(marked(R.id.image_1_select));
        assertEquals(RESULT_OK, back());
    }

    @Test
    public void slot2WithoutPhotoOpensPickerAndCancelledPickChangesNothing() {
        start();
        // Clicking slot 2's image when no photo file exists starts the picker.
        image(R.id.image_2).performClick();
        IntentForResult pick = shadowOf(theme).getNextStartedActivityForResult();
        assertEquals(100, pick.requestCode);
        shadowOf(theme).receiveResult(pick.intent, RESULT_CANCELED, null);
        // A cancelled pick starts no crop, stores no path and leaves slot 1 marked.
        assertNull(shadowOf(theme).getNextStartedActivityForResult());
        assertNull(settings().getBackgroundPath());
        assertTrue(marked(R.id.image_1_select));
        assertEquals(RESULT_CANCELED, back());
    }

    @Test
    public void slotsSwitchBetweenSavedPhotoAndWallpaper() throws Exception {
        // Index 3 and a photo file, but no stored path.
        settings().setBackgroundIndex(3);
        File photo = savePhoto();
        start();
        // A saved photo without a stored path leaves slot 1 selected
        assertTrue(marked(R.id.image_1_select));
        // With the file present, clicking slot 2 selects it directly, starts no activity and
        // stores the file's absolute path.
        image(R.id.image_2).performClick();
        assertNull(shadowOf(theme).getNextStartedActivity());
        assertEquals(photo.getAbsolutePath(), settings().getBackgroundPath());
        assertTrue(marked(R.id.image_2_select));
        assertFalse(marked(R.id.image_1_select));
        // Clicking slot 1 drops the path and keeps index 3.
        image(R.id.image_1).performClick();
        assertNull(settings().getBackgroundPath());
        assertEquals(3, settings().getBackgroundIndex());
        assertTrue(marked(R.id.image_1_select));
        assertFalse(marked(R.id.image_2_select));
        assertEquals(RESULT_OK, back());
    }

    @Test
    public void lockScreenShowsChosenBackground() throws Exception {
        File photo = savePhoto();
        settings().setBackgroundIndex(2);
        settings().setBackgroundPath(photo.getPath());
        // With both a path and an index stored, the lock screen shows the photo.
        awaitImage(lockBackground(), decode(photo));
        // Setting the index again, even to the same value, drops the photo path, so the next lock
        // view shows wallpaper 2.
        settings().setBackgroundIndex(2);
        awaitImage(lockBackground(), drawable(ImageResources.iconIds[2]));
    }
}
