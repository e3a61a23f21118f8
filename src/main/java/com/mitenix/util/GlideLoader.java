package com.mitenix.util;

import android.content.Context;
import android.widget.ImageView;

import com.mitenix.cropimage.loader.ImageLoader;

/**
 * 选图界面的图片加载器（待实现）
 */
public class GlideLoader implements ImageLoader {

	@Override
	public void displayImage(Context context, String path, ImageView imageView) {
	}
}
