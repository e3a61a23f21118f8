/*
 * Lets the user change their real name, but only after an SMS verification code sent to their
 * phone has been confirmed. Tapping the verify button asks SMSSDK for a code and starts a
 * 60-second countdown on that button. SDK results come back through the EventHandler registered in
 * initSDK, which re-posts them to handleMessage(Message). A confirmed code wakes the field
 * handler, which posts the whole profile with the new name. OnResponse then stores the profile
 * fields in preferences and closes the screen when the server answers "101".
 */
package com.mitenix.xiaoliankaimen;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.mitenix.util.DataPaser;
import com.mitenix.util.OkHttpUtil;
import com.mitenix.util.PrefrenceUtils;
import com.mitenix.widget.ClearEditText;
import com.mitenix.xiaoliankaimen.base.HttpListener;
import com.mitenix.xiaoliankaimen.vo.BaseModel;
import com.mitenix.xiaoliankaimen.vo.UserInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UpdateRealNameActivity extends BaseActivity implements View.OnClickListener, Handler.Callback ,HttpListener {

    private ImageView ivBack;
    private TextView tvSave;
    private TextView tvGetVerify;
    private ClearEditText cetRealName;
    private TextView tvPhone;
    private ClearEditText cetVerifyCode;
    private UpdateRealNameActivity mContext;

    /**
     * Profile passed in by the launching intent; its real name is the baseline for showing Save,
     * and its other fields are sent back unchanged with the update.
     */
    private UserInfo userInfo;

    /**
     * Set on the first tap of the verify button and never reset; Save refuses to submit a code
     * before then.
     */
    private boolean isGet;   //  是否获取过验证码
    private String verifyCode;  //  验证码
    /**
     * Countdown for the current request; onDestroy cancels it so its callbacks stop touching the
     * button.
     */
    private TimeCount time;
    private OkHttpUtil okHttpUtil = new OkHttpUtil();
    /**
     * Kept so onDestroy can unregister the same instance that initSDK registered.
     */
    private EventHandler eventHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_update_real_name);
        // Order matters: the views must exist before iniData fills them, and initEvent reads
        // userInfo, which iniData loads.
        initView();
        iniData();
        initEvent();
        initSDK();

    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvSave = (TextView) findViewById(R.id.tv_save);
        tvGetVerify = (TextView) findViewById(R.id.tv_get_verify);
        cetRealName = (ClearEditText) findViewById(R.id.cet_real_name);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        cetVerifyCode = (ClearEditText) findViewById(R.id.cet_verify_code);
    }
    private void iniData() {
        // Requires the "userInfo" extra; without it this is null and the next line throws.
        userInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");
        cetRealName.setText(userInfo.getRealName());
        tvPhone.setText(userInfo.getUserPhone());
    }



    private void initEvent() {
        ivBack.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        tvGetVerify.setOnClickListener(this);
        cetRealName.setSelection(userInfo.getRealName().length());
        // The watcher is attached after the name is prefilled, so the initial setText does not run
        // it.
        cetRealName.addTextChangedListener(mTextWatcher);
    }
    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Save appears only for a changed, non-empty name; with stored "Li", typing "Li" or
            // clearing the field hides it, while "Lin" shows it.
            if(!userInfo.getRealName().equals(cetRealName.getText().toString()) && !cetRealName.getText().toString().equals("")){
                tvSave.setVisibility(View.VISIBLE);
            }else {
                tvSave.setVisibility(View.GONE);
            }
        }
    };
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save:
                // The empty check is repeated here, so Save can never submit a blank name.
                if(cetRealName.getText().toString().equals("")){
                    Toast.makeText(this, "真实姓名不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                verifyCode = cetVerifyCode.getText().toString();
                if (!isGet) {
                    Toast.makeText(this, "请获取验证码", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(verifyCode)) {
                    Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // Mainland country code "86" with the stored phone; the outcome arrives later
                    // through eventHandler, and the name is only sent once the code is confirmed.
                    SMSSDK.submitVerificationCode("86", userInfo.getUserPhone(), verifyCode);
                }
                break;
            case R.id.tv_get_verify:
                SMSSDK.getVerificationCode("86", userInfo.getUserPhone());
                // Set as soon as the request is made, before the SDK reports any result.
                isGet = true;
                //  倒计时
                time = new TimeCount(60000, 1000);
                time.start();
                tvGetVerify.setClickable(false);
                break;
        }
    }


    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }


        @SuppressLint({"ResourceAsColor", "NewApi"})
        @Override
        public void onFinish() {    //计时完毕时触发
            tvGetVerify.setClickable(true);
            tvGetVerify.setText("重新获取");
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void onTick(long millisUntilFinished) {  //计时过程显示
            // Integer division drops the remainder, so 59400 ms left shows as "59秒".
            tvGetVerify.setText(millisUntilFinished / 1000 + "秒");
        }
    }
    /**
     * Woken by the empty message that handleMessage(Message) sends after the code is confirmed;
     * the message itself is not read.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            Map<String,String> map = new HashMap<String,String>();
            map.put("USERID",userInfo.getUserId());
            map.put("USERNAME",userInfo.getUserName());
            map.put("HEADIMGURL",userInfo.getHeadImgUrl());
            map.put("SEX",userInfo.getSex());
            map.put("BIRTHDATE",userInfo.getBirthday());
            map.put("EDUCATION",userInfo.getSchool());
            map.put("JOB",userInfo.getJob());
            map.put("SIGNATURE",userInfo.getSignature());
            // Only the real name comes from the edit field; every other key re-sends the profile
            // as it was loaded.
            map.put("REALNAME",cetRealName.getText().toString());
            okHttpUtil.postMap("http://203.0.113.10:8080/ylcloud/appcity/perfectAppUser",map,userInfo.getUserId(),new OkHttpUtil.HttpCallBack() {
                @Override
                public void onSusscess(String dataString) {
                    // The request type 1 is passed along but OnResponse does not use it.
                    OnResponse(dataString,1);

                }
            });

        }
    };
    @Override
    public void OnResponse(String dataString,int requestType){
        // A null response, or one that does not parse into a BaseModel, leaves the screen open
        // with no message.
        if(dataString!=null){
            BaseModel baseModel = DataPaser.json2Bean(dataString,BaseModel.class);
            if(baseModel != null && "101".equals(baseModel.getCode())){
                // The new name is read from the edit field because userInfo still holds the old
                // one.
                PrefrenceUtils.saveUser("REALNAME",cetRealName.getText().toString(),this);
                PrefrenceUtils.saveUser("USERNAME",userInfo.getUserName(),this);
                PrefrenceUtils.saveUser("SEX",userInfo.getSex(),this);
                PrefrenceUtils.saveUser("BIRTHDATE",userInfo.getBirthday(),this);
                PrefrenceUtils.saveUser("EDUCATION",userInfo.getSchool(),this);
                PrefrenceUtils.saveUser("JOB",userInfo.getJob(),this);
                PrefrenceUtils.saveUser("SIGNATURE",userInfo.getSignature(),this);
                finish();
                Toast.makeText(this, baseModel.getMsg(), Toast.LENGTH_SHORT).show();
            }else if(baseModel != null){
                Toast.makeText(this, baseModel.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }
    @Override
    public boolean handleMessage(Message msg) {
        int event = msg.arg1;
        int result = msg.arg2;
        Object data = msg.obj;
        if (result == SMSSDK.RESULT_COMPLETE) {    //回调完成
            if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {   // 提交验证码成功
                // Hands off to the field handler, which builds and posts the update.
                handler.sendEmptyMessage(1);
            } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {   //获取验证码成功
                Toast.makeText(this, "发送验证码成功", Toast.LENGTH_SHORT).show();
            }

        } else if (result == SMSSDK.RESULT_ERROR) {     //回调失败
            try {
                // On error the SDK data is a Throwable whose message is parsed as JSON holding
                // "status" and "detail"; if parsing fails, or status is not positive, or detail is
                // empty, the error is dropped without a message.
                Throwable throwable = (Throwable) data;
                throwable.printStackTrace();
                JSONObject object = new JSONObject(throwable.getMessage());
                String detail = object.optString("detail");    //错误描述
                int status = object.optInt("status");   //错误代码
                if (status > 0 && !TextUtils.isEmpty(detail)) {
                    Toast.makeText(this, detail, Toast.LENGTH_SHORT).show();
                    return false;
                }

            } catch (Exception e) {
            }

        }
        return false;
    }

    private void initSDK() {

        try {
            // This local Handler shadows the field and uses this activity as its callback, so SDK
            // events reach handleMessage(Message) on the thread that ran onCreate.
            final Handler handler = new Handler(this);
            eventHandler = new EventHandler() {
                @Override
                public void afterEvent(int event, int result, Object data) {
                    Message msg = new Message();
                    msg.arg1 = event;
                    msg.arg2 = result;
                    msg.obj = data;
                    handler.sendMessage(msg);   //去发送消息
                }
            };
            SMSSDK.registerEventHandler(eventHandler);  //注册短信发送监听
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the callback and stops the countdown so neither touches the views of a
        // destroyed screen.
        SMSSDK.unregisterEventHandler(eventHandler);// 注销短信回调
        if (time != null) {
            time.cancel();
        }
    }

}
