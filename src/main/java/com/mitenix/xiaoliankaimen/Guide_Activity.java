/*
 * First-run guide that shows four drawable images in a Banner with autoplay off, plus a welcome
 * text that opens Login_Activity and closes this screen. onCreate must run initView and initData
 * before initEvent, because initEvent wires the found views and hands the filled images list to
 * the banner. The page listener shows or hides the welcome text while the user swipes.
 */
package com.mitenix.xiaoliankaimen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.mitenix.util.GlideImageLoader;
import com.mitenix.util.statusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class Guide_Activity extends BaseActivity{
	private Banner guideBanner;
	private TextView tvWelcome;
	private List<Integer> images;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_guida);
		StatusBarUtil.transparentStatusBar(this);
		initView();
		initData();
		initEvent();
	}

	private void initView() {
		tvWelcome = (TextView) findViewById(R.id.guideTv);
		guideBanner = (Banner) findViewById(R.id.banner_guide);
	}

	private void initData() {
		images = new ArrayList<>();
		images.add(R.drawable.guideone);
		images.add(R.drawable.guidetwo);
		images.add(R.drawable.guidethree);
		images.add(R.drawable.guidefour);
	}

	/**
	 * Calling finish after starting the login screen removes the guide from the back stack, so
	 * Back from login does not return here.
	 */
	private void initEvent() {
		tvWelcome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Guide_Activity.this,Login_Activity.class));
				finish();
			}
		});

		//设置图片加载器
		guideBanner.setImageLoader(new GlideImageLoader())
				//设置轮播间隔时间
				.setDelayTime(10000)
				//设置是否为自动轮播
				.isAutoPlay(false)
				//设置图片集合
				.setImages(images)
				//设置banner样式
				.setBannerStyle(1)
				//设置banner动画效果
				.setBannerAnimation(Transformer.Default)
				.start();
		guideBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// The text is visible only while the reported scroll position equals the image
				// count, 4 here; at any other position it is hidden.
				if (position == images.size()){
					tvWelcome.setVisibility(View.VISIBLE);
				}else {
					tvWelcome.setVisibility(View.GONE);
				}
			}

			@Override
			public void onPageSelected(int position) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}
}
