/*
 * Holds the picker settings that ImageSelectorActivity reads straight from its package-private
 * fields, filled through the chained Builder. The Builder wraps one ImageConfig and build()
 * returns that same instance, so a setter called after build() still changes the built config.
 * Fields no setter touches keep Java defaults: colors stay 0, which Android draws as fully
 * transparent, and the request code stays 0.
 */
package com.mitenix.cropimage;

import java.util.ArrayList;

import android.widget.LinearLayout;

import com.mitenix.cropimage.loader.ImageLoader;

/**
 * 选图配置：加载器、标题栏颜色、单选/多选、缩略图容器、拍照、裁剪、请求码
 */
public class ImageConfig {

	ImageLoader loader;
	int steepToolBarColor, titleBgColor, titleSubmitTextColor, titleTextColor;
	/**
	 * Set by mutiSelect() and singleSelect(); whichever is called last wins, and false means
	 * single selection.
	 */
	boolean mutiSelect;
	/**
	 * Upper limit on selected images, checked only in multi-select mode, both when a tap adds a
	 * path and before the camera opens.
	 */
	int maxSize = 9;
	LinearLayout container;
	/**
	 * Thumbnails per row in the container; values below 1 are treated as 1 when the thumbnails are
	 * laid out.
	 */
	int rowImageCount;
	boolean isPreview;
	/**
	 * Read only in multi-select mode, where these paths are preselected and count toward maxSize.
	 */
	ArrayList<String> pathList = new ArrayList<>();
	/**
	 * Joined under the app cache directory to give the folder for camera photos.
	 */
	String filePath = "/temp";
	boolean showCamera;
	boolean crop;
	/**
	 * The aspect values become divisors when cropping, and output sizes are the final bitmap size
	 * in pixels.
	 */
	int aspectX, aspectY, outputX, outputY;
	/**
	 * Passed to startActivityForResult, so the caller's onActivityResult must check this same
	 * value.
	 */
	int requestCode;

	public static class Builder {

		private final ImageConfig config = new ImageConfig();

		public Builder(ImageLoader loader) {
			config.loader = loader;
		}

		public Builder steepToolBarColor(int steepToolBarColor) {
			config.steepToolBarColor = steepToolBarColor;
			return this;
		}

		public Builder titleBgColor(int titleBgColor) {
			config.titleBgColor = titleBgColor;
			return this;
		}

		public Builder titleSubmitTextColor(int titleSubmitTextColor) {
			config.titleSubmitTextColor = titleSubmitTextColor;
			return this;
		}

		public Builder titleTextColor(int titleTextColor) {
			config.titleTextColor = titleTextColor;
			return this;
		}

		public Builder mutiSelect() {
			config.mutiSelect = true;
			return this;
		}

		public Builder singleSelect() {
			config.mutiSelect = false;
			return this;
		}

		public Builder mutiSelectMaxSize(int mutiSelectMaxSize) {
			config.maxSize = mutiSelectMaxSize;
			return this;
		}

		/** 选中图片的缩略图放进 container，每行 rowImageCount 张；isPreview 为是否显示缩略图 */
		public Builder setContainer(LinearLayout container, int rowImageCount, boolean isPreview) {
			config.container = container;
			config.rowImageCount = rowImageCount;
			config.isPreview = isPreview;
			return this;
		}

		/** 之前已选中的图片 */
		public Builder pathList(ArrayList<String> pathList) {
			config.pathList = pathList;
			return this;
		}

		/** 拍摄图片的缓存目录（应用缓存目录下） */
		public Builder filePath(String filePath) {
			config.filePath = filePath;
			return this;
		}

		public Builder showCamera() {
			config.showCamera = true;
			return this;
		}

		/** 选中后按 aspectX:aspectY 居中裁剪，缩放为 outputX x outputY */
		public Builder crop(int aspectX, int aspectY, int outputX, int outputY) {
			config.crop = true;
			config.aspectX = aspectX;
			config.aspectY = aspectY;
			config.outputX = outputX;
			config.outputY = outputY;
			return this;
		}

		public Builder requestCode(int requestCode) {
			config.requestCode = requestCode;
			return this;
		}

		public ImageConfig build() {
			return config;
		}
	}
}
