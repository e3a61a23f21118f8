package com.mitenix.xiaoliankaimen.popuwindow;

import android.content.Context;

/**
 * Dialog with a countdown shown while a remote's key is learnt (shell until [smarthome]).
 */
public class CountDownTimerDialog1 {

	public void createAlertDialog(Context context, String message, long millisInFuture, long countDownInterval) {
	}

	public void show() {
	}

	public void dismiss() {
	}
}
