/*
 * Login screen. It skips straight to Start_Main when the stored "state" is not "0"; otherwise it
 * takes a mobile number and password and posts them to the login endpoint. A "101" answer is
 * parsed as ReUserVO and handed to logIn, which writes each user field to preferences, sets
 * "state" to "1", tells MainActivity to refresh and resync housing, and opens Start_Main. The
 * WeChat button only sends an authorization request from here. logIn is static and takes any
 * Activity, so other screens can call it with their own ReUserVO.UserVO.
 */
package com.mitenix.xiaoliankaimen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.mitenix.util.DataPaser;
import com.mitenix.util.OkHttpUtil;
import com.mitenix.util.PrefrenceUtils;
import com.mitenix.widget.ClearEditText;
import com.mitenix.xiaoliankaimen.base.HttpListener;
import com.mitenix.xiaoliankaimen.dialog.ToastUtil;
import com.mitenix.xiaoliankaimen.vo.ReUserVO;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录：手机号和密码，或微信登录（微信的回答到 wxapi.WXEntryActivity）。已登录的用户直接进入主界面。
 */
public class Login_Activity extends BaseActivity implements HttpListener, View.OnClickListener {
	private static final String WX_APP_ID = "YOUR_WX_APP_ID";
	private ClearEditText etMobile;
	private ClearEditText etPassword;
	private OkHttpUtil okHttpUtil = new OkHttpUtil();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any stored value other than "0" counts as logged in; logIn writes "1".
		if (!PrefrenceUtils.getStringUser("state", this).equals("0")) {
			openActivity(Start_Main.class);
			finish();
			// Returning before setContentView leaves the views unset, so nothing else in onCreate
			// may run on this path.
			return;
		}
		setContentView(R.layout.activity_login);
		etMobile = (ClearEditText) findViewById(R.id.et_mobile);
		etPassword = (ClearEditText) findViewById(R.id.et_password);
		findViewById(R.id.btn_login).setOnClickListener(this);
		findViewById(R.id.tv_register).setOnClickListener(this);
		findViewById(R.id.tv_wx_login).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_login:
				String mobile = etMobile.getText().toString().trim();
				// Unlike the mobile number, the password is not trimmed, so leading and trailing
				// spaces are sent as typed.
				String password = etPassword.getText().toString();
				if (TextUtils.isEmpty(mobile)) {
					ToastUtil.showMessage(this, "手机号码不能为空");
				} else if (TextUtils.isEmpty(password)) {
					ToastUtil.showMessage(this, "密码不能为空");
				} else {
					Map<String, String> map = new HashMap<>();
					map.put("MOBILE", mobile);
					map.put("PASSWORD", password);
					okHttpUtil.postMap("https://203.0.113.10:8080/ylcloud/appcity/login.do", map, mobile, new OkHttpUtil.HttpCallBack() {
						@Override
						public void onSusscess(String json) {
							OnResponse(json, 1);
						}
					});
				}
				break;
			case R.id.tv_register:
				openActivity(MyRegister_Activity.class);
				break;
			case R.id.tv_wx_login:
				// The API object is created and the app registered on each tap, before the request
				// is sent.
				IWXAPI api = WXAPIFactory.createWXAPI(this, WX_APP_ID);
				api.registerApp(WX_APP_ID);
				SendAuth.Req req = new SendAuth.Req();
				req.scope = "snsapi_userinfo";
				// The SDK returns state with the answer, so the receiver can tell that it came
				// from this login request.
				req.state = "login";
				// sendReq returns false when the request could not be handed to WeChat, and the
				// user gets a failure message.
				if (!api.sendReq(req)) {
					ToastUtil.showMessage(this, "微信登录失败");
				}
				break;
		}
	}

	@Override
	public void OnResponse(String json, int type) {
		if (json == null) {
			ToastUtil.showMessage(this, "网络异常");
			return;
		}
		// If parsing fails, vo is null and nothing is shown.
		ReUserVO vo = DataPaser.json2Bean(json, ReUserVO.class);
		if (vo != null) {
			if ("101".equals(vo.getCode())) {
				logIn(this, vo.getData());
				// finish runs after logIn has started Start_Main, which takes the login screen out
				// of the back stack.
				finish();
			} else {
				ToastUtil.showMessage(this, vo.getMsg());
			}
		}
	}

	/** 保存用户信息（房屋由首页同步）并进入主界面 */
	public static void logIn(Activity activity, ReUserVO.UserVO user) {
		// Other screens read these keys back exactly as written, for example "MOBILE" in
		// HousingList and "userId" in MaintainList.
		PrefrenceUtils.saveUser("userId", user.getUserId(), activity);
		PrefrenceUtils.saveUser("OPERID", user.getOPERID(), activity);
		PrefrenceUtils.saveUser("MOBILE", user.getMOBILE(), activity);
		PrefrenceUtils.saveUser("USERNAME", user.getUSERNAME(), activity);
		PrefrenceUtils.saveUser("REALNAME", user.getREALNAME(), activity);
		PrefrenceUtils.saveUser("photo", user.getPhoto(), activity);
		PrefrenceUtils.saveUser("SEX", user.getSEX(), activity);
		PrefrenceUtils.saveUser("BIRTHDATE", user.getBIRTHDATE(), activity);
		PrefrenceUtils.saveUser("EDUCATION", user.getEDUCATION(), activity);
		PrefrenceUtils.saveUser("JOB", user.getJOB(), activity);
		PrefrenceUtils.saveUser("SIGNATURE", user.getSIGNATURE(), activity);
		PrefrenceUtils.saveUser("PTNADDUP", user.getPTNADDUP(), activity);
		PrefrenceUtils.saveUser("LOGINTOKEN", user.getLOGINTOKEN(), activity);
		PrefrenceUtils.saveUser("TELPHONE", user.getTELPHONE(), activity);
		// onCreate checks this key to skip the login screen next time.
		PrefrenceUtils.saveUser("state", "1", activity);
		MainActivity.isRefresh = true;
		MainActivity.isgetHous = true;
		activity.startActivity(new Intent(activity, Start_Main.class));
	}
}
