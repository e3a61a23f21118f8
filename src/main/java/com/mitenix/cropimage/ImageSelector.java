/*
 * Passes an ImageConfig to the picker screen through a static field, because views and loaders
 * cannot travel in an Intent.
 */
package com.mitenix.cropimage;

import android.app.Activity;
import android.content.Intent;

/**
 * 打开选图界面；结果以 "select_result"（路径的 ArrayList）回到 onActivityResult(requestCode)
 */
public class ImageSelector {

	public static final String EXTRA_RESULT = "select_result";

	/** 当前的配置（含容器、加载器，不能放进 Intent） */
	static ImageConfig config;

	public static void open(Activity activity, ImageConfig config) {
		// Overwrites any earlier config, so the newest open call decides what the picker shows.
		ImageSelector.config = config;
		activity.startActivityForResult(new Intent(activity, ImageSelectorActivity.class), config.requestCode);
	}
}
