package com.mitenix.xiaoliankaimen.view.downview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Countdown display (shell until [property]).
 */
public class CountdownView extends View {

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
	}

	public void stop() {
	}

	public void setOnCountdownEndListener(OnCountdownEndListener listener) {
	}

	public interface OnCountdownEndListener {
		void onEnd(CountdownView cv);
	}
}
