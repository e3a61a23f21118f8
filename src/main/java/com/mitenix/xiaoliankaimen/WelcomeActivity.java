/*
 * Splash screen that counts down three seconds, or until tapped, then opens the guide on first
 * launch or the login screen afterwards and closes itself. While it shows, an advertisement for
 * the stored operator id is requested and, if the reply has one, its first picture is loaded into
 * ivPic.
 */
package com.mitenix.xiaoliankaimen;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mitenix.util.DataPaser;
import com.mitenix.util.OkHttpUtil;
import com.mitenix.util.PrefrenceUtils;
import com.mitenix.util.Util;
import com.mitenix.util.statusbar.StatusBarUtil;
import com.mitenix.xiaoliankaimen.base.HttpListener;
import com.mitenix.xiaoliankaimen.vo.ReAdVO;

import java.util.List;

public class WelcomeActivity extends BaseActivity implements HttpListener {
	private TimeCount time = null;
	private TextView tvTime;
	private int index = 1;
	private LinearLayout llWelcome;
	private ImageView ivPic;
	private OkHttpUtil okHttpUtil = new OkHttpUtil();
	ReAdVO reAdVO;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome_activity_layout);
		StatusBarUtil.transparentStatusBar(this);
		initView();
		initData();
	}

	private void initData() {
		String operId = PrefrenceUtils.getStringUser("OPERID", this);
		// No request is made when OPERID is "0"; the countdown runs either way, so the ad may
		// arrive too late to be seen.
		if (!operId.equals("0")) {
			okHttpUtil.getJson("http://203.0.113.1:8080/ylcloud/appcity/getAdByPosition.do?OPERID=" + operId + "&COVERS=E", operId,
					new OkHttpUtil.HttpCallBack() {

						@Override
						public void onSusscess(String result) {
							OnResponse(result, 1);
						}
					});
		}
	}

	private void initView() {

		ivPic = (ImageView) findViewById(R.id.iv_pic);
		llWelcome = (LinearLayout) findViewById(R.id.ll_welcome);
		tvTime = (TextView) findViewById(R.id.tv_wl_time);

		llWelcome.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A tap skips ahead; cancelling stops onFinish from calling loadMain a second
				// time.
				loadMain();
				time.cancel();

			}
		});

		// 3000 ms with 1000 ms ticks: the label starts at 2 because the first tick reports just
		// under 3000 ms, and onFinish then opens the next screen.
		time = new TimeCount(3000, 1000);
		time.start();

	}

	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@SuppressLint({ "ResourceAsColor", "NewApi" })
		@Override
		public void onFinish() {// 计时完毕时触发
			loadMain();
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示

			tvTime.setText(millisUntilFinished / 1000 + getResources().getString(R.string.breakp));

		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (index == 2) {
			time = new TimeCount(2000, 1000);
			time.start();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		time.cancel();
	}

	private void loadMain() {

		// is_first defaults to true, so the guide shows once and the flag is cleared before it
		// opens; later launches go straight to login.
		if ((Boolean) PrefrenceUtils.get(WelcomeActivity.this, "is_first", true)) {
			PrefrenceUtils.put(WelcomeActivity.this, "is_first", false);
			Intent intent = new Intent(getApplicationContext(), Guide_Activity.class);
			startActivity(intent);
		} else {
			Intent intent = new Intent(getBaseContext(), Login_Activity.class);
			startActivity(intent);
		}
		finish();
	}

	@Override
	public void OnResponse(String json, int type) {
		if (json != null) {
			reAdVO = DataPaser.json2Bean(json, ReAdVO.class);
			if ("101".equals(reAdVO.getCode()) && !reAdVO.getData().isEmpty()) {
				List<ReAdVO.AdVO> data = reAdVO.getData();
				String adUrl = data.get(0).getPICURL();
				// The reply can arrive after loadMain has finished the activity, and Glide rejects
				// a destroyed activity, hence the check; only the first ad's picture is used.
				if (Util.isNotEmpty(adUrl) && !isDestroyed())
					Glide.with(this).load("http://203.0.113.1:8080/images/" + adUrl).centerCrop().into(ivPic);
			}

		}

	}
}
