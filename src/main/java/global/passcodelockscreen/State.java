/*
 * Interaction modes of a TouchImageView, which decide which touch and gesture handling applies.
 */
package global.passcodelockscreen;

enum State {
	NONE, DRAG, ZOOM, FLING, ANIMATE_ZOOM
}
