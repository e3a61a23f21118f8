package com.mitenix.xiaoliankaimen.popuwindow;

import android.app.AlertDialog;
import android.content.Context;
import android.os.CountDownTimer;

/**
 * Dialog with a countdown shown while a remote's key is learnt; it closes when the time is up.
 */
public class CountDownTimerDialog1 {

	private AlertDialog dialog;
	private CountDownTimer timer;

	public void createAlertDialog(Context context, final String message, long millisInFuture, long countDownInterval) {
		dialog = new AlertDialog.Builder(context).setTitle("学习中").setMessage(message).setCancelable(false).create();
		timer = new CountDownTimer(millisInFuture, countDownInterval) {
			@Override
			public void onTick(long left) {
				dialog.setMessage(message + "\n" + (left / 1000) + "秒");
			}

			@Override
			public void onFinish() {
				dialog.dismiss();
			}
		};
	}

	public void show() {
		dialog.show();
		timer.start();
	}

	/** May be called off the main thread (BaseIRActivity's timer). */
	public void dismiss() {
		timer.cancel();
		dialog.dismiss();
	}
}
