/*
 * Colors or clears the status bar on API 21 and later, and does nothing on older versions. Both
 * public methods first make the window draw its own system bar background and drop translucent
 * status, since setStatusBarColor only takes effect with that flag set and translucent status off.
 * setColor darkens the given color through calculateStatusColor before applying it.
 */
package com.mitenix.util.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色设置
 */
public class StatusBarUtil {

	/**
	 * 设置状态栏颜色
	 *
	 * @param statusBarAlpha 状态栏上黑色遮罩的透明度 0 - 255
	 */
	public static void setColor(Activity activity, int color, int statusBarAlpha) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = activity.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(calculateStatusColor(color, statusBarAlpha));
		}
	}

	/**
	 * 状态栏透明，内容延伸到状态栏下
	 */
	public static void transparentStatusBar(Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = activity.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			// LAYOUT_FULLSCREEN lets the content draw under the transparent bar. LAYOUT_STABLE
			// keeps the reported insets steady when the system bars change.
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.setStatusBarColor(Color.TRANSPARENT);
		}
	}

	private static int calculateStatusColor(int color, int alpha) {
		// An alpha of 0 means no darkening, so the color is returned unchanged.
		if (alpha == 0) {
			return color;
		}
		// Each channel is scaled by 1 - alpha/255 and rounded, and the color's own alpha is kept.
		// For example, alpha 51 gives a factor of 0.8, so a red of 200 becomes 160.5, which
		// truncates to 160.
		float a = 1 - alpha / 255f;
		int red = (int) (Color.red(color) * a + 0.5);
		int green = (int) (Color.green(color) * a + 0.5);
		int blue = (int) (Color.blue(color) * a + 0.5);
		return Color.argb(Color.alpha(color), red, green, blue);
	}
}
