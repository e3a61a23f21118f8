/*
 * Shows a short toast, or a toast with a duration the caller chooses.
 */
package com.mitenix.xiaoliankaimen.dialog;

import android.content.Context;
import android.widget.Toast;

/**
 * 吐司提示
 */
public class ToastUtil {

	public static void showMessage(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showMessage1(Context context, String msg, int duration) {
		Toast.makeText(context, msg, duration).show();
	}
}
