package com.mitenix.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner loader for the home page's ads: the images are URL strings.
 */
public class GlideBannerLoader extends ImageLoader {

	@Override
	public void displayImage(Context context, Object path, ImageView imageView) {
		Glide.with(context).load(String.valueOf(path)).centerCrop().into(imageView);
	}
}
