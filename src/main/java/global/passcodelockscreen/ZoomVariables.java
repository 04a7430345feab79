/*
 * Plain holder that bundles a scale, x and y values and a scale type for a TouchImageView; the
 * constructor sets them all, and they stay publicly mutable.
 */
package global.passcodelockscreen;

import android.widget.ImageView;

class ZoomVariables {
	public float scale;
	public float x;
	public float y;
	public ImageView.ScaleType scaleType;

	final TouchImageView imageView;
	public ZoomVariables(TouchImageView imageView, float scale, float x, float y, ImageView.ScaleType scaleType)
	{
		super();
		this.imageView = imageView;
		this.scale = scale;
		this.x = x;
		this.y = y;
		this.scaleType = scaleType;
	}
}
