/*
 * Shows a count-down as minutes and seconds in this TextView, driven by one CountDownTimer held in
 * timer; start replaces any running timer, and stop or leaving the window cancels it.
 */
package com.mitenix.xiaoliankaimen.view.downview;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 倒计时显示（分:秒），start(毫秒) 开始，stop() 停止，到 0 时回调 OnCountdownEndListener
 */
public class CountdownView extends TextView {

	private CountDownTimer timer;
	private OnCountdownEndListener listener;

	public CountdownView(Context context) {
		super(context);
	}

	public CountdownView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CountdownView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void start(long millisecond) {
		// Cancels the earlier timer first, so two timers do not both write the text.
		stop();
		show(millisecond);
		timer = new CountDownTimer(millisecond, 1000) {
			@Override
			public void onTick(long left) {
				show(left);
			}

			@Override
			public void onFinish() {
				show(0);
				if (listener != null) {
					listener.onEnd(CountdownView.this);
				}
			}
		};
		timer.start();
	}

	public void stop() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	private void show(long left) {
		// Rounds up to whole seconds: 61500 ms gives 62, shown as 01:02; 0 gives 00:00.
		long s = (left + 999) / 1000;
		setText(String.format("%02d:%02d", s / 60, s % 60));
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops the ticks once the view leaves the window.
		stop();
	}

	public void setOnCountdownEndListener(OnCountdownEndListener listener) {
		this.listener = listener;
	}

	public interface OnCountdownEndListener {
		void onEnd(CountdownView cv);
	}
}
