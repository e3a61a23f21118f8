/*
 * Full-screen image viewer. startImagePagerActivity packs the URL list, the start index and a
 * fixed image size into the Intent, and onCreate reads them back to build a ViewPager with one
 * Glide-loaded image per page. A text indicator shows "current/total" and is updated on every page
 * change. Tapping any image closes the activity.
 */
package com.mitenix.xiaoliankaimen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览：左右滑动查看，点击图片关闭。
 */
public class ImagePagerActivity extends BaseActivity {
	public static final String INTENT_IMGURLS = "imgurls";
	public static final String INTENT_POSITION = "position";
	public static final String INTENT_IMAGESIZE = "imagesize";

	/**
	 * The list is copied into an ArrayList because putStringArrayListExtra accepts only that type.
	 */
	public static void startImagePagerActivity(Context context, List<String> imgUrls, int position, ImageSize imageSize) {
		Intent intent = new Intent(context, ImagePagerActivity.class);
		intent.putStringArrayListExtra(INTENT_IMGURLS, new ArrayList<>(imgUrls));
		intent.putExtra(INTENT_POSITION, position);
		// ImageSize travels as a Serializable extra, which is why the class implements
		// Serializable.
		intent.putExtra(INTENT_IMAGESIZE, imageSize);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_pager);
		final List<String> urls = getIntent().getStringArrayListExtra(INTENT_IMGURLS);
		final ImageSize size = (ImageSize) getIntent().getSerializableExtra(INTENT_IMAGESIZE);
		final TextView indicator = (TextView) findViewById(R.id.indicator);
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return urls.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the page view itself as the key, so an identity
				// comparison is enough.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				FrameLayout page = new FrameLayout(ImagePagerActivity.this);
				ImageView image = new ImageView(ImagePagerActivity.this);
				// Every image gets the same width and height from ImageSize and is centred in its
				// page frame.
				page.addView(image, new FrameLayout.LayoutParams(size.width, size.height, Gravity.CENTER));
				Glide.with(ImagePagerActivity.this).load(urls.get(position)).into(image);
				image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// object is the FrameLayout that instantiateItem returned, so removing it undoes
				// that addView.
				container.removeView((View) object);
			}
		});
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Positions are zero-based, so page 0 of 5 shows "1/5".
				indicator.setText((position + 1) + "/" + urls.size());
			}
		});
		// When no position is passed, viewing starts at the first image.
		int position = getIntent().getIntExtra(INTENT_POSITION, 0);
		// The starting text is set here directly, since the listener may not fire for the initial
		// page, for example when position is 0.
		indicator.setText((position + 1) + "/" + urls.size());
		pager.setCurrentItem(position);
	}

	public static class ImageSize implements Serializable {
		/**
		 * Width and height in pixels, as FrameLayout.LayoutParams takes them.
		 */
		int width;
		int height;

		public ImageSize(int width, int height) {
			this.width = width;
			this.height = height;
		}
	}
}
