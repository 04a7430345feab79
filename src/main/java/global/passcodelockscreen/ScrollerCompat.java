/*
 * Puts two Android scrollers behind one interface for TouchImageView flings. The constructor picks
 * Scroller below Gingerbread and OverScroller from Gingerbread on, and sets only that one. Every
 * method forwards to it by the useLegacyScroller flag. Callers start with fling, then each frame
 * poll computeScrollOffset and read getCurrX and getCurrY until it returns false or isFinished is
 * true.
 */
package global.passcodelockscreen;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;
import android.widget.Scroller;

// Uses Scroller below API 9 and OverScroller from API 9 on
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
class ScrollerCompat {
    final TouchImageView view;
    /**
     * Decides which scroller field is set; the other stays null.
     */
    boolean useLegacyScroller;
    Scroller legacyScroller;
    OverScroller scroller;

    public ScrollerCompat(TouchImageView view, Context context) {
        this.view = view;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            this.useLegacyScroller = true;
            this.legacyScroller = new Scroller(context);
            return;
        }
        this.useLegacyScroller = false;
        this.scroller = new OverScroller(context);
    }

    /**
     * The min and max bounds limit where the fling may come to rest on each axis.
     */
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
        if (this.useLegacyScroller) {
            this.legacyScroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
        } else {
            this.scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
        }
    }

    public void forceFinished(boolean finished) {
        if (this.useLegacyScroller) {
            this.legacyScroller.forceFinished(finished);
        } else {
            this.scroller.forceFinished(finished);
        }
    }

    public boolean isFinished() {
        return this.useLegacyScroller ? this.legacyScroller.isFinished() : this.scroller.isFinished();
    }

    /**
     * Advances the current position and returns true while the animation is still running.
     */
    public boolean computeScrollOffset() {
        if (this.useLegacyScroller) {
            return this.legacyScroller.computeScrollOffset();
        }
        return this.scroller.computeScrollOffset();
    }

    public int getCurrX() {
        return this.useLegacyScroller ? this.legacyScroller.getCurrX() : this.scroller.getCurrX();
    }

    public int getCurrY() {
        return this.useLegacyScroller ? this.legacyScroller.getCurrY() : this.scroller.getCurrY();
    }
}
