/*
 * Main touch handler of a TouchImageView. Every event goes to the scale and gesture detectors
 * first; then, unless zooming, a one-finger drag moves the matrix by the pointer offset, clamped
 * by getFixDragTrans and fixTrans. Finally the matrix is applied and the user touch and move
 * listeners are notified.
 */
package global.passcodelockscreen;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

class TouchListener implements View.OnTouchListener {

	/**
	 * Last pointer position seen in a drag; each move translates the image by the offset from this
	 * point.
	 */
	private PointF last = new PointF();

	final TouchImageView imageView;
	TouchListener(TouchImageView imageView) {
		super();
		this.imageView = imageView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		imageView.scaleDetector.onTouchEvent(event);
		imageView.gestureDetector.onTouchEvent(event);
		PointF current = new PointF(event.getX(), event.getY());

		// During ZOOM or ANIMATE_ZOOM, drag handling is skipped, leaving the matrix to the pinch
		// or zoom animation.
		if (imageView.state == State.NONE || imageView.state == State.DRAG || imageView.state == State.FLING) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				last.set(current);
				if(imageView.fling != null) {
					imageView.fling.cancelFling();
				}
				imageView.setState(State.DRAG);
				break;

			case MotionEvent.ACTION_MOVE:
				if (imageView.state == State.DRAG) {
					float deltaX = current.x - last.x;
					float deltaY = current.y - last.y;
					float fixTransX = imageView.getFixDragTrans(deltaX, imageView.viewWidth, imageView.getImageWidth());
					float fixTransY = imageView.getFixDragTrans(deltaY, imageView.viewHeight, imageView.getImageHeight());
					imageView.matrix.postTranslate(fixTransX, fixTransY);
					imageView.fixTrans();
					last.set(current.x, current.y);
				}
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				imageView.setState(State.NONE);
				break;
			}
		}

		imageView.setImageMatrix(imageView.matrix);

		if(imageView.userTouchListener != null) {
			imageView.userTouchListener.onTouch(v, event);
		}

		if(imageView.moveListener != null) {
			imageView.moveListener.onMove();
		}
		// Always consumes the event, so the detectors keep receiving the rest of the gesture.
		return true;
	}
}
