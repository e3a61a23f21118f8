/*
 * Opens a menu of five school features plus a back button. Each feature row shows the same fixed
 * notice toast and opens nothing. The back button closes the screen. The activity itself is the
 * single click listener for all six views, and onClick tells them apart by view id.
 */
package com.mitenix.xiaoliankaimen;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.mitenix.xiaoliankaimen.dialog.ToastUtil;

public class SmartSchoolActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout llSchoolNews;
	private LinearLayout llActivityNotice;
	private LinearLayout llOnlinePay;
	private LinearLayout llContactTeacher;
	private LinearLayout llPhotoVideo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_smart_school);
		initView();
	}

	/**
	 * Each row is registered with this activity as its click listener, so every tap is routed to
	 * onClick.
	 */
	private void initView() {
		findViewById(R.id.regis_back).setOnClickListener(this);
		llSchoolNews = (LinearLayout) findViewById(R.id.ll_school_news);
		llActivityNotice = (LinearLayout) findViewById(R.id.ll_activity_notice);
		llOnlinePay = (LinearLayout) findViewById(R.id.ll_online_pay);
		llContactTeacher = (LinearLayout) findViewById(R.id.ll_contact_teacher);
		llPhotoVideo = (LinearLayout) findViewById(R.id.ll_photo_video);
		llSchoolNews.setOnClickListener(this);
		llActivityNotice.setOnClickListener(this);
		llOnlinePay.setOnClickListener(this);
		llContactTeacher.setOnClickListener(this);
		llPhotoVideo.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regis_back:
			finish();
			break;
		// All five feature rows share one branch behaviour: they show the same toast and navigate
		// nowhere.
		case R.id.ll_school_news:
			ToastUtil.showMessage(this, "此功能暂未开放");
			break;
		case R.id.ll_activity_notice:
			ToastUtil.showMessage(this, "此功能暂未开放");
			break;
		case R.id.ll_online_pay:
			ToastUtil.showMessage(this, "此功能暂未开放");
			break;
		case R.id.ll_contact_teacher:
			ToastUtil.showMessage(this, "此功能暂未开放");
			break;
		case R.id.ll_photo_video:
			ToastUtil.showMessage(this, "此功能暂未开放");
			break;
		default:
			break;
		}

	}

}
