/*
 * Registers a new account. The screen collects a user name, real name, phone, SMS code and a
 * password typed twice. It asks the server to send a code to the phone and posts the whole form
 * once it passes local checks. Tapping the code button posts the phone number, sets index to 1 and
 * starts a 60-second TimeCount that keeps the button disabled. A commit tap copies the field texts
 * into the String fields and calls checkAndCommit, which also runs when the SMS SDK handler
 * reports a submitted code. OnResponse finishes the screen only when the server answers with code
 * "101".
 */
package com.mitenix.xiaoliankaimen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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

import org.json.JSONException;
import org.json.JSONObject;

public class MyRegister_Activity extends BaseActivity implements HttpListener,View.OnClickListener {

    private TextView tvLogin;
    private ClearEditText etPwdOk;
    private ClearEditText etRealname;
    private TextView pwdEyeOk;
    private TextView tvDirectLogin;
    private TextView getValidate;
    private ClearEditText etUser;
    private CheckBox ckAgree;
    private TextView tvAgreeService;
    private ClearEditText password;
    private ClearEditText validate;
    private ClearEditText userName;
    private TextView btPwdEye;
    private TextView commitButton;
    private ImageView regis_back;
    /**
     * user_phone is refreshed from the phone field at the start of every click. The other form
     * strings are captured only on a commit tap, and checkAndCommit reads these copies, not the
     * widgets.
     */
    private String user_phone;
    private String SMS;
    private String Password;
    private String alignPwd;
    private String realName;
    private String User;
    private OkHttpUtil okHttpUtil = new OkHttpUtil();
    private SharedPreferences sp;
    private EventHandler eventHandler;
    /**
     * Kept as a field so onDestroy can cancel a running countdown.
     */
    private TimeCount time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initView();
        initSDK();
    }

    private void initSDK() {
        // The Toast and the checkAndCommit call are posted with runOnUiThread, so they run on the
        // main thread whatever thread the SDK calls afterEvent from.
        eventHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                if (result == SMSSDK.RESULT_COMPLETE) {
                    //回调完成
                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE){
                        //提交验证码成功
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                checkAndCommit();
                            }
                        });

                    } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        //获取验证码成功
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MyRegister_Activity.this, "验证码已发送", Toast.LENGTH_SHORT).show();
                            }
                        });

                    }
                } else {
                    ((Throwable) data).printStackTrace();
                    // On failure, data is cast to a Throwable and its message is parsed as JSON.
                    // Only a non-empty "detail" value is shown. A message that is not valid JSON
                    // ends in the logged JSONException with no Toast.
                    Throwable throwable = (Throwable) data;
                    try {
                        JSONObject obj = new JSONObject(throwable .getMessage());
                        final String des = obj.optString("detail");
                        if (!TextUtils.isEmpty(des)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(MyRegister_Activity.this, des, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        SMSSDK.registerEventHandler(eventHandler); // 注册短信回调
    }

    private void initView() {

        etUser = (ClearEditText) findViewById(R.id.et_user);
        etRealname = (ClearEditText) findViewById(R.id.et_realname);
        etPwdOk = (ClearEditText) findViewById(R.id.et_pwd_ok);
        password = (ClearEditText) findViewById(R.id.password);
        validate = (ClearEditText) findViewById(R.id.validate);
        userName = (ClearEditText) findViewById(R.id.user_name);

        ckAgree = (CheckBox) findViewById(R.id.ck_agree);
        btPwdEye = (TextView) findViewById(R.id.bt_pwd_eye);
        pwdEyeOk = (TextView) findViewById(R.id.pwd_eye_ok);
        commitButton = (TextView) findViewById(R.id.commit_button);
        getValidate = (TextView) findViewById(R.id.get_validate);
        regis_back = (ImageView) findViewById(R.id.regis_back);
        tvLogin = (TextView) findViewById(R.id.tv_login);
        tvDirectLogin = (TextView) findViewById(R.id.tv_direct_login);
        tvAgreeService = (TextView) findViewById(R.id.tv_agree_service);

        btPwdEye.setOnClickListener(this);
        pwdEyeOk.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        regis_back.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        tvDirectLogin.setOnClickListener(this);
        tvAgreeService.setOnClickListener(this);
        getValidate.setOnClickListener(this);
        sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // Each toggle overwrites ISCHECK in the "userInfo" preferences with the new checked state;
        // apply writes it asynchronously.
        ckAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (ckAgree.isChecked()) {
                    sp.edit().putBoolean("ISCHECK",true).apply();
                } else {
                    sp.edit().putBoolean("ISCHECK",false).apply();
                }
            }
        });
    }
    /**
     * index stays 0 until a code request is sent, then stays 1 for the life of the screen.
     * checkAndCommit refuses to submit while it is 0.
     */
    int index = 0;
    @SuppressLint("NewApi")
    @Override
    public void onClick(View view) {
        // Read before the switch, so every click, including the commit tap, sees the current phone
        // text.
        user_phone = userName.getText().toString().trim();
        switch (view.getId()) {
            case R.id.bt_pwd_eye:
                // The field counts as hidden only when its input type is exactly
                // TYPE_CLASS_TEXT|TYPE_TEXT_VARIATION_PASSWORD. Any other type, such as plain
                // text, takes the else branch and becomes hidden.
                if (password.getInputType()
                        == (InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD)){
                    btPwdEye.setBackgroundResource(R.drawable.see_pwd2x);
                    password.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    btPwdEye.setBackgroundResource(R.drawable.hide_pwd2x);
                    password.setInputType(InputType.TYPE_CLASS_TEXT
                            |InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Changing the input type can move the cursor, so it is put back after the last
                // character.
                password.setSelection(password.getText().toString().length());
                break;
            case R.id.pwd_eye_ok:
                if (etPwdOk.getInputType()
                        == (InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD)){
                    pwdEyeOk.setBackgroundResource(R.drawable.see_pwd2x);
                    etPwdOk.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    pwdEyeOk.setBackgroundResource(R.drawable.hide_pwd2x);
                    etPwdOk.setInputType(InputType.TYPE_CLASS_TEXT
                            |InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                etPwdOk.setSelection(etPwdOk.getText().toString().length());
                break;
            case R.id.get_validate:// 验证码

                if (!TextUtils.isEmpty(user_phone)){

                    Map<String, String> maps = new HashMap<String, String>();
                    maps.put("MOBILE", user_phone);
                    maps.put("smsType", "Z");
                    // Posts MOBILE and smsType "Z". Both branches of the success callback show the
                    // server's msg, whatever the code is.
                    okHttpUtil.postMap("https://203.0.113.10:8080/ylcloud/appcity/appSmsCode", maps , user_phone, new OkHttpUtil.HttpCallBack() {
                        @Override
                        public void onSusscess(String backResult) {
                            if (backResult != null){
                                BaseModel model = DataPaser.json2Bean(backResult, BaseModel.class);
                                if (model != null){
                                    if (model.getCode().equals("101")){
                                        ToastUtil.showMessage(getApplicationContext(), model.getMsg());
                                    } else {
                                        ToastUtil.showMessage(getApplicationContext(), model.getMsg());
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(String errorResp) {
                            super.onError(errorResp);
                            Toast.makeText(MyRegister_Activity.this, "验证码异常："+errorResp, Toast.LENGTH_SHORT).show();
                        }
                    });
                    // These lines run right after the request is queued, without waiting for its
                    // result. The countdown starts and index becomes 1 even if the request later
                    // fails.
                    index = 1;
                    // Runs 60000 ms in total with a tick every 1000 ms; the button stays
                    // unclickable until onFinish.
                    time=new TimeCount(60000, 1000);
                    time.start();
                    getValidate.setClickable(false);

                } else {
                    Toast.makeText(this, "电话号码不能为空", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.regis_back:
                finish();
                break;
            case R.id.commit_button:
                // User, realName, Password and alignPwd keep their raw text; only the SMS code is
                // trimmed. Spaces therefore count toward the password length check.
                User = etUser.getText().toString();
                realName = etRealname.getText().toString();
                SMS = validate.getText().toString().trim();
                Password = password.getText().toString();
                alignPwd = etPwdOk.getText().toString();

                checkAndCommit();

                break;
            case R.id.tv_direct_login:
            case R.id.tv_login:
                finish();
                break;
            case R.id.tv_agree_service:
                startActivity(new Intent(this, SoftWareServiceActivity.class));
                break;
        }
    }

    @Override
    public void OnResponse(String result, int requestType) {
        // Code "101" is treated as success: the message is shown and the screen closes. Any other
        // code shows the message and keeps the form for another try. A null result or null model
        // shows nothing.
        if (result != null){
            BaseModel model = DataPaser.json2Bean(result, BaseModel.class);
            if (model != null){
                if (model.getCode().equals("101")){
                    ToastUtil.showMessage(getApplicationContext(), model.getMsg());
                    finish();
                } else {
                    ToastUtil.showMessage(getApplicationContext(), model.getMsg());
                }
            }
        }
    }

    /**
     * Holds the time of the last accepted checkAndCommit call; the initial 0 lets the first call
     * through.
     */
    private long lastTime =0;
    /**
     * 检查后提交
     */
    private void checkAndCommit() {
        //防快速点击
        long currTime = System.currentTimeMillis();
        // Calls closer than 1200 ms apart are dropped. With lastTime at 10000, a call at 10800
        // gives 9600 < 10000 and is rejected, while one at 11200 gives 10000 and passes. lastTime
        // is updated before validation, so a quick retap after a failed check is also rejected.
        if (currTime - 1200 >= lastTime){
            lastTime = currTime;
        } else {//防重复
            ToastUtil.showMessage1(this, "无需重复多次点击", 300);
            return;
        }
             // Checks run in order and only the first failing rule is reported. If this is reached
             // from the SDK callback before any commit tap, User is still null and this first
             // check fails.
             if ("".equals(User) || User == null){
                 ToastUtil.showMessage1(this, "用户名不能为空", 300);
             } else if ("".equals(realName) || realName == null){
                 ToastUtil.showMessage1(this, "真实姓名不能为空", 300);
             } else if ("".equals(user_phone) || user_phone == null){
                 ToastUtil.showMessage1(this, "手机号码不能为空", 300);
             } else if (index == 0){
                 Toast.makeText(this, "请获取验证码", Toast.LENGTH_SHORT).show();
             } else if (TextUtils.isEmpty(SMS)){
                 Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
             } else if ("".equals(Password) || Password == null){
                 ToastUtil.showMessage1(this, "密码不能为空", 300);
             } else if ("".equals(alignPwd) || alignPwd == null){
                 ToastUtil.showMessage1(this, "确认密码不能为空", 300);
             } else if (!alignPwd.equals(Password)){
                 ToastUtil.showMessage1(this, "两次密码输入不一样", 300);
             } else if (Password.length() < 6 || Password.length() > 12){
                 Toast.makeText(this, "密码长度应为6-12位", Toast.LENGTH_SHORT).show();
             } else if (!ckAgree.isChecked()){
                 ToastUtil.showMessage1(this, "请阅读并同意《笑脸开门软件平台服务协议》",300);
             } else {
                 //注册并登录
                 Map<String, String> map = new HashMap<String, String>();
                 map.put("USERNAME", User);
                 map.put("PASSWORD", Password);
                 map.put("MOBILE", user_phone);
                 map.put("REALNAME", realName);
                 map.put("CODE", SMS);
                 okHttpUtil.postMap("https://203.0.113.10:8080/ylcloud/appcity/register.do", map, User, new OkHttpUtil.HttpCallBack() {
                     @Override
                     public void onSusscess(String backResult) {
                         OnResponse(backResult, 1);
                     }
                 });
             }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the SDK from calling back into the destroyed Activity. Cancelling
        // the timer stops onTick from updating its views.
        SMSSDK.unregisterEventHandler(eventHandler);// 注销短信回调
        if (time != null) {
            time.cancel();
        }
    }

    /* 定义一个倒计时器 timecount 用来显示 60s*/
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @SuppressLint({ "ResourceAsColor", "NewApi" })
        @Override
        public void onFinish() {
            getValidate.setClickable(true);

            getValidate.setText("重新获取");
        }
        @SuppressLint("ResourceAsColor")
        @Override
        public void onTick(long millisUntilFinished) {

            // Integer division truncates, so 45300 ms left shows "45秒".
            getValidate.setText(millisUntilFinished/1000+"秒");
        }
    }
}
