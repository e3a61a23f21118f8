/*
 * Implements the picker's ImageLoader with Glide, center-cropping each path or URL into the target
 * view.
 */
package com.mitenix.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mitenix.cropimage.loader.ImageLoader;

/**
 * 选图界面的图片加载器（Glide）
 */
public class GlideLoader implements ImageLoader {

	@Override
	public void displayImage(Context context, String path, ImageView imageView) {
		Glide.with(context).load(path).centerCrop().into(imageView);
	}
}
