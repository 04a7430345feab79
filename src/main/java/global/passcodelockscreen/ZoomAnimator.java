/*
 * Runs one frame per call and reposts itself until done. The constructor sets the view's state to
 * ANIMATE_ZOOM, records the start scale and stores the focus in bitmap coordinates. That lets each
 * frame find where the same image point currently sits on screen. Each run scales by a relative
 * factor, moves that point along a line toward the view center, fixes translation, applies the
 * matrix and notifies any move listener. At full progress the state returns to NONE.
 */
package global.passcodelockscreen;

import android.graphics.PointF;
import android.view.animation.AccelerateDecelerateInterpolator;

// Animates the zoom towards the target scale over 500 ms, moving the focus point to the view center
class ZoomAnimator implements Runnable {
    final TouchImageView view;
    private PointF endPoint;
    private AccelerateDecelerateInterpolator interpolator;
    private PointF startPoint;
    private long startTime;
    private float startScale;
    private float targetScale;
    private boolean stretch;
    private float focusX;
    private float focusY;

    ZoomAnimator(TouchImageView view, float targetZoom, float focusX, float focusY, boolean stretchImageToSuper) {
        this.view = view;
        this.interpolator = new AccelerateDecelerateInterpolator();
        view.setState(State.ANIMATE_ZOOM);
        this.startTime = System.currentTimeMillis();
        this.startScale = view.currentScale;
        this.targetScale = targetZoom;
        this.stretch = stretchImageToSuper;
        PointF pointF = view.viewToBitmapCoords(focusX, focusY, false);
        this.focusX = pointF.x;
        this.focusY = pointF.y;
        this.startPoint = view.bitmapToViewCoords(this.focusX, this.focusY);
        this.endPoint = new PointF(view.viewWidth / 2, view.viewHeight / 2);
    }

    private float interpolate() {
        // Example: 250 ms after the start, the raw fraction is 0.5, which the
        // accelerate-decelerate curve also maps to 0.5. After 500 ms the fraction stays clamped at
        // 1.
        return this.interpolator.getInterpolation(Math.min(1.0f, (System.currentTimeMillis() - this.startTime) / 500.0f));
    }

    private void moveToTarget(float percent) {
        float targetX = this.startPoint.x + ((this.endPoint.x - this.startPoint.x) * percent);
        float targetY = this.startPoint.y + ((this.endPoint.y - this.startPoint.y) * percent);
        PointF curr = this.view.bitmapToViewCoords(this.focusX, this.focusY);
        // Translating by the gap between where the focus point sits now and where it should be
        // keeps it on the straight path from its start to the center.
        this.view.matrix.postTranslate(targetX - curr.x, targetY - curr.y);
    }

    private double calculateDeltaScale(float t) {
        // scaleImage takes a factor relative to the current scale, so the wanted absolute scale is
        // divided by it. Example: start 1, target 3 and t 0.5 give 2; at a current scale of 1.5
        // the factor is about 1.333.
        return ((double) (this.startScale + ((this.targetScale - this.startScale) * t))) / this.view.currentScale;
    }

    @Override
    public void run() {
        float t = interpolate();
        this.view.scaleImage(calculateDeltaScale(t), this.focusX, this.focusY, this.stretch);
        moveToTarget(t);
        this.view.fixTrans();
        this.view.setImageMatrix(this.view.matrix);
        if (this.view.moveListener != null) {
            this.view.moveListener.onMove();
        }
        // compatPostOnAnimation queues this runnable for the next frame until t reaches 1.
        if (t < 1.0f) {
            this.view.compatPostOnAnimation(this);
        } else {
            this.view.setState(State.NONE);
        }
    }
}
