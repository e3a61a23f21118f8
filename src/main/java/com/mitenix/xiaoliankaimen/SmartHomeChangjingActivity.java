/*
 * Lists the indoor unit's scenes and runs one when it is tapped. onCreate fetches the list once,
 * using the unit id from preferences and ISUSED=A. A tap turns the scene's details into
 * "cell:state" strings and broadcasts them as a type 2 smart.control command, which
 * SmartControlReceiver hands to the indoor unit. The unit's answer returns as an UPDATE_STATE
 * broadcast, which this screen's own receiver shows as a toast; that receiver is registered from
 * onCreate until onDestroy.
 */
package com.mitenix.xiaoliankaimen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.mitenix.xiaoliankaimen.vo.RsSceneList;
import com.mitenix.xiaoliankaimen.vo.SceneList;

import java.util.ArrayList;
import java.util.List;

/**
 * The unit's scenes; a tap runs one through the indoor unit.
 */
public class SmartHomeChangjingActivity extends BaseActivity implements HttpListener {

	private List<SceneList> scenes = new ArrayList<>();
	private SceneSwichAdapter adapter;
	private OkHttpUtil okHttpUtil = new OkHttpUtil();

	/**
	 * Every UPDATE_STATE broadcast heard while this screen lives is read as a scene result: type
	 * "1" means success, and anything else, including a missing extra, means failure.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			ToastUtil.showMessage(SmartHomeChangjingActivity.this, "1".equals(intent.getStringExtra("type")) ? "场景已执行" : "场景执行失败");
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smart_list);
		// Registering the app-wide command receiver here gives the smart.control broadcast sent on
		// tap a listener; register does nothing if it is already registered on this application.
		SmartControlReceiver.register(this);
		registerReceiver(receiver, new IntentFilter(BaseIRActivity.UPDATE_STATE));
		((TextView) findViewById(R.id.title)).setText("场景模式");
		findViewById(R.id.regis_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ListView list = (ListView) findViewById(R.id.list);
		adapter = new SceneSwichAdapter(this, scenes, null, 0);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				List<SceneList.SceneDetail> detail = scenes.get(position).getDetail();
				String[] cells = new String[detail.size()];
				for (int i = 0; i < cells.length; i++) {
					// Each detail becomes "CELLID:STATE". Two details, cell 12 with state 1 and
					// cell 7 with state 0, give {"12:1", "7:0"}; a scene with no details sends an
					// empty array.
					cells[i] = detail.get(i).getCELLID() + ":" + detail.get(i).getSTATE();
				}
				Intent intent = new Intent("smart.control");
				intent.putExtra("type", 2);
				intent.putExtra("cells", cells);
				sendBroadcast(intent);
			}
		});
		String unit = PrefrenceUtils.getStringUser("INDOORUNITID", getApplicationContext());
		okHttpUtil.getJson("http://203.0.113.10:8080/ylcloud/appIndoorUnit/getScene.do?INDOORUNITID=" + unit + "&ISUSED=A", unit,
				new OkHttpUtil.HttpCallBack() {
					@Override
					public void onSusscess(String result) {
						OnResponse(result, 1);
					}
				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	@Override
	public void OnResponse(String result, int code) {
		if (result == null) {
			return;
		}
		RsSceneList rs = DataPaser.json2Bean(result, RsSceneList.class);
		if ("101".equals(rs.getCode())) {
			// The field is replaced as well as handed to the adapter, because the tap handler
			// looks up positions in this field.
			scenes = rs.getData();
			adapter.setSenceInfos(scenes);
			adapter.notifyDataSetChanged();
		} else {
			ToastUtil.showMessage(this, rs.getMsg());
		}
	}
}
