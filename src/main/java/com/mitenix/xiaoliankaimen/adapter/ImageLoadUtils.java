/*
 * Loads network images into ImageViews with Glide, using a placeholder and an error image kept in
 * a small options array.
 */
package com.mitenix.xiaoliankaimen.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mitenix.xiaoliankaimen.R;

/**
 * Glide 加载网络图片
 */
public class ImageLoadUtils {

	/**
	 * @return {占位图, 失败图}
	 */
	public static Object[] initImageLoad(Context context) {
		// Index 0 is the placeholder and index 1 is the error image; both are the same head
		// drawable.
		return new Object[] { R.drawable.head, R.drawable.head };
	}

	/**
	 * options must hold Integer resource ids at indexes 0 and 1, or the casts below fail.
	 */
	public static void loadImage(Object[] options, String url, ImageView imageView) {
		Glide.with(imageView.getContext()).load(url)
				.placeholder((Integer) options[0])
				.error((Integer) options[1])
				.into(imageView);
	}
}
