/*
 * Lists the indoor unit's IR gateways and opens one when it is tapped. onCreate requests all of
 * the unit's cells with no area filter. On answer code 101 it keeps only the TYPE H cells; any
 * other code is shown as a toast. A tap passes the chosen gateway as deviceInfo to
 * SmartHomeHongwaiChildActivity.
 */
package com.mitenix.xiaoliankaimen;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.mitenix.util.DataPaser;
import com.mitenix.util.OkHttpUtil;
import com.mitenix.util.PrefrenceUtils;
import com.mitenix.xiaoliankaimen.adapter.SceneSwichAdapter;
import com.mitenix.xiaoliankaimen.base.HttpListener;
import com.mitenix.xiaoliankaimen.dialog.ToastUtil;
import com.mitenix.xiaoliankaimen.vo.RsSmartControlList;
import com.mitenix.xiaoliankaimen.vo.SmartControl;

import java.util.ArrayList;
import java.util.List;

/**
 * The unit's IR remotes (its IR gateways, TYPE H); a tap opens one to learn keys and save remotes.
 */
public class SmartHomeHongwaiActivity extends BaseActivity implements HttpListener {

	private List<SmartControl> remotes = new ArrayList<>();
	private SceneSwichAdapter adapter;
	private OkHttpUtil okHttpUtil = new OkHttpUtil();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smart_list);
		((TextView) findViewById(R.id.title)).setText("红外遥控");
		findViewById(R.id.regis_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ListView list = (ListView) findViewById(R.id.list);
		adapter = new SceneSwichAdapter(this, remotes, null);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("deviceInfo", remotes.get(position));
				openActivity(SmartHomeHongwaiChildActivity.class, bundle);
			}
		});
		String unit = PrefrenceUtils.getStringUser("INDOORUNITID", getApplicationContext());
		okHttpUtil.getJson("http://203.0.113.10:8080/ylcloud/appIndoorUnit/getIndoorUnitCell.do?INDOORUNITID=" + unit, unit,
				new OkHttpUtil.HttpCallBack() {
					@Override
					public void onSusscess(String result) {
						OnResponse(result, 1);
					}
				});
	}

	@Override
	public void OnResponse(String result, int code) {
		// A null answer leaves the list as it was.
		if (result == null) {
			return;
		}
		RsSmartControlList rs = DataPaser.json2Bean(result, RsSmartControlList.class);
		if ("101".equals(rs.getCode())) {
			// The list object is cleared and refilled rather than replaced, so it stays the one
			// given to the adapter's constructor and read by the tap handler.
			remotes.clear();
			for (SmartControl d : rs.getData()) {
				// Only TYPE H cells are kept; for example, an answer with types H, P and C leaves
				// one row.
				if ("H".equals(d.getTYPE())) {
					remotes.add(d);
				}
			}
			adapter.notifyDataSetChanged();
		} else {
			ToastUtil.showMessage(this, rs.getMsg());
		}
	}
}
