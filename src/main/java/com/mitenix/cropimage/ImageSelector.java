package com.mitenix.cropimage;

import android.app.Activity;

/**
 * Shell: made real by a later issue.
 */
public class ImageSelector {

	public static void open(Activity activity, ImageConfig config) {
	}
}
