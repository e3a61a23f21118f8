package com.mitenix.cropimage;

import java.util.ArrayList;

import android.widget.LinearLayout;

import com.mitenix.cropimage.loader.ImageLoader;

/**
 * Shell: made real by a later issue.
 */
public class ImageConfig {

	public static class Builder {

		public Builder(ImageLoader loader) {
		}

		public Builder steepToolBarColor(int steepToolBarColor) {
			return this;
		}

		public Builder titleBgColor(int titleBgColor) {
			return this;
		}

		public Builder titleSubmitTextColor(int titleSubmitTextColor) {
			return this;
		}

		public Builder titleTextColor(int titleTextColor) {
			return this;
		}

		public Builder mutiSelect() {
			return this;
		}

		public Builder singleSelect() {
			return this;
		}

		public Builder mutiSelectMaxSize(int mutiSelectMaxSize) {
			return this;
		}

		public Builder setContainer(LinearLayout container, int rowImageCount, boolean isPreview) {
			return this;
		}

		public Builder pathList(ArrayList<String> pathList) {
			return this;
		}

		public Builder filePath(String filePath) {
			return this;
		}

		public Builder showCamera() {
			return this;
		}

		public Builder crop(int aspectX, int aspectY, int outputX, int outputY) {
			return this;
		}

		public Builder requestCode(int requestCode) {
			return this;
		}

		public ImageConfig build() {
			return null;
		}
	}
}
