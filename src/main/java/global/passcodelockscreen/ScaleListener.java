/*
 * Pinch-zoom callbacks for TouchImageView. A pinch sets ZOOM state and applies each step's scale
 * factor about the focus point; when the pinch ends, the view returns to NONE and animates back to
 * the nearest limit if the scale overshot min or max.
 */
package global.passcodelockscreen;

import android.view.ScaleGestureDetector;

class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		imageView.scaleImage(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY(), true);

		if(imageView.moveListener != null) {
			imageView.moveListener.onMove();
		}
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		imageView.setState(State.ZOOM);
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
		super.onScaleEnd(detector);
		imageView.setState(State.NONE);
		boolean animateToZoomBoundary = false;
		float targetZoom = imageView.currentScale;
		// For example, a pinch released at 3.4 with maxScale 3 animates to 3 about the view
		// centre; a scale already within range is left as it is.
		if (imageView.currentScale > imageView.maxScale) {
			targetZoom = imageView.maxScale;
			animateToZoomBoundary = true;

		} else if (imageView.currentScale < imageView.minScale) {
			targetZoom = imageView.minScale;
			animateToZoomBoundary = true;
		}

		if (animateToZoomBoundary) {
			imageView.compatPostOnAnimation(new ZoomAnimator(imageView, targetZoom, imageView.viewWidth / 2, imageView.viewHeight / 2, true));
		}

	}
	final TouchImageView imageView;
	ScaleListener(TouchImageView imageView) {
		super();
		this.imageView = imageView;
	}
}
