/*
 * Caches typefaces built from app assets, keyed by asset path, so each path is read once; the
 * shared map is accessed only under its own lock.
 */
package app.lockutil;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.util.SimpleArrayMap;

/**
 * Class to allow typefaces to be cached once and used multiple times
 */
public class TypefaceCache {

    private static final SimpleArrayMap<String, Typeface> typefaces = new SimpleArrayMap<>();

    public static Typeface loadTypeface(Context context, String path) {
        Typeface result;
        try {
            synchronized (typefaces) {
                if (typefaces.containsKey(path)) {
                    result = typefaces.get(path);
                } else {
                    result = Typeface.createFromAsset(context.getAssets(), path);
                    typefaces.put(path, result);
                }
            }
        } catch (Exception exception) {
            // A failed load returns null and caches nothing, so the next call retries.
            result = null;
        }
        return result;
    }

}
