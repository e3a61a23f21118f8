/*
 * Posts one text entry to the server. Tapping send trims the input, rejects empty text, and posts
 * the stored user and community ids along with the content. The reply reaches OnResponse, which
 * shows the server's message. On code "101", OnResponse also sets NeighborhoodActivity.isRefresh
 * and closes the screen.
 */
package com.mitenix.xiaoliankaimen;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.mitenix.util.DataPaser;
import com.mitenix.util.OkHttpUtil;
import com.mitenix.util.PrefrenceUtils;
import com.mitenix.xiaoliankaimen.base.HttpListener;
import com.mitenix.xiaoliankaimen.dialog.ToastUtil;
import com.mitenix.xiaoliankaimen.vo.BaseModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 发布邻友圈动态，成功后邻友圈刷新
 */
public class AddNeighborhoodActivity extends BaseActivity implements View.OnClickListener, HttpListener {

	private EditText et_content;
	private OkHttpUtil okHttpUtil = new OkHttpUtil();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_neighborhood_layout);
		et_content = (EditText) findViewById(R.id.et_content);
		findViewById(R.id.regis_back).setOnClickListener(this);
		findViewById(R.id.tv_send).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regis_back:
			finish();
			break;
		case R.id.tv_send:
			String content = et_content.getText().toString().trim();
			if (content.isEmpty()) {
				ToastUtil.showMessage(this, "请输入内容");
				return;
			}
			// Missing ids come back as "0" from getStringUser and are sent as that value.
			String userId = PrefrenceUtils.getStringUser("userId", this);
			Map<String, String> params = new HashMap<>();
			params.put("USERID", userId);
			params.put("COMMUNITYID", PrefrenceUtils.getStringUser("COMMUNITYID", this));
			params.put("CONTENT", content);
			// The reply goes to OnResponse as code 1; this screen makes no other request.
			okHttpUtil.postMap("http://203.0.113.10:8080/ylcloud/appcf/addUfrienddatas.do", params, userId,
					new OkHttpUtil.HttpCallBack() {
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
	public void OnResponse(String json, int code) {
		// A reply that does not parse gives null and the network error toast.
		BaseModel model = DataPaser.json2Bean(json, BaseModel.class);
		if (model == null) {
			ToastUtil.showMessage(this, "网络异常");
			return;
		}
		ToastUtil.showMessage(this, model.getMsg());
		// Only this code closes the screen. Any other code leaves the text in place so it can be
		// sent again.
		if ("101".equals(model.getCode())) {
			NeighborhoodActivity.isRefresh = true;
			finish();
		}
	}
}
