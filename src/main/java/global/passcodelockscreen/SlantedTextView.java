package global.passcodelockscreen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A section label: its text drawn along a band slanted across the top corner (mode 0 the left
 * corner, any other mode the right one). The setters return the view so they can be chained.
 */
public class SlantedTextView extends View {

    private final Paint bandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path band = new Path();

    private String text = "";
    private int length = 40;
    private int mode = 0;

    public SlantedTextView(Context context) {
        this(context, null);
    }

    public SlantedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bandPaint.setStyle(Paint.Style.FILL);
        bandPaint.setColor(Color.BLACK);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
    }

    public SlantedTextView setSlantedText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
        return this;
    }

    public SlantedTextView setSlantedTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
        return this;
    }

    public SlantedTextView setSlantedBackgroundColor(int color) {
        bandPaint.setColor(color);
        invalidate();
        return this;
    }

    /**
     * Width of the band in pixels, measured along the view's edges.
     */
    public SlantedTextView setSlantedLength(int length) {
        this.length = length;
        invalidate();
        return this;
    }

    public SlantedTextView setMode(int mode) {
        this.mode = mode;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        // The band lies between the lines x + y = inner and x + y = size (mirrored for the right
        // corner); a band wider than the corner fills the whole triangle.
        float inner = Math.max(0, size - length);
        float w = getWidth();
        boolean left = mode == 0;
        band.reset();
        band.moveTo(left ? inner : w - inner, 0);
        band.lineTo(left ? size : w - size, 0);
        band.lineTo(left ? 0 : w, size);
        band.lineTo(left ? 0 : w, inner);
        band.close();
        canvas.drawPath(band, bandPaint);

        // The text runs along the middle line of the band, shrunk to fit its length.
        float middle = (inner + size) / 2f;
        float lineLength = (float) (middle * Math.sqrt(2));
        float thickness = (size - inner) / (float) Math.sqrt(2);
        textPaint.setTextSize(thickness * 0.5f);
        float textWidth = textPaint.measureText(text);
        if (textWidth > lineLength * 0.9f && textWidth > 0) {
            textPaint.setTextSize(textPaint.getTextSize() * lineLength * 0.9f / textWidth);
        }
        float cx = left ? middle / 2f : w - middle / 2f;
        float cy = middle / 2f;
        canvas.save();
        canvas.rotate(left ? -45 : 45, cx, cy);
        canvas.drawText(text, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
        canvas.restore();
    }
}
