/*
 * Hosts the three main pages as fragments and switches between them by tab, with buttons for the
 * unlock popup and the QR door screen. All three fragments are added once and then shown or hidden
 * by select, so tabs[i] and fragments[i] pair by index. After the first layout pass it shows the
 * ad popup, then either the help popup or, until the user agrees, the privacy dialog, which
 * answers through privacyHandler. A YZXLOGIIN broadcast heard between onCreate and onDestroy calls
 * yzxConnect.
 */
package com.mitenix.xiaoliankaimen;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.mitenix.util.PrefrenceUtils;
import com.mitenix.xiaoliankaimen.base.MyActivityManager;
import com.mitenix.xiaoliankaimen.fragment.HuHuTongFragment;
import com.mitenix.xiaoliankaimen.popuwindow.HelpPopuWindow;
import com.mitenix.xiaoliankaimen.popuwindow.Main_AdPopuWindow;
import com.mitenix.xiaoliankaimen.popuwindow.Main_UnLockPopuWindow;
import com.mitenix.xiaoliankaimen.popuwindow.PrivacyHintDialog;

/**
 * 主界面：首页、互呼通、我的三个页面，开门和扫码开门；首次启动先请用户同意隐私政策，再显示一次使用帮助。
 */
public class Start_Main extends BaseActivity implements View.OnClickListener {
	private Fragment[] fragments;
	private TextView[] tabs;
	private View content;

	private BroadcastReceiver yzxReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			yzxConnect();
		}
	};

	@SuppressLint("HandlerLeak")
	private Handler privacyHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {// 同意
				PrefrenceUtils.put(Start_Main.this, "privacy_agreed", true);
				showHelp();
			} else {// 不同意：退出应用
				MyActivityManager.killAllActivity();
				finish();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_main);
		content = findViewById(R.id.main_content);
		fragments = new Fragment[] { MainActivity.newInstance(this), new HuHuTongFragment(), new Me_Activity() };
		tabs = new TextView[] { (TextView) findViewById(R.id.tab_home), (TextView) findViewById(R.id.tab_call),
				(TextView) findViewById(R.id.tab_me) };
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		for (Fragment f : fragments) {
			ft.add(R.id.main_content, f);
		}
		// commitNow adds the fragments at once, so select on the next line can show and hide them.
		ft.commitNow();
		select(0);
		for (TextView tab : tabs) {
			tab.setOnClickListener(this);
		}
		findViewById(R.id.iv_unlock).setOnClickListener(this);
		findViewById(R.id.tab_qr).setOnClickListener(this);
		registerReceiver(yzxReceiver, new IntentFilter("YZXLOGIIN"));
		// Posting waits until the content view is laid out, so getHeight gives the ad popup the
		// measured height rather than zero.
		content.post(new Runnable() {
			@Override
			public void run() {
				new Main_AdPopuWindow(Start_Main.this, content, content.getHeight());
				if ((Boolean) PrefrenceUtils.get(Start_Main.this, "privacy_agreed", false)) {
					showHelp();
				} else {
					new PrivacyHintDialog(Start_Main.this, privacyHandler).show();
				}
			}
		});
	}

	/** 使用帮助只显示一次 */
	private void showHelp() {
		if (!(Boolean) PrefrenceUtils.get(this, "help_shown", false)) {
			// The flag is written before the popup opens, so help appears only the first time
			// showHelp finds it unset.
			PrefrenceUtils.put(this, "help_shown", true);
			new HelpPopuWindow(this, content);
		}
	}

	private void select(int index) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < fragments.length; i++) {
			if (i == index) {
				ft.show(fragments[i]);
			} else {
				ft.hide(fragments[i]);
			}
			// The selected tab's text uses the theme colour and the others gray; for example,
			// select(1) shows the call page and colours only tab_call.
			tabs[i].setTextColor(getResources().getColor(i == index ? R.color.theme_color : R.color.gray));
		}
		ft.commitNow();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tab_home:
				select(0);
				break;
			case R.id.tab_call:
				select(1);
				break;
			case R.id.tab_me:
				select(2);
				break;
			case R.id.iv_unlock:
				new Main_UnLockPopuWindow(this, 0).show();
				break;
			case R.id.tab_qr:
				openActivity(QrCodeDoorActivity.class);
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(yzxReceiver);
	}
}
