/*
 * Changes the signed-in user's login password. Tapping save checks the three fields in order, then
 * posts the user id with the old and new passwords to the server. Any parsed answer's message is
 * shown, and the screen closes when the answer code is 101. The back button and the save button
 * share one click handler, which tells them apart by view id.
 */
package com.mitenix.xiaoliankaimen;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.mitenix.util.DataPaser;
import com.mitenix.util.OkHttpUtil;
import com.mitenix.util.PrefrenceUtils;
import com.mitenix.xiaoliankaimen.base.Http;
import com.mitenix.xiaoliankaimen.base.HttpListener;
import com.mitenix.xiaoliankaimen.dialog.ToastUtil;
import com.mitenix.xiaoliankaimen.vo.BaseModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改登录密码：原密码、新密码、确认新密码
 */
public class SetPwdActivity extends BaseActivity implements View.OnClickListener, HttpListener {
    private EditText etOldPwd, etNewPwd, etConfirmPwd;
    private OkHttpUtil okHttpUtil = new OkHttpUtil();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pwd);
        etOldPwd = (EditText) findViewById(R.id.et_old_pwd);
        etNewPwd = (EditText) findViewById(R.id.et_new_pwd);
        etConfirmPwd = (EditText) findViewById(R.id.et_confirm_pwd);
        findViewById(R.id.regis_back).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.regis_back) {
            finish();
            return;
        }
        // Passwords are not trimmed, so spaces count. A field holding only spaces passes the empty
        // check, and a new password "abc" with confirmation "abc " is rejected as a mismatch.
        String oldPwd = etOldPwd.getText().toString(), newPwd = etNewPwd.getText().toString();
        if (oldPwd.equals("")) {
            ToastUtil.showMessage(this, "原密码不能为空");
        } else if (newPwd.equals("")) {
            ToastUtil.showMessage(this, "新密码不能为空");
        } else if (!newPwd.equals(etConfirmPwd.getText().toString())) {
            ToastUtil.showMessage(this, "两次密码输入不一样");
        } else {
            // The user id read from preferences goes into the form as USERID and is also passed as
            // postMap's separate third argument.
            String userId = PrefrenceUtils.getStringUser("userId", this);
            Map<String, String> map = new HashMap<>();
            map.put("USERID", userId);
            map.put("OLDPASSWORD", oldPwd);
            map.put("PASSWORD", newPwd);
            okHttpUtil.postMap(Http.EDITPASSWORD, map, userId, new OkHttpUtil.HttpCallBack() {
                @Override
                public void onSusscess(String json) {
                    OnResponse(json, 1);
                }
            });
        }
    }

    @Override
    public void OnResponse(String json, int type) {
        // A null answer, or JSON that parses to null, shows nothing and keeps the screen open for
        // another try; any parsed answer shows its message whatever its code.
        BaseModel model = json == null ? null : DataPaser.json2Bean(json, BaseModel.class);
        if (model != null) {
            ToastUtil.showMessage(this, model.getMsg());
            if ("101".equals(model.getCode())) {
                finish();
            }
        }
    }
}
