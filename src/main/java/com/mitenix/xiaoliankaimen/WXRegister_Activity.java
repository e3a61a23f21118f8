/*
 * Binds a WeChat identity to a new account after SMS verification. onCreate takes OPENID and a
 * suggested user name from the launching Intent, wires the buttons and registers an SMSSDK event
 * handler whose callbacks are relayed to handleMessage(Message). The verify button requests a code
 * and starts a one-minute cooldown; the next button checks the password length and the code, then
 * submits the code. Only when SMSSDK reports that submission as complete does the inner handler
 * validate the fields and post the registration, whose reply OnResponse reads.
 */
package com.mitenix.xiaoliankaimen;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.mitenix.util.DataPaser;
import com.mitenix.util.OkHttpUtil;
import com.mitenix.widget.ClearEditText;
import com.mitenix.xiaoliankaimen.base.HttpListener;
import com.mitenix.xiaoliankaimen.dialog.ToastUtil;
import com.mitenix.xiaoliankaimen.vo.BaseModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WXRegister_Activity extends BaseActivity implements HttpListener, View.OnClickListener, Handler.Callback {
	private ClearEditText login_editText2;
	private ClearEditText login_editText3;
	private ClearEditText login_username;
	private ClearEditText cetRealName;
	private ClearEditText regis_putphone;
	private ClearEditText et_verification_code;
	private TextView regis_next;
	private ImageView regis_back;
	private TextView ctv_verify;
	private int verify_code;
	private String user_phone;
	private String verification_code;
	private OkHttpUtil okHttpUtil = new OkHttpUtil();
	private String pwd1;
	private String pwd2;
	private String realName;
	private String userName;
	/**
	 * Taken from the launching Intent; sent both as a form field and as postMap's second argument.
	 */
	private String OPENID;
	private EventHandler eventHandler;
	// 0 until a verification code has been requested
	int index = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wxregister);
		OPENID = getIntent().getStringExtra("OPENID");
		userName=getIntent().getStringExtra("USERNAME");
		initView();
		initSDK();
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (!"".equals(user_phone) && (user_phone != null)) {
				if (!"".equals(userName)&& (userName != null)) {
					if (!"".equals(realName)&& (realName != null)) {
						if (!"".equals(pwd1)&& (pwd1 != null)) {
							if (!"".equals(pwd2) && (pwd2 != null)) {
								if (!pwd2.equals(pwd1)) {
									ToastUtil.showMessage1(WXRegister_Activity.this, "两次密码输入不一样", 300);
									return;
								} else {
									Map<String, String> map = new HashMap<>();
									map.put("OPENID", OPENID);
									map.put("PASSWORD", pwd1);
									map.put("REALNAME", realName);
									map.put("MOBILE", user_phone);
									map.put("USERNAME", userName);
									okHttpUtil.postMap("https://203.0.113.1:8080/ylcloud/appcity/wxregister.do", map, OPENID,
											new OkHttpUtil.HttpCallBack() {

												@Override
												public void onSusscess(String result) {
													OnResponse(result, 1);
												}
											});
								}
							} else {
								ToastUtil.showMessage1(WXRegister_Activity.this, "确认密码不能为空", 300);
								return;
							}
						} else {
							ToastUtil.showMessage1(WXRegister_Activity.this, "密码不能为空", 300);
							return;
						}
					} else {
						ToastUtil.showMessage1(WXRegister_Activity.this, "真实姓名不能为空", 300);
						return;
					}
				} else {
					ToastUtil.showMessage1(WXRegister_Activity.this, "用户名不能为空", 300);
					return;
				}
			} else {
				ToastUtil.showMessage1(WXRegister_Activity.this, "手机号码不能为空", 300);
				return;
			}
		}
	};

	private void initSDK() {
		try {
			// Handler(this) is created on the main thread and routes every relayed message to
			// handleMessage(Message), so SDK callbacks can touch views.
			final Handler handlerMsg = new Handler(this);
			// Kept in a field so onDestroy unregisters this same instance.
			SMSSDK.registerEventHandler(eventHandler = new EventHandler() {
				public void afterEvent(int event, int result, Object data) {

					Message msg = new Message();
					msg.arg1 = event;
					msg.arg2 = result;
					msg.obj = data;
					handlerMsg.sendMessage(msg);

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initView() {
		cetRealName = (ClearEditText) findViewById(R.id.cet_realName);
		login_username = (ClearEditText) findViewById(R.id.login_username);
		login_editText3 = (ClearEditText) findViewById(R.id.login_editText3);
		login_editText2 = (ClearEditText) findViewById(R.id.login_editText2);
		et_verification_code = (ClearEditText) findViewById(R.id.et_verification_code);
		regis_putphone = (ClearEditText) findViewById(R.id.regis_putphone);
		regis_next = (TextView) findViewById(R.id.regis_next);
		ctv_verify = (TextView) findViewById(R.id.ctv_verify);
		regis_back = (ImageView) findViewById(R.id.regis_back);
		login_username.setText(userName);
		regis_next.setOnClickListener(this);
		regis_back.setOnClickListener(this);
		ctv_verify.setOnClickListener(this);
	}

	@SuppressLint({ "NewApi", "ShowToast" })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regis_next:
			user_phone = regis_putphone.getText().toString();
			pwd1 = login_editText2.getText().toString();
			pwd2 = login_editText3.getText().toString();
			realName = cetRealName.getText().toString();
			userName = login_username.getText().toString();
			// Length counts chars: a 5-char or 13-char password is rejected, 6 to 12 pass.
			if (pwd1.length() < 6 || pwd1.length() > 12) {
				Toast.makeText(this, "密码长度应为6-12位", Toast.LENGTH_SHORT).show();
				return;
			}
			verification_code = et_verification_code.getText().toString();

			// Blocks submission until a code has been requested in this activity.
			if (index == 0) {
				DisplayToast("请获取验证码");
				return;
			} else if (TextUtils.isEmpty(verification_code)) {
				Toast.makeText(WXRegister_Activity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
				return;
			} else {
				// Country code 86 with the untrimmed phone text; the outcome arrives later through
				// the registered EventHandler.
				SMSSDK.submitVerificationCode("86", user_phone, verification_code);
			}

			break;
		// 获取验证码触发事件
		case R.id.ctv_verify:
			user_phone = regis_putphone.getText().toString().trim();
			if (TextUtils.isEmpty(user_phone)) {
				DisplayToast("电话号码不能为空");
				return;
			}
			SMSSDK.getVerificationCode("86", user_phone);
			index = 1;
			// The button stays disabled until TimeCount.onFinish re-enables and relabels it.
			time = new TimeCount(60000, 1000);
			time.start();
			ctv_verify.setClickable(false);
			break;

		case R.id.regis_back:
			finish();
			break;
		}

	}

	@Override
	public void OnResponse(String json, int type) {
		if (json != null) {
			// Code "101" means success: the server message and a success toast are shown and the
			// activity closes. Other codes only show the message; a null body or unparsed reply is
			// ignored.
			BaseModel bm = DataPaser.json2Bean(json, BaseModel.class);
			if (bm != null) {
				if (bm.getCode().equals("101")) {

					ToastUtil.showMessage(getApplicationContext(), bm.getMsg());
					DisplayToast("绑定成功!");
					finish();
				} else {
					ToastUtil.showMessage(getApplicationContext(), bm.getMsg());
				}
			}
		}

	}

	@Override
	public boolean handleMessage(Message msg) {
		int event = msg.arg1;
		int result = msg.arg2;
		Object data = msg.obj;
		// 验证操作
		if (result == SMSSDK.RESULT_COMPLETE) {
			if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
				handler.sendEmptyMessage(1);
			} else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
				Toast.makeText(this, "发送验证码成功", Toast.LENGTH_SHORT).show();
			}
		} else {
			// The failure Throwable's message is read as JSON; a positive status with a non-empty
			// detail shows that detail, and any cast or parse error is swallowed.
			if (result == SMSSDK.RESULT_ERROR) {
				try {
					Throwable throwable = (Throwable) data;
					throwable.printStackTrace();
					JSONObject object = new JSONObject(throwable.getMessage());
					String des = object.optString("detail");
					int status = object.optInt("status");
					if (status > 0 && !TextUtils.isEmpty(des)) {
						Toast.makeText(this, des, Toast.LENGTH_SHORT).show();
						return false;
					}
				} catch (Exception e) {
				}
			}
		}
		// Returning false lets the Handler also run its own handleMessage, which Handler(this)
		// leaves empty.
		return false;

	}

	private TimeCount time;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SMSSDK.unregisterEventHandler(eventHandler);// 注销短信回调
		// Cancelling stops onTick from writing to the label after the activity is gone.
		if (time != null) {
			time.cancel();
		}
	}

	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@SuppressLint({ "ResourceAsColor", "NewApi" })
		@Override
		public void onFinish() {// 计时完毕时触发
			ctv_verify.setClickable(true);
			ctv_verify.setText("重新获取");
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Integer division truncates: 45300 ms left shows 45 and the seconds unit.
			ctv_verify.setText(millisUntilFinished / 1000 + "秒");
		}
	}

}
