/*
 * Receives the WeChat login result and, on success, sends its authorisation code to the server's
 * wxlogin call. The JSON answer, parsed as ReUserVO, decides what comes next. Code 101 logs the
 * user in and closes the login screen. Code 204 opens the binding screen with the WeChat OPENID
 * and user name. Any other code shows the server's message. The activity finishes after a cancel
 * and after every outcome onLogin handles.
 */
package com.mitenix.xiaoliankaimen.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mitenix.util.DataPaser;
import com.mitenix.util.OkHttpUtil;
import com.mitenix.xiaoliankaimen.Login_Activity;
import com.mitenix.xiaoliankaimen.WXRegister_Activity;
import com.mitenix.xiaoliankaimen.base.MyActivityManager;
import com.mitenix.xiaoliankaimen.dialog.ToastUtil;
import com.mitenix.xiaoliankaimen.vo.ReUserVO;
import com.tencent.mm.sdk.modelmsg.SendAuth;

/**
 * 微信登录的回答：用授权码登录；微信尚未绑定账号时打开绑定（WXRegister_Activity）。
 */
public class WXEntryActivity extends Activity {
	private OkHttpUtil okHttpUtil = new OkHttpUtil();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SendAuth.Resp resp = new SendAuth.Resp(getIntent().getExtras());
		// Any nonzero errCode, such as the user declining or backing out, ends here without
		// contacting the server.
		if (resp.errCode != 0) {
			ToastUtil.showMessage(this, "微信登录已取消");
			finish();
			return;
		}
		// The code goes both into the URL and as the second argument. The callback's body goes to
		// onLogin, which treats a null body like an unparsable one.
		okHttpUtil.getJson("https://203.0.113.10:8080/ylcloud/appcity/wxlogin.do?CODE=" + resp.code, resp.code,
				new OkHttpUtil.HttpCallBack() {
					@Override
					public void onSusscess(String json) {
						onLogin(json);
					}
				});
	}

	private void onLogin(String json) {
		// A null body and a parse that yields null both lead to the network-error toast.
		ReUserVO vo = json == null ? null : DataPaser.json2Bean(json, ReUserVO.class);
		if (vo == null) {
			ToastUtil.showMessage(this, "网络异常");
		} else if ("101".equals(vo.getCode())) {
			Login_Activity.logIn(this, vo.getData());
			// Once logged in, the login screen still on the stack is closed, so Back does not
			// return to it.
			MyActivityManager.getInstance().killActivity(Login_Activity.class);
		} else if ("204".equals(vo.getCode())) {
			Intent intent = new Intent(this, WXRegister_Activity.class);
			// OPENID and USERNAME come from the 204 answer's data so that the binding screen can
			// tie this WeChat account to an app account.
			intent.putExtra("OPENID", vo.getData().getOPENID());
			intent.putExtra("USERNAME", vo.getData().getUSERNAME());
			startActivity(intent);
		} else {
			ToastUtil.showMessage(this, vo.getMsg());
		}
		// Reached after each of the four branches, so the entry screen closes whatever the answer
		// was.
		finish();
	}
}
