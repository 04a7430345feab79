/*
 * Robolectric tests for the screen where each passcode key gets its own photo. setUp stores ten
 * content URIs under the keys the picker uses and gives key 0 a red and blue PNG. It then sets
 * passcode 1234 through SecurityActivity and builds PasscodeActivity from the intent that
 * SecurityActivity's photo row starts. The tests open a key's dialog and check three things:
 * saving writes a file that the key and the keypad display, rotating turns the bitmap, and pinch
 * zoom settles inside the view's scale limits. openKey and waitFor advance the main looper so
 * dialogs, Glide loads and animations finish, and pinch builds raw two-finger touch events.
 */
package global.passcodelockscreen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.prefs.AppSettings;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoKeysTest {

    /**
     * URI strings in key order; entry i is also stored under "PASS_KEY" + i.
     */
    ArrayList<String> photos = new ArrayList<>();
    PasscodeActivity keys;
    SharedPreferences prefs;

    /** Ten photos picked (as the picker stores them), then their row opens PasscodeActivity. */
    @Before
    public void setUp() {
        // Runs before any addImage call, so the rows land in a freshly registered image provider
        // and settings start from a new singleton.
        PhotoPickerTest.freshApp();
        prefs = PreferenceManager.getDefaultSharedPreferences(PhotoPickerTest.app());
        for (int i = 0; i < 10; i++) {
            photos.add(PhotoPickerTest.addImage("Camera"));
            // commit writes synchronously, so the activity built at the end of setUp already sees
            // all ten keys.
            prefs.edit().putString("PASS_KEY" + i, photos.get(i)).commit();
        }
        // Key 0: left half red, right half blue.
        Bitmap halves = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        // The 40x20 bitmap is filled blue, then columns 0-19 are painted red, giving a 20x20 red
        // left half and a 20x20 blue right half.
        halves.eraseColor(Color.BLUE);
        for (int x = 0; x < 20; x++) for (int y = 0; y < 20; y++) halves.setPixel(x, y, Color.RED);
        byte[] bytes = PhotoPickerTest.png(halves);
        // The new supplier replaces the green PNG that addImage served for key 0, so this URI
        // decodes to the red and blue halves that the rotate test checks.
        shadowOf(PhotoPickerTest.app().getContentResolver()).registerInputStreamSupplier(android.net.Uri.parse(photos.get(0)), () -> new ByteArrayInputStream(bytes));
        // A count of ten matches the ten PASS_KEY entries written above.
        prefs.edit().putInt("imgsize", 10).commit();
        AppSettings.getInstance(PhotoPickerTest.app()).setPassPhoto(true);
        Intent intent = PhotoPickerTest.passcodePhotoRow();
        // With the pass-photo flag on, the row must lead to PasscodeActivity; in PhotoPickerTest's
        // setup, where the flag is not set, the same row leads to ImagePickerActivity.
        assertEquals(PasscodeActivity.class.getName(), intent.getComponent().getClassName());
        keys = Robolectric.buildActivity(PasscodeActivity.class, intent).setup().get();
    }

    /**
     * Clicking a key posts its dialog, and idling the main looper lets the dialog show before the
     * latest dialog is returned.
     */
    private Dialog openKey(int id) {
        keys.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Polls up to 300 times. Each round sleeps 10 ms of real time for background loaders and
     * advances the main looper 10 ms for posted callbacks and animations, so the wait lasts about
     * 3 s before the final assertion fails.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void savedKeyPhotoIsAFileShownOnTheKeyAndTheKeypad() throws Exception {
        // Key 3 holds one of the green 40x20 PNGs served by addImage.
        Dialog dialog = openKey(R.id.img3);
        dialog.findViewById(R.id.photo_save).performClick();
        assertFalse(dialog.isShowing());
        // After saving, PASS_KEY3 holds a file path instead of the content URI.
        assertTrue(new java.io.File(prefs.getString("PASS_KEY3", null)).isFile());
        assertNotNull(((BitmapDrawable) ((ImageView) keys.findViewById(R.id.img3)).getDrawable()).getBitmap());

        keys.findViewById(R.id.passcode_close).performClick();
        assertTrue(keys.isFinishing());

        // The keypad (where setUp entered 1234 by key position) shows the framed picture on key 3.
        SecurityActivity keypad = Robolectric.buildActivity(SecurityActivity.class).setup().get();
        ImageView key3 = keypad.findViewById(R.id.pin_btn3);
        ImageView key7 = keypad.findViewById(R.id.pin_btn7);
        // Glide loads asynchronously, so the test polls until both key 3 and key 7 show
        // GlideDrawables.
        waitFor(() -> key3.getDrawable() instanceof GlideDrawable && key7.getDrawable() instanceof GlideDrawable);
        Bitmap shown = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        key3.getDrawable().setBounds(0, 0, 64, 64);
        key3.getDrawable().draw(new Canvas(shown));
        // Drawn into 64x64, the point (32, 8) near the top edge must be black and the centre (32,
        // 32) must be the green photo.
        assertEquals(Color.BLACK, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 8));
        assertEquals(Color.GREEN, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    @Test
    public void rotateTurnsThePhotoNinetyDegreesClockwise() {
        Dialog dialog = openKey(R.id.img0);
        dialog.findViewById(R.id.photo_rotate).performClick();
        // cropBitmap holds the bitmap produced by the rotate click.
        Bitmap turned = keys.cropBitmap;
        // Turning clockwise swaps 40x20 into 20x40 and moves the left (red) half to the top, so
        // (10, 5) is red and (10, 35) is blue.
        assertEquals(20, turned.getWidth());
        assertEquals(40, turned.getHeight());
        assertEquals(Color.RED, turned.getPixel(10, 5));
        assertEquals(Color.BLUE, turned.getPixel(10, 35));
        // The dialog's image shows the same bitmap object, not a copy.
        assertSame(turned, ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.photo_image)).getDrawable()).getBitmap());
    }

    /**
     * Sends a two-finger pinch centred in the view, with the fingers on one horizontal line `span`
     * apart. Step 0 is ACTION_DOWN for one pointer, step 1 adds the second, steps 2-11 move, and
     * step 12 lifts the second. A final ACTION_UP releases the first. Events are 20 ms apart, the
     * last at 260 ms.
     */
    private static void pinch(TouchImageView view, float from, float to) {
        float cx = view.getWidth() / 2f, cy = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[1].id = 1;
        // Puts pointer index 1 into the action's index bits so POINTER_DOWN and POINTER_UP refer
        // to the second finger.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        for (int step = 0; step <= 12; step++) {
            // The span moves linearly over steps 0-10 and then holds at `to`; for 200 to 2000,
            // step 5 gives 200 + 1800 * 5 / 10 = 1100.
            float span = from + (to - from) * Math.min(step, 10) / 10f;
            MotionEvent.PointerCoords a = new MotionEvent.PointerCoords(), b = new MotionEvent.PointerCoords();
            a.x = cx - span / 2; b.x = cx + span / 2; a.y = b.y = cy;
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 1 ? MotionEvent.ACTION_POINTER_DOWN | second
                    : step == 12 ? MotionEvent.ACTION_POINTER_UP | second : MotionEvent.ACTION_MOVE;
            // The pointer count is 1 only for the initial DOWN, so the second coordinates are
            // ignored until that finger is added.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 20, action, step == 0 ? 1 : 2, props,
                    new MotionEvent.PointerCoords[]{a, b}, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 260, MotionEvent.ACTION_UP, cx - to / 2, cy, 0));
    }

    @Test
    public void zoomStaysWithinMinAndMax() throws Exception {
        TouchImageView image = openKey(R.id.img0).findViewById(R.id.photo_image);
        // Spreading the fingers from 200 to 2000 px asks for ten times the scale.
        pinch(image, 200, 2000);
        // Right after the gesture the scale may pass maxScale, but by no more than 1.25 times it;
        // once the view is back in State.NONE, the scale equals maxScale within 0.01.
        assertTrue(image.currentScale <= 1.25f * image.maxScale);
        waitFor(() -> image.state == State.NONE);
        assertEquals(image.maxScale, image.currentScale, 0.01f);

        // Closing the fingers from 900 to 200 shrinks the image, which settles exactly at
        // minScale.
        pinch(image, 900, 200);
        waitFor(() -> image.state == State.NONE);
        assertEquals(image.minScale, image.currentScale, 0.01f);
    }
}
