/*
 * Submits a house authentication request for the unit picked on the previous screen, whose extras
 * carry the address parts and UNITID. The submit button posts the stored mobile number, the unit
 * id, and a user type taken from the checked radio button. On code "101", OnResponse sets
 * MainActivity.isgetHous, asks MyActivityManager to kill HousingAuthorityActivity, and finishes
 * this screen.
 */
package com.mitenix.xiaoliankaimen;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mitenix.util.DataPaser;
import com.mitenix.util.OkHttpUtil;
import com.mitenix.util.PrefrenceUtils;
import com.mitenix.xiaoliankaimen.base.Http;
import com.mitenix.xiaoliankaimen.base.HttpListener;
import com.mitenix.xiaoliankaimen.base.MyActivityManager;
import com.mitenix.xiaoliankaimen.dialog.ToastUtil;
import com.mitenix.xiaoliankaimen.vo.BaseModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 房屋认证：确认所选房屋，选择身份（业主/家属/租户）后提交审核
 */
public class HousingAuthorityDetailsActivity extends BaseActivity implements View.OnClickListener, HttpListener {

    private Bundle bundle;
    private RadioGroup rgType;
    private OkHttpUtil okHttpUtil = new OkHttpUtil();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.housing_authority_details);
        // The extras must be present, since bundle is read here and again on submit without a null
        // check. The address parts are joined with no separator in community, block, cell, unit
        // order.
        bundle = getIntent().getExtras();
        ((TextView) findViewById(R.id.tv_address)).setText(bundle.getString("communitys") + bundle.getString("blocks")
                + bundle.getString("STRCELL") + bundle.getString("units"));
        rgType = (RadioGroup) findViewById(R.id.rg_type);
        findViewById(R.id.regis_back).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regis_back:
                finish();
                break;
            case R.id.btn_submit:
                // Any id other than rb_owner or rb_family, including -1 when nothing is checked,
                // maps to "T".
                int checked = rgType.getCheckedRadioButtonId();
                // The mobile number also goes to postMap as its third argument.
                String mobile = PrefrenceUtils.getStringUser("MOBILE", this);
                Map<String, String> map = new HashMap<String, String>();
                map.put("MOBILE", mobile);
                map.put("UNITID", bundle.getString("UNITID"));
                // O 业主，F 家属，T 租户
                map.put("USERTYPE", checked == R.id.rb_owner ? "O" : checked == R.id.rb_family ? "F" : "T");
                okHttpUtil.postMap(Http.AUTHENTICATION, map, mobile, new OkHttpUtil.HttpCallBack() {
                    @Override
                    public void onSusscess(String json) {
                        OnResponse(json, 1);
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void OnResponse(String json, int flag) {
        // A null json skips parsing and takes the same toast as an unparsed reply.
        BaseModel base = json == null ? null : DataPaser.json2Bean(json, BaseModel.class);
        if (base == null) {
            // Toasts use the application context, so the message can still show after finish()
            // below.
            ToastUtil.showMessage(getApplicationContext(), "网络异常");
            return;
        }
        ToastUtil.showMessage(getApplicationContext(), base.getMsg());
        if ("101".equals(base.getCode())) {
            // 首页重新同步房屋（业主即时通过，其他身份审核中）
            MainActivity.isgetHous = true;
            // Runs before finish(), so both the earlier screen and this one are handled in the
            // same reply.
            MyActivityManager.getInstance().killActivity(HousingAuthorityActivity.class);
            finish();
        }
    }
}
