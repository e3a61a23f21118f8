/*
 * Banner loader for drawable resource IDs, falling back to Glide for anything else through its
 * string form.
 */
package com.mitenix.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner loader for the guide pages: the images are drawable ids.
 */
public class GlideImageLoader extends ImageLoader {

	@Override
	public void displayImage(Context context, Object path, ImageView imageView) {
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Integer items are resource IDs and are set directly, without Glide.
		if (path instanceof Integer) {
			imageView.setImageResource((Integer) path);
		} else {
			Glide.with(context).load(String.valueOf(path)).into(imageView);
		}
	}
}
