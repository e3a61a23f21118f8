/*
 * Submits a parking-space application. On submit, the name, mobile number and plate are trimmed
 * and checked in that order, then posted with the user id and community id from preferences. Any
 * parsed answer's message is shown, and code 101 closes the screen. The back button and the submit
 * button share one click handler, which tells them apart by view id.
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
 * 车位申请：姓名、手机号码、车牌号，提交后回到申请列表
 */
public class StallApplyAddActivity extends BaseActivity implements View.OnClickListener, HttpListener {
	private EditText etName, etMobile, etCarNo;
	private OkHttpUtil okHttpUtil = new OkHttpUtil();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stall_apply_add_layout);
		etName = (EditText) findViewById(R.id.et_name);
		etMobile = (EditText) findViewById(R.id.et_mobile);
		etCarNo = (EditText) findViewById(R.id.et_carno);
		findViewById(R.id.regis_back).setOnClickListener(this);
		findViewById(R.id.tv_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.regis_back) {
			finish();
			return;
		}
		// Values are trimmed, so a field holding only spaces counts as empty. For example, once
		// name and mobile are filled, a plate of "  " shows the plate message.
		String name = etName.getText().toString().trim(), mobile = etMobile.getText().toString().trim(),
				carNo = etCarNo.getText().toString().trim();
		if (name.equals("")) {
			ToastUtil.showMessage(this, "姓名不能为空");
		} else if (mobile.equals("")) {
			ToastUtil.showMessage(this, "手机号码不能为空");
		} else if (carNo.equals("")) {
			ToastUtil.showMessage(this, "车牌号不能为空");
		} else {
			// The user id goes into the form as USERID and is also passed as postMap's third
			// argument.
			String userId = PrefrenceUtils.getStringUser("userId", this);
			Map<String, String> map = new HashMap<>();
			map.put("USERID", userId);
			map.put("COMMUNITYID", PrefrenceUtils.getStringUser("COMMUNITYID", this));
			map.put("NAME", name);
			map.put("MOBILE", mobile);
			map.put("CARNO", carNo);
			okHttpUtil.postMap(Http.ADDCARAPPLY, map, userId, new OkHttpUtil.HttpCallBack() {
				@Override
				public void onSusscess(String json) {
					OnResponse(json, 1);
				}
			});
		}
	}

	@Override
	public void OnResponse(String json, int type) {
		// A null answer, or one that parses to null, shows nothing and keeps the form open for
		// another try.
		BaseModel model = json == null ? null : DataPaser.json2Bean(json, BaseModel.class);
		if (model != null) {
			ToastUtil.showMessage(this, model.getMsg());
			if ("101".equals(model.getCode())) {
				finish();
			}
		}
	}
}
