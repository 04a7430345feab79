/*
 * Each onDraw draws the source view into a small bitmap and blurs its pixel array with boxBlur.
 * The result is stretched back over the source's position relative to this view. The bitmap, its
 * canvas and both pixel arrays are kept between frames and rebuilt only when the sampled size
 * changes.
 */
package views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a blurred copy of another view (setBlurredView) over the area it covers. The copy is
 * drawn at 1/8 size, box-blurred twice in each direction and scaled back up.
 */
public class BlurringView extends View {

	/**
	 * A 400×800 view is sampled into a 50×100 bitmap.
	 */
	private static final int DOWNSAMPLE = 8;
	/**
	 * Each pass averages a window of 7 pixels, 3 either side.
	 */
	private static final int RADIUS = 3;

	private View blurredView;
	private Bitmap sample;
	private Canvas sampleCanvas;
	private int[] pixels, buffer;
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

	public BlurringView(Context context) {
		super(context);
	}

	public BlurringView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBlurredView(View view) {
		blurredView = view;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// A view not yet laid out has nothing to sample.
		if (blurredView == null || blurredView.getWidth() == 0 || blurredView.getHeight() == 0)
			return;
		// Views under 8 pixels wide or high would divide down to 0, so at least one pixel is kept.
		int width = Math.max(1, blurredView.getWidth() / DOWNSAMPLE);
		int height = Math.max(1, blurredView.getHeight() / DOWNSAMPLE);
		if (sample == null || sample.getWidth() != width || sample.getHeight() != height) {
			sample = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			sampleCanvas = new Canvas(sample);
			pixels = new int[width * height];
			buffer = new int[width * height];
		}
		// Exact factors rather than DOWNSAMPLE: a 403-pixel width gives a 50-pixel sample and
		// scaleX 8.06, so the stretched bitmap covers the whole view.
		float scaleX = (float) blurredView.getWidth() / width;
		float scaleY = (float) blurredView.getHeight() / height;

		// Clearing stops transparent parts of the view from keeping the previous frame's pixels.
		sample.eraseColor(Color.TRANSPARENT);
		sampleCanvas.save();
		sampleCanvas.scale(1 / scaleX, 1 / scaleY);
		// Undoes the view's scroll so its visible part lands at the bitmap's origin.
		sampleCanvas.translate(-blurredView.getScrollX(), -blurredView.getScrollY());
		blurredView.draw(sampleCanvas);
		sampleCanvas.restore();

		sample.getPixels(pixels, 0, width, 0, 0, width, height);
		// The first call blurs rows into buffer (step 1, stride width), the second blurs columns
		// back into pixels (step width, stride 1), so each pass ends in pixels.
		for (int pass = 0; pass < 2; pass++) {
			boxBlur(pixels, buffer, width, height, 1, width);
			boxBlur(buffer, pixels, height, width, width, 1);
		}
		sample.setPixels(pixels, 0, width, 0, 0, width, height);

		canvas.save();
		// Offsets by the difference of the two views' positions, then scales the sample up to the
		// source size.
		canvas.translate(blurredView.getX() - getX(), blurredView.getY() - getY());
		canvas.scale(scaleX, scaleY);
		canvas.drawBitmap(sample, 0, 0, paint);
		canvas.restore();
	}

	/**
	 * Averages each pixel with RADIUS neighbours either side along lines of the given length
	 * (step between pixels of a line, stride between lines), channel by channel.
	 */
	private static void boxBlur(int[] in, int[] out, int length, int lines, int step, int stride) {
		// The starting sum covers positions -3..3 with clamping, so pixel 0 is counted four times
		// and edges repeat the edge pixel.
		int window = 2 * RADIUS + 1;
		for (int line = 0; line < lines; line++) {
			int start = line * stride;
			int a = 0, r = 0, g = 0, b = 0;
			for (int i = -RADIUS; i <= RADIUS; i++) {
				int p = in[start + clamp(i, length) * step];
				// The unsigned shift reads alpha as 0..255.
				a += p >>> 24; r += (p >> 16) & 0xFF; g += (p >> 8) & 0xFF; b += p & 0xFF;
			}
			// Sliding window: after writing the average, the pixel at i+4 enters and the one at
			// i-3 leaves. At i=0 pixel 4 comes in and a clamped copy of pixel 0 drops out.
			for (int i = 0; i < length; i++) {
				// Integer division rounds each average down.
				out[start + i * step] = (a / window) << 24 | (r / window) << 16 | (g / window) << 8 | (b / window);
				int add = in[start + clamp(i + RADIUS + 1, length) * step];
				int drop = in[start + clamp(i - RADIUS, length) * step];
				a += (add >>> 24) - (drop >>> 24);
				r += ((add >> 16) & 0xFF) - ((drop >> 16) & 0xFF);
				g += ((add >> 8) & 0xFF) - ((drop >> 8) & 0xFF);
				b += (add & 0xFF) - (drop & 0xFF);
			}
		}
	}

	/**
	 * Keeps an index inside 0..length-1.
	 */
	private static int clamp(int i, int length) {
		return i < 0 ? 0 : (i >= length ? length - 1 : i);
	}
}
