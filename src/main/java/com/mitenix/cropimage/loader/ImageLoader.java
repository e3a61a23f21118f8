package com.mitenix.cropimage.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads an image path or URL into an ImageView for the image selector.
 */
public interface ImageLoader {

	void displayImage(Context context, String path, ImageView imageView);
}
