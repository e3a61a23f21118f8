/*
 * Draws a progress ring in onDraw from two fields, progress and thumbStrokeText. Their setters
 * store the value and call invalidate so the next frame redraws. The stroke and text sizes are
 * fixed in the constructor from screen density: a 10dp stroke and 16dp text. Each draw fits the
 * ring inside the padded area and paints the full background circle, the progress arc from the
 * top, a filled thumb at the arc's end, and the text centered horizontally halfway between the
 * center and the bottom of the ring.
 */
package com.mitenix.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A circular progress bar: a grey ring, an arc over it from the top clockwise for the progress (0..1)
 * with a round thumb at its end, and a text drawn in the lower middle of the circle.
 */
public class HoloCircularProgressBar extends View {
	private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF arcRect = new RectF();
	/**
	 * Also used as the thumb's radius, so the thumb is twice as wide as the ring stroke.
	 */
	private final float strokeWidth;
	private float progress;
	private String thumbStrokeText;

	public HoloCircularProgressBar(Context context) {
		this(context, null);
	}

	public HoloCircularProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HoloCircularProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		float density = getResources().getDisplayMetrics().density;
		strokeWidth = 10 * density;
		backgroundPaint.setStyle(Paint.Style.STROKE);
		backgroundPaint.setStrokeWidth(strokeWidth);
		backgroundPaint.setColor(Color.parseColor("#E0E0E0"));
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setStrokeWidth(strokeWidth);
		// Round caps apply only to the progress arc; the background ring is a closed circle.
		progressPaint.setStrokeCap(Paint.Cap.ROUND);
		progressPaint.setColor(Color.parseColor("#FF9800"));
		thumbPaint.setColor(Color.parseColor("#FF9800"));
		textPaint.setColor(Color.parseColor("#FF9800"));
		textPaint.setTextSize(16 * density);
		// Center alignment makes the x given to drawText the middle of the text.
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float width = getWidth() - getPaddingLeft() - getPaddingRight();
		float height = getHeight() - getPaddingTop() - getPaddingBottom();
		float cx = getPaddingLeft() + width / 2;
		float cy = getPaddingTop() + height / 2;
		// The stroke width is subtracted so the thumb, whose radius equals the stroke, stays
		// inside the view. For example, a 200px square at density 2 has a stroke of 20 and a
		// radius of 100 - 20 = 80.
		float radius = Math.min(width, height) / 2 - strokeWidth;
		arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
		canvas.drawArc(arcRect, 0, 360, false, backgroundPaint);
		// progress is not clamped here; 0.25 sweeps 90 degrees and 1 sweeps the full circle.
		float sweep = 360 * progress;
		// -90 degrees is the top, because canvas angles start at three o'clock and grow clockwise.
		canvas.drawArc(arcRect, -90, sweep, false, progressPaint);
		// The thumb sits at the arc's end. At progress 0.25 the angle is 90 - 90 = 0 rad, which
		// puts the thumb at (cx + radius, cy) on the right side.
		double angle = Math.toRadians(sweep - 90);
		canvas.drawCircle(cx + (float) (radius * Math.cos(angle)), cy + (float) (radius * Math.sin(angle)),
				strokeWidth, thumbPaint);
		if (thumbStrokeText != null) {
			// The baseline sits halfway between the center and the bottom of the ring.
			canvas.drawText(thumbStrokeText, cx, cy + radius / 2, textPaint);
		}
	}

	public float getProgress() {
		return progress;
	}

	/** Sets the progress, 0 (empty) to 1 (full circle). */
	public void setProgress(float progress) {
		this.progress = progress;
		invalidate();
	}

	/** Sets the text drawn inside the circle. */
	public void setThumbStrokeText(String text) {
		this.thumbStrokeText = text;
		invalidate();
	}
}
