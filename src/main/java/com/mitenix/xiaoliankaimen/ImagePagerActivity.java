package com.mitenix.xiaoliankaimen;

import java.util.List;

import android.content.Context;

/**
 * Shell: made real by a later issue.
 */
public class ImagePagerActivity extends BaseActivity {

	public static void startImagePagerActivity(Context context, List<String> imgUrls, int position, ImageSize imageSize) {
	}

	public static class ImageSize {

		public ImageSize(int width, int height) {
		}
	}
}
