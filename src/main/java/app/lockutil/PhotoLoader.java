package app.lockutil;

import android.content.Context;
import android.os.Environment;

import app.prefs.AppSettings;

import com.c.a.ag;
import com.c.a.au;

import java.io.File;

/**
 * Picks a background image either from a file the user chose or from the bundled ids in
 * ImageResources.
 */
public class PhotoLoader {

    public static File getPhotoFile(Context context) {
        // getExternalFilesDir can return null; File(null, name) then gives the bare relative name,
        // which the mount check below replaces unless storage reports mounted.
        File extStore = new File(context.getExternalFilesDir(null), "IMG_PHOTO.jpg");

        // Fall back to internal storage when external storage is not available
        String state = Environment.getExternalStorageState();
        if (!state.equals(Environment.MEDIA_MOUNTED))
            extStore = new File(context.getFilesDir(), "IMG_PHOTO.jpg");

        // Only a path is returned; the file is neither created nor checked, so it may not exist
        // yet.
        return extStore;
    }

    /**
     * type must be 0 to 14, the length of iconIds; any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    public static void loadResource(Context context, int type) {
        ag.a(context.getApplicationContext()).a(ImageResources.iconIds[type]).b();
    }

    public static void loadFile(Context context, String location) {
        // A null path or a file that does not exist makes this a no-op.
        if (location != null) {
            File file = new File(location);
            if (file.exists())
                ag.a(context.getApplicationContext()).a(file).b();
        }
    }

    /**
     * Returns true only when the stored path names an existing file; otherwise it falls back to
     * iconIds[getBackgroundIndex()], which must be 0 to 14.
     */
    public static boolean loadImage(Context context, AppSettings settings) {
        boolean customBackground = true;
        String location = settings.getBackgroundPath();

        ag pic = ag.a(context);
        au request = null;
        File file;

        // Short-circuit keeps file unassigned when location is null; file is assigned only when
        // the path is tested.
        if (location == null || !(file = new File(location)).exists())
            customBackground = false;
        else
            request = pic.a(file);

        if (!customBackground)
            request = pic.a(ImageResources.iconIds[settings.getBackgroundIndex()]);

        // request is non-null here, because one of the two branches above always assigns it.
        request.b();

        return customBackground;
    }

    /**
     * Same choice as loadImage, but b() is not called on the result. The resource branch reads
     * both arrays at one index.
     */
    public static au buildRequest(Context context, AppSettings settings) {
        String location = settings.getBackgroundPath();
        ag pic = ag.a(context);

        if (location != null) {
            File file = new File(location);
            if (file.exists())
                return pic.a(file);
        }

        // index must be valid for both iconIds and selectedIconIds, 0 to 14.
        int index = settings.getBackgroundIndex();
        return pic.a(ImageResources.iconIds[index])
                .a(ImageResources.selectedIconIds[index]);
    }

}
