/*
 * Lists the user's past suggestions with their replies and sends new ones, reusing the
 * property_list layout with its form shown. initData requests the list as flag 1, and the submit
 * button posts the trimmed text as flag 2; OnResponse handles both. A sent suggestion that gets
 * code "101" clears the input and calls initData again, so the list is rebuilt from the server
 * after each successful send. The user id is read once in onCreate and used by both requests.
 */
package com.mitenix.xiaoliankaimen;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.mitenix.util.DataPaser;
import com.mitenix.util.OkHttpUtil;
import com.mitenix.util.PrefrenceUtils;
import com.mitenix.xiaoliankaimen.base.Http;
import com.mitenix.xiaoliankaimen.base.HttpListener;
import com.mitenix.xiaoliankaimen.dialog.ToastUtil;
import com.mitenix.xiaoliankaimen.vo.BaseModel;
import com.mitenix.xiaoliankaimen.vo.RsSuggestion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 意见建议：我提过的建议（含物业回复），以及提交新建议
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener, HttpListener {

	private ListView listView;
	private EditText etContent;
	private String userId;
	private OkHttpUtil okHttpUtil = new OkHttpUtil();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.property_list);
		((TextView) findViewById(R.id.title)).setText("意见建议");
		findViewById(R.id.regis_back).setOnClickListener(this);
		// ll_form is made visible here; ContactPropertyList uses the same layout without touching
		// it.
		findViewById(R.id.ll_form).setVisibility(View.VISIBLE);
		findViewById(R.id.tv_submit).setOnClickListener(this);
		etContent = (EditText) findViewById(R.id.et_content);
		TextView empty = (TextView) findViewById(R.id.tv_empty);
		empty.setText("暂无建议");
		listView = (ListView) findViewById(R.id.lv_list);
		listView.setEmptyView(empty);
		// getStringUser gives "0" when no id is stored, and that value is sent in both requests.
		userId = PrefrenceUtils.getStringUser("userId", this);
		initData();
	}

	private void initData() {
		okHttpUtil.getJson(Http.GETMYSUGGESTION + "USERID=" + userId, userId, new OkHttpUtil.HttpCallBack() {
			@Override
			public void onSusscess(String json) {
				OnResponse(json, 1);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regis_back:
			finish();
			break;
		case R.id.tv_submit:
			String content = etContent.getText().toString().trim();
			// Whitespace-only input trims to empty and is rejected before any request is made.
			if (content.isEmpty()) {
				ToastUtil.showMessage(this, "请输入您的意见或建议");
				return;
			}
			Map<String, String> map = new HashMap<>();
			map.put("USERID", userId);
			map.put("COMMUNITYID", PrefrenceUtils.getStringUser("COMMUNITYID", this));
			map.put("CONTENT", content);
			okHttpUtil.postMap(Http.ADDSUGGESTION, map, userId, new OkHttpUtil.HttpCallBack() {
				@Override
				public void onSusscess(String json) {
					OnResponse(json, 2);
				}
			});
			break;
		}
	}

	@Override
	public void OnResponse(String json, int flag) {
		// Flag 2 is the submit reply. It returns early, so the list parsing below only handles
		// flag 1.
		if (flag == 2) {
			BaseModel b = DataPaser.json2Bean(json, BaseModel.class);
			if (b != null) {
				ToastUtil.showMessage(this, b.getMsg());
				if ("101".equals(b.getCode())) {
					etContent.setText("");
					// Reloads from the server rather than appending, so the new item shows with
					// the server's time and order.
					initData();
				}
			}
			return;
		}
		RsSuggestion rs = DataPaser.json2Bean(json, RsSuggestion.class);
		// A failed list reply leaves the previous rows in place.
		if (rs == null || !"101".equals(rs.getCode())) {
			return;
		}
		List<Map<String, String>> rows = new ArrayList<>();
		for (RsSuggestion.Suggestion s : rs.getData()) {
			Map<String, String> row = new HashMap<>();
			row.put("content", s.getCONTENT());
			row.put("time", s.getCRETIME());
			// A null or empty reply shows the waiting text; otherwise the reply gets the
			// property-reply prefix.
			row.put("reply", s.getREPLY() == null || s.getREPLY().isEmpty() ? "等待物业回复" : "物业回复：" + s.getREPLY());
			rows.add(row);
		}
		// The three values go to tv_title, tv_time and tv_content of property_item, so the
		// suggestion text fills the title slot and the reply fills the content slot.
		listView.setAdapter(new SimpleAdapter(this, rows, R.layout.property_item,
				new String[] { "content", "time", "reply" },
				new int[] { R.id.tv_title, R.id.tv_time, R.id.tv_content }));
	}
}
