/*
 * Reads the system brightness and its automatic mode, switches that mode, and sets the brightness
 * of a single window.
 */
package com.mitenix.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * 屏幕亮度：读取系统亮度、开关自动亮度、设置当前窗口亮度
 */
public class BrightnessTools {

	/**
	 * A missing brightness mode setting counts as manual.
	 */
	public static boolean isAutoBrightness(ContentResolver resolver) {
		try {
			return Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE)
					== Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
		} catch (Settings.SettingNotFoundException e) {
			return false;
		}
	}

	/** 系统屏幕亮度 0 - 255 */
	public static int getScreenBrightness(Context context) {
		// Returns 255 when the setting is absent.
		return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
	}

	/** 设置当前窗口亮度 0 - 255 */
	public static void setBrightness(Activity activity, int brightness) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		// Maps 0-255 to the 0-1 window scale, e.g. 128 becomes about 0.5; only this activity's
		// window changes.
		lp.screenBrightness = brightness / 255f;
		activity.getWindow().setAttributes(lp);
	}

	public static void stopAutoBrightness(Activity activity) {
		setBrightnessMode(activity, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
	}

	public static void startAutoBrightness(Activity activity) {
		setBrightnessMode(activity, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
	}

	/** 修改系统设置需要 WRITE_SETTINGS 授权，没有时不改 */
	private static void setBrightnessMode(Activity activity, int mode) {
		// Before API 23 the write is attempted directly; from API 23 on, nothing changes until the
		// user has allowed system setting changes.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(activity)) {
			Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, mode);
		}
	}
}
