// Stand-in for the Facebook Audience Network SDK (not rebuilt): only the members the app calls;
// no ad ever loads, listeners hear an error and ad views show nothing.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

/**
 * Native ad whose parts the app lays out itself. loadAd never loads one: the listener hears
 * onError on the main thread, and every part stays null.
 */
public class NativeAd implements Ad {

    public enum MediaCacheFlag {
        ALL
    }

    /**
     * An image of a loaded ad; the stand-in never has one.
     */
    public static class Image {
        private final int width;
        private final int height;

        private Image(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    private AdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(MediaCacheFlag flag) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(NativeAd.this, AdError.NO_FILL);
                }
            }
        });
    }

    public String getAdTitle() {
        return null;
    }

    public String getAdBody() {
        return null;
    }

    public Image getAdIcon() {
        return null;
    }

    public Image getAdCoverImage() {
        return null;
    }

    /**
     * No image exists, so the view is left as it is.
     */
    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
    }

    /**
     * Nothing is shown, so there is no interaction to track.
     */
    public void registerViewForInteraction(View view) {
    }

    public void unregisterView() {
    }

    public void setOnTouchListener(View.OnTouchListener touchListener) {
    }
}
