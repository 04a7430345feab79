package global.passcodelockscreen;

/** Interface definition for a callback to be invoked when image position changed */
public interface OnMoveListener {
	/**
	 * Called on every touch event, every scale step and every fling frame.
	 */
	void onMove();
}
