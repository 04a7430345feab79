package global.passcodelockscreen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * An ImageView whose picture can be dragged, pinch-zoomed, double-tap-zoomed and flung. Scale 1
 * fits the whole picture in the view; zoom runs from minScale to maxScale, and a pinch may stretch
 * a quarter past either end before ScaleListener brings it back.
 */
public class TouchImageView extends ImageView {

    private static final float SUPER_MIN_MULTIPLIER = .75f;
    private static final float SUPER_MAX_MULTIPLIER = 1.25f;

    float currentScale = 1f;
    float minScale = 1f;
    float maxScale = 3f;
    private float superMinScale = SUPER_MIN_MULTIPLIER * minScale;
    private float superMaxScale = SUPER_MAX_MULTIPLIER * maxScale;

    Matrix matrix = new Matrix();
    float[] matrixValues = new float[9];
    State state = State.NONE;
    Context context;
    FlingRunnable fling;

    ScaleGestureDetector scaleDetector;
    GestureDetector gestureDetector;
    GestureDetector.OnDoubleTapListener doubleTapListener;
    View.OnTouchListener userTouchListener;
    OnMoveListener moveListener;

    int viewWidth, viewHeight;

    /**
     * Size of the picture on screen at scale 1, when it just fits the view.
     */
    private float matchViewWidth, matchViewHeight;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener(this));
        gestureDetector = new GestureDetector(context, new GestureListener(this));
        setClickable(true);
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(matrix);
        super.setOnTouchListener(new TouchListener(this));
    }

    /**
     * A new picture starts fitted to the view at scale 1.
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        fitImageToView();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        fitImageToView();
    }

    private void fitImageToView() {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
                || viewWidth == 0 || viewHeight == 0) {
            return;
        }
        float fit = Math.min(viewWidth / (float) drawable.getIntrinsicWidth(), viewHeight / (float) drawable.getIntrinsicHeight());
        matchViewWidth = drawable.getIntrinsicWidth() * fit;
        matchViewHeight = drawable.getIntrinsicHeight() * fit;
        currentScale = 1f;
        matrix.setScale(fit, fit);
        matrix.postTranslate((viewWidth - matchViewWidth) / 2, (viewHeight - matchViewHeight) / 2);
        setImageMatrix(matrix);
    }

    void setState(State state) {
        this.state = state;
    }

    float getImageWidth() {
        return matchViewWidth * currentScale;
    }

    float getImageHeight() {
        return matchViewHeight * currentScale;
    }

    /**
     * Multiplies the scale by deltaScale around the focus, held within minScale..maxScale (or the
     * stretched bounds while a pinch is under way).
     */
    void scaleImage(double deltaScale, float focusX, float focusY, boolean stretchImageToSuper) {
        float lowerScale = stretchImageToSuper ? superMinScale : minScale;
        float upperScale = stretchImageToSuper ? superMaxScale : maxScale;
        float origScale = currentScale;
        currentScale *= deltaScale;
        if (currentScale > upperScale) {
            currentScale = upperScale;
            deltaScale = upperScale / origScale;
        } else if (currentScale < lowerScale) {
            currentScale = lowerScale;
            deltaScale = lowerScale / origScale;
        }
        matrix.postScale((float) deltaScale, (float) deltaScale, focusX, focusY);
        fixTrans();
        // An axis smaller than the view stays centred.
        matrix.getValues(matrixValues);
        if (getImageWidth() < viewWidth) {
            matrixValues[Matrix.MTRANS_X] = (viewWidth - getImageWidth()) / 2;
        }
        if (getImageHeight() < viewHeight) {
            matrixValues[Matrix.MTRANS_Y] = (viewHeight - getImageHeight()) / 2;
        }
        matrix.setValues(matrixValues);
    }

    /**
     * Moves the picture back so that no gap opens between its edge and the view's edge; a picture
     * smaller than the view stays inside it.
     */
    void fixTrans() {
        matrix.getValues(matrixValues);
        float fixTransX = getFixTrans(matrixValues[Matrix.MTRANS_X], viewWidth, getImageWidth());
        float fixTransY = getFixTrans(matrixValues[Matrix.MTRANS_Y], viewHeight, getImageHeight());
        if (fixTransX != 0 || fixTransY != 0) {
            matrix.postTranslate(fixTransX, fixTransY);
        }
    }

    private float getFixTrans(float trans, float viewSize, float contentSize) {
        float minTrans, maxTrans;
        if (contentSize <= viewSize) {
            minTrans = 0;
            maxTrans = viewSize - contentSize;
        } else {
            minTrans = viewSize - contentSize;
            maxTrans = 0;
        }
        if (trans < minTrans) {
            return minTrans - trans;
        }
        if (trans > maxTrans) {
            return maxTrans - trans;
        }
        return 0;
    }

    /**
     * A picture that fits the view on an axis is not dragged along it.
     */
    float getFixDragTrans(float delta, float viewSize, float contentSize) {
        return contentSize <= viewSize ? 0 : delta;
    }

    /**
     * View point to the drawable's own coordinates; clipToBitmap keeps it on the picture.
     */
    PointF viewToBitmapCoords(float x, float y, boolean clipToBitmap) {
        matrix.getValues(matrixValues);
        float origW = getDrawable().getIntrinsicWidth();
        float origH = getDrawable().getIntrinsicHeight();
        float finalX = (x - matrixValues[Matrix.MTRANS_X]) * origW / getImageWidth();
        float finalY = (y - matrixValues[Matrix.MTRANS_Y]) * origH / getImageHeight();
        if (clipToBitmap) {
            finalX = Math.min(Math.max(finalX, 0), origW);
            finalY = Math.min(Math.max(finalY, 0), origH);
        }
        return new PointF(finalX, finalY);
    }

    PointF bitmapToViewCoords(float bx, float by) {
        matrix.getValues(matrixValues);
        float px = bx / getDrawable().getIntrinsicWidth();
        float py = by / getDrawable().getIntrinsicHeight();
        return new PointF(matrixValues[Matrix.MTRANS_X] + getImageWidth() * px,
                matrixValues[Matrix.MTRANS_Y] + getImageHeight() * py);
    }

    /**
     * Runs the step on the next animation frame.
     */
    void compatPostOnAnimation(Runnable runnable) {
        postOnAnimation(runnable);
    }
}
