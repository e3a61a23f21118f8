package com.mitenix.xiaoliankaimen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch: a rounded track (green when on, grey when off) with a white knob at its right or
 * left end. A tap flips it and tells the listener; setOn changes it without telling the listener.
 */
public class SwitchButton extends View {
	private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF trackRect = new RectF();
	private boolean on;
	private OnSwitchStateChangeListener listener;

	public SwitchButton(Context context) {
		this(context, null);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		knobPaint.setColor(Color.WHITE);
		setClickable(true);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
				resolveSize((int) (30 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float width = getWidth() - getPaddingLeft() - getPaddingRight();
		float height = getHeight() - getPaddingTop() - getPaddingBottom();
		trackRect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getPaddingTop() + height);
		float radius = height / 2;
		trackPaint.setColor(on ? Color.parseColor("#4CD964") : Color.parseColor("#D9D9D9"));
		canvas.drawRoundRect(trackRect, radius, radius, trackPaint);
		float knobRadius = radius - 2 * getResources().getDisplayMetrics().density;
		float knobX = on ? trackRect.right - radius : trackRect.left + radius;
		canvas.drawCircle(knobX, trackRect.centerY(), knobRadius, knobPaint);
	}

	@Override
	public boolean performClick() {
		on = !on;
		invalidate();
		if (listener != null) {
			listener.onSwitchStateChange(on);
		}
		return super.performClick();
	}

	public boolean isOn() {
		return on;
	}

	/** Sets the state without telling the listener. */
	public void setOn(boolean on) {
		this.on = on;
		invalidate();
	}

	public void setOnSwitchStateChangeListener(OnSwitchStateChangeListener listener) {
		this.listener = listener;
	}

	/** Told the new state when the user flips the switch. */
	public interface OnSwitchStateChangeListener {
		void onSwitchStateChange(boolean on);
	}
}
