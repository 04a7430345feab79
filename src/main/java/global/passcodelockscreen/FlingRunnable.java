/*
 * Drives a fling on a TouchImageView. The constructor sets FLING state and starts a scroller
 * bounded so the image edges stay outside the view edges; run() applies each scroller step as a
 * matrix translation and reposts itself on the animation loop until the scroller finishes.
 */
package global.passcodelockscreen;

import android.graphics.Matrix;

class FlingRunnable implements Runnable {

	ScrollerCompat scroller;
	int lastX, lastY;

	public void cancelFling() {
		if(scroller != null) {
			imageView.setState(State.NONE);
			scroller.forceFinished(true);
		}
	}

	final TouchImageView imageView;

	@Override
	public void run() {
		if(imageView.moveListener != null) {
			imageView.moveListener.onMove();
		}
		
		// A finished scroller is nulled here, so a cancelFling() call after that does nothing.
		if (scroller.isFinished()) {
			scroller = null;
			return;
		}

		if (scroller.computeScrollOffset()) {
			int newX = scroller.getCurrX();
			int newY = scroller.getCurrY();
			// Scroller positions are absolute, so only the change since the last frame is posted;
			// for example, going from x=100 to x=130 moves the image by 30.
			int transX = newX - lastX;
			int transY = newY - lastY;
			lastX = newX;
			lastY = newY;
			imageView.matrix.postTranslate(transX, transY);
			imageView.fixTrans();
			imageView.setImageMatrix(imageView.matrix);
			imageView.compatPostOnAnimation(this);
		}
	}
	FlingRunnable(TouchImageView imageView, int velocityX, int velocityY) {
		super();
		this.imageView = imageView;
		imageView.setState(State.FLING);
		scroller = new ScrollerCompat(imageView, imageView.context);
		imageView.matrix.getValues(imageView.matrixValues);

		int startX = (int) imageView.matrixValues[Matrix.MTRANS_X];
		int startY = (int) imageView.matrixValues[Matrix.MTRANS_Y];
		int minX, maxX, minY, maxY;

		// An image wider than the view may travel from viewWidth - imageWidth up to 0; for
		// example, 500 - 800 gives -300. A narrower image is pinned at its start x, and the height
		// check below works the same way.
		if (imageView.getImageWidth() > imageView.viewWidth) {
			minX = imageView.viewWidth - (int) imageView.getImageWidth();
			maxX = 0;

		} else {
			minX = maxX = startX;
		}

		if (imageView.getImageHeight() > imageView.viewHeight) {
			minY = imageView.viewHeight - (int) imageView.getImageHeight();
			maxY = 0;

		} else {
			minY = maxY = startY;
		}

		scroller.fling(startX, startY, velocityX, velocityY, minX,
				maxX, minY, maxY);
		lastX = startX;
		lastY = startY;
	}
}
