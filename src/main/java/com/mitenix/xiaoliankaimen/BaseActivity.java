/*
 * Base activity for these screens. Each one is registered with MyActivityManager when created,
 * gets the status bar colour reapplied whenever a layout is set, and reports resume and pause to
 * the analytics agent. It also offers intent and toast helpers and a connect check for the UCS
 * messaging service. On destroy it dismisses any conflict dialog builder and the shared loading
 * dialog.
 */
package com.mitenix.xiaoliankaimen;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.mitenix.util.PrefrenceUtils;
import com.mitenix.util.Util;
import com.mitenix.util.statusbar.StatusBarUtil;
import com.mitenix.xiaoliankaimen.base.MyActivityManager;
import com.yzx.api.UCSService;
import com.yzxtcp.UCSManager;
import com.yzxtcp.data.UcsReason;
import com.yzxtcp.listener.ILoginListener;

/**
 * 基类
 * 
 */
@SuppressLint({ "ResourceAsColor", "NewApi" })
public class BaseActivity extends FragmentActivity implements ILoginListener {

	private boolean isConflictDialogShow;
	private AlertDialog.Builder conflictBuilder;
	private SharedPreferences sp;

	/**
	 * 弹出dialog回调
	 * 
	 */
	public interface ShowDialog {
		/**
		 * 吐司
		 * 
		 * @param s
		 */
		public void DisplayToast(String s);
	}

	@SuppressLint({ "InlinedApi", "NewApi" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);

		// Registration here lets other screens close this one by class, as AddressEditActivity
		// does with the confirm-order screen.
		MyActivityManager.getInstance().addActivity(this);

	}


	@Override
	public void setContentView(int layoutResID) {
		// The colour is applied after the layout is set, so every subclass calling setContentView
		// gets it without extra code.
		super.setContentView(layoutResID);
		setStatusBar();

	}

	protected void setStatusBar() {
		StatusBarUtil.setColor(this, getResources().getColor(R.color.transparence), 1);

	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (conflictBuilder != null) {
			conflictBuilder.create().dismiss();
			conflictBuilder = null;
		}
		// Runs on every destroy, so a loading dialog started through Util is dismissed along with
		// its screen.
		Util.dismissLoadDialog();
       
	}

	/**
	 * 根据Class跳转Activity
	 * 
	 * @param cls
	 */
	public void openActivity(Class<?> cls) {
		openActivity(cls, null);
	}

	/**
	 * 根据Class跳转Activity
	 * 
	 * @param cls
	 * @param bundle
	 */
	public void openActivity(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(this, cls);
		// A null bundle leaves the intent without extras.
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	/**
	 * 根据Action跳转Activity
	 * 
	 * @param action
	 */
	public void openActivity(String action) {
		openActivity(action, null);
	}

	/**
	 * 根据Action跳转Activity
	 * 
	 * @param action
	 * @param bundle
	 */
	protected void openActivity(String action, Bundle bundle) {
		// An implicit intent: the target is resolved from the action string alone.
		Intent intent = new Intent(action);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	public void showToast(String message) {
		Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT)
				.show();
	}

	public void showProgress(String msg) {
		
	}

	/**
	 * 页面跳转
	 * 
	 * @param mContext
	 * @param cls
	 */
	protected void setClass(Context mContext, Class<?> cls) {
		Intent intent = new Intent();
		intent.setClass(mContext, cls);
		startActivity(intent);
	}

	public void DisplayToast(String str) {
		Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
	}

	public void showProgressDialog(Context mContext, String s) {
	}

	protected boolean yzxConnect() {
		// Returns true only when already connected. Otherwise it starts a connect with the stored
		// login token, if one is non-empty, and returns false; the outcome arrives later through
		// onLogin.
		if (!UCSService.isConnected()) {
			String token = PrefrenceUtils.getStringUser_("LOGINTOKEN",this);
			if (!TextUtils.isEmpty(token))
				UCSManager.connect(token, this);
			return false;
		} else{
			return true;
		}
	}

	@Override
	public void onLogin(UcsReason reason) {
	}
}
