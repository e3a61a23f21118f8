/*
 * Clips the image that ImageView draws to a circle centered in the padded area, with a radius of
 * half the shorter side. The path is rebuilt on every draw, so the circle follows changes in size
 * and padding.
 */
package com.mitenix.xiaoliankaimen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose picture is clipped to the largest circle that fits inside its padding.
 */
public class CircleImageView extends ImageView {
	private final Path clipPath = new Path();

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float width = getWidth() - getPaddingLeft() - getPaddingRight();
		float height = getHeight() - getPaddingTop() - getPaddingBottom();
		clipPath.reset();
		// For example, a 100x60 content area gives a circle of radius 30 at its center, which cuts
		// off the sides.
		clipPath.addCircle(getPaddingLeft() + width / 2, getPaddingTop() + height / 2,
				Math.min(width, height) / 2, Path.Direction.CW);
		// save and restore keep the clip from applying to anything drawn after this view's own
		// content.
		canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
