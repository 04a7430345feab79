/*
 * Turns gesture-detector callbacks into TouchImageView behaviour. Double taps toggle zoom, flings
 * start a FlingRunnable, and long presses and confirmed single taps become view clicks; a user-set
 * doubleTapListener sees tap events first.
 */
package global.passcodelockscreen;

import android.view.GestureDetector;
import android.view.MotionEvent;

class GestureListener extends GestureDetector.SimpleOnGestureListener {

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		boolean consumed = false;
		if(imageView.doubleTapListener != null) {
			consumed = imageView.doubleTapListener.onDoubleTap(e);
		}
		if(imageView.state == State.NONE) {
			// Only when idle: zooms to maxScale if the current scale equals minScale exactly,
			// otherwise back to minScale, animating about the tap point.
			float targetZoom = (imageView.currentScale == imageView.minScale) ? imageView.maxScale : imageView.minScale;
			imageView.compatPostOnAnimation(new ZoomAnimator(imageView, targetZoom, e.getX(), e.getY(), false));
			consumed = true;
		}
		return consumed;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		if(imageView.doubleTapListener != null) {
			return imageView.doubleTapListener.onDoubleTapEvent(e);
		}
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Cancels any running fling before replacing it, so only one fling moves the matrix at a
		// time.
		if(imageView.fling != null) {
			imageView.fling.cancelFling();
		}
		imageView.fling = new FlingRunnable(imageView, (int) velocityX, (int) velocityY);
		imageView.compatPostOnAnimation(imageView.fling);
		return super.onFling(e1, e2, velocityX, velocityY);
	}

	@Override
	public void onLongPress(MotionEvent e) {
		imageView.performLongClick();
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		if(imageView.doubleTapListener != null) {
			return imageView.doubleTapListener.onSingleTapConfirmed(e);
		}
		return imageView.performClick();
	}
	final TouchImageView imageView;
	GestureListener(TouchImageView imageView) {
		super();
		this.imageView = imageView;
	}
}
