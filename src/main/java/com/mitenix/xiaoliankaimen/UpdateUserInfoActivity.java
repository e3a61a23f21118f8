/*
 * Edits a single profile field, either the user name or the signature, chosen by the intent extra
 * "index". Only the matching input is shown. A shared watcher shows Save when the text differs
 * from the stored value and is not empty. Save writes the edit into userInfo and posts the whole
 * profile. On server code "101" all the profile fields are stored in preferences, a per-field
 * toast appears and the screen closes. OnResponse holds the same result logic as the inline
 * callback.
 */
package com.mitenix.xiaoliankaimen;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mitenix.util.DataPaser;
import com.mitenix.util.OkHttpUtil;
import com.mitenix.util.PrefrenceUtils;
import com.mitenix.widget.ClearEditText;
import com.mitenix.xiaoliankaimen.base.HttpListener;
import com.mitenix.xiaoliankaimen.vo.BaseModel;
import com.mitenix.xiaoliankaimen.vo.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class UpdateUserInfoActivity extends BaseActivity implements View.OnClickListener ,HttpListener{

    private ImageView ivBack;
    private TextView tvTitle;
    private String title;

    private TextView tvSave;
    private ClearEditText etUpdate;
    private EditText etSintrue;
    /**
     * 1 selects the user name and any other value the signature; it defaults to 1 when the extra
     * is missing.
     */
    private int index;
    private UserInfo userInfo;
    private OkHttpUtil okHttpUtil = new OkHttpUtil();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_user_info);
        initView();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");  //获取标题数据
        index = intent.getIntExtra("index", 1);
        // Requires the "userInfo" extra; the branches below dereference it immediately.
        userInfo = (UserInfo) intent.getSerializableExtra("userInfo");
        tvTitle.setText(title);
        if (index == 1) {   //用户名
            etUpdate.setText(userInfo.getUserName());
            // Places the cursor after the prefilled text.
            etUpdate.setSelection(userInfo.getUserName().length());
            etUpdate.setVisibility(View.VISIBLE);
            etSintrue.setVisibility(View.GONE);
        } else {
            etUpdate.setVisibility(View.GONE);
            etSintrue.setVisibility(View.VISIBLE);
            etSintrue.setText(userInfo.getSignature());
            etSintrue.setSelection(userInfo.getSignature().length());
        }
        // Both inputs share one watcher, which chooses its rule by index rather than by which view
        // changed.
        etUpdate.addTextChangedListener(mTextWatcher);
        etSintrue.addTextChangedListener(mTextWatcher);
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
            if(index==1){
                // Save shows only when the name is changed and not empty, the same rule the
                // real-name screen uses.
                if(!userInfo.getUserName().equals(etUpdate.getText().toString()) && !etUpdate.getText().toString().equals("")){
                    tvSave.setVisibility(View.VISIBLE);
                }else {
                    tvSave.setVisibility(View.GONE);
                }
            }else {
                if(!userInfo.getSignature().equals(etSintrue.getText().toString()) && !etSintrue.getText().toString().equals("")){
                    tvSave.setVisibility(View.VISIBLE);
                }else {
                    tvSave.setVisibility(View.GONE);
                }
                // Checked after the visibility rule, so this branch wins: at 51 characters Save is
                // hidden and the toast appears again on every edit. Longer text is still accepted
                // in the field.
                if(etSintrue.getText().toString().length() > 50){

                    Toast.makeText(UpdateUserInfoActivity.this, "最多只能输入50个字符", Toast.LENGTH_SHORT).show();
                    tvSave.setVisibility(View.GONE);
                    return;
                }
            }

        }
    };

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvSave = (TextView) findViewById(R.id.tv_save);
        etUpdate = (ClearEditText) findViewById(R.id.et_update);
        etSintrue = (EditText) findViewById(R.id.et_sintrue);
        ivBack.setOnClickListener(this);
        tvSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();   //  结束当前Activity
                break;
            case R.id.tv_save: // 点击保存，提交修改
                // Empty text is refused with a toast before any request is sent.
                if(index==1){
                    userInfo.setUserName(etUpdate.getText().toString());
                    if(etUpdate.getText().toString().equals("")){
                        Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }else {
                    if(etSintrue.getText().toString().equals("")){
                        Toast.makeText(this, "签名不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    userInfo.setSignature(etSintrue.getText().toString());
                }

                // The whole profile is sent, with the edited field already written into userInfo.
                Map<String,String> map = new HashMap<String,String>();
                map.put("USERID",userInfo.getUserId());
                map.put("USERNAME",userInfo.getUserName());
                map.put("HEADIMGURL",userInfo.getHeadImgUrl());
                map.put("SEX",userInfo.getSex());
                map.put("BIRTHDATE",userInfo.getBirthday());
                map.put("EDUCATION",userInfo.getSchool());
                map.put("JOB",userInfo.getJob());
                map.put("SIGNATURE",userInfo.getSignature());
                map.put("REALNAME",userInfo.getRealName());
                // The response is handled inline here rather than through OnResponse.
                okHttpUtil.postMap("http://203.0.113.10:8080/ylcloud/appcity/perfectAppUser",map,userInfo.getUserId(),new OkHttpUtil.HttpCallBack() {
                    @Override
                    public void onSusscess(String dataString) {
                        if(dataString!=null){
                            BaseModel baseModel = DataPaser.json2Bean(dataString,BaseModel.class);
                            // "101" means success; because userInfo already holds the edit, every
                            // saved preference comes from it.
                            if(baseModel != null && "101".equals(baseModel.getCode())){
                                PrefrenceUtils.saveUser("REALNAME",userInfo.getRealName(),UpdateUserInfoActivity.this);
                                PrefrenceUtils.saveUser("USERNAME",userInfo.getUserName(),UpdateUserInfoActivity.this);
                                PrefrenceUtils.saveUser("SEX",userInfo.getSex(),UpdateUserInfoActivity.this);
                                PrefrenceUtils.saveUser("BIRTHDATE",userInfo.getBirthday(),UpdateUserInfoActivity.this);
                                PrefrenceUtils.saveUser("EDUCATION",userInfo.getSchool(),UpdateUserInfoActivity.this);
                                PrefrenceUtils.saveUser("JOB",userInfo.getJob(),UpdateUserInfoActivity.this);
                                PrefrenceUtils.saveUser("SIGNATURE",userInfo.getSignature(),UpdateUserInfoActivity.this);
                                finish();
                                // The toast text follows index, the same choice that picked which
                                // field to edit.
                                if(index==1){
                                    Toast.makeText(UpdateUserInfoActivity.this, "修改用户名成功!", Toast.LENGTH_SHORT).show();
                                }else {
                                    Toast.makeText(UpdateUserInfoActivity.this, "修改个性签名成功!", Toast.LENGTH_SHORT).show();
                                }
                            }else if(baseModel != null){
                                Toast.makeText(UpdateUserInfoActivity.this, baseModel.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
                break;
        }
    }

    /**
     * Same handling as the inline callback: store the profile and close on "101", otherwise show
     * the server message.
     */
    @Override
    public void OnResponse(String dataString,int requestType) {
        if(dataString!=null){
            BaseModel baseModel = DataPaser.json2Bean(dataString,BaseModel.class);
            if(baseModel != null && "101".equals(baseModel.getCode())){
                PrefrenceUtils.saveUser("REALNAME",userInfo.getRealName(),this);
                PrefrenceUtils.saveUser("USERNAME",userInfo.getUserName(),this);
                PrefrenceUtils.saveUser("SEX",userInfo.getSex(),this);
                PrefrenceUtils.saveUser("BIRTHDATE",userInfo.getBirthday(),this);
                PrefrenceUtils.saveUser("EDUCATION",userInfo.getSchool(),this);
                PrefrenceUtils.saveUser("JOB",userInfo.getJob(),this);
                PrefrenceUtils.saveUser("SIGNATURE",userInfo.getSignature(),this);
                finish();
                if(index==1){
                    Toast.makeText(this, "修改用户名成功!", Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(this, "修改个性签名成功!", Toast.LENGTH_SHORT).show();
                }
            }else if(baseModel != null){
                Toast.makeText(this, baseModel.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
