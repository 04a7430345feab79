/*
 * Chooses a background image and hands it to Picasso, either to prefetch it into the cache or to
 * return an unstarted request. loadImage and buildRequest follow the same rule: a file that exists
 * at the path stored in AppSettings wins, and otherwise the stored index selects an entry of
 * ImageResources.iconIds. getPhotoFile only computes a location and never creates the file.
 */
package app.lockutil;

import android.content.Context;
import android.os.Environment;

import app.prefs.AppSettings;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

public class PhotoLoader {

    public static File getPhotoFile(Context context) {
        File extStore = new File(context.getExternalFilesDir(null), "IMG_PHOTO.jpg");

        // Fall back to internal storage when external storage is not available
        String state = Environment.getExternalStorageState();
        if (!state.equals(Environment.MEDIA_MOUNTED))
            extStore = new File(context.getFilesDir(), "IMG_PHOTO.jpg");

        return extStore;
    }

    /**
     * index must be 0 to 14, the length of iconIds; any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    public static void loadResource(Context context, int index) {
        // fetch() downloads into Picasso's cache without a target view.
        Picasso.with(context.getApplicationContext()).load(ImageResources.iconIds[index]).fetch();
    }

    public static void loadFile(Context context, String location) {
        if (location != null) {
            File file = new File(location);
            // A null location or a missing file is skipped without any error.
            if (file.exists())
                Picasso.with(context.getApplicationContext()).load(file).fetch();
        }
    }

    public static boolean loadImage(Context context, AppSettings settings) {
        boolean customBackground = true;
        String location = settings.getBackgroundPath();

        Picasso pic = Picasso.with(context);
        RequestCreator request = null;
        File file;

        // The assignment in the condition runs only when location is non-null, so file is read
        // only on the else branch.
        if (location == null || !(file = new File(location)).exists())
            customBackground = false;
        else
            request = pic.load(file);

        // Example: a stored path to a deleted file leaves customBackground false, so the stored
        // index picks a resource instead; an index outside 0 to 14 throws here.
        if (!customBackground)
            request = pic.load(ImageResources.iconIds[settings.getBackgroundIndex()]);

        // request is non-null here, since exactly one of the two branches assigns it.
        request.fetch();

        // true means the stored file was used, false means a built-in resource.
        return customBackground;
    }

    /**
     * Same choice as loadImage, but fetch() is not called on the result. The resource branch reads
     * both arrays at one index.
     */
    public static RequestCreator buildRequest(Context context, AppSettings settings) {
        String location = settings.getBackgroundPath();
        Picasso pic = Picasso.with(context);

        if (location != null) {
            File file = new File(location);
            if (file.exists())
                return pic.load(file);
        }

        int index = settings.getBackgroundIndex();
        return pic.load(ImageResources.iconIds[index])
                .placeholder(ImageResources.selectedIconIds[index]);
    }

}
