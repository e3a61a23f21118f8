/*
 * Shows two lists, devices and scenes, for the SmartControl passed in the intent, both fetched
 * from the server for the indoor unit id stored in user preferences. inResume requests the device
 * list, and its reply comes back into OnResponse as action 1. Action 1 filters and shows the
 * devices and then requests the scene list, whose reply returns as action 2. So the scene request
 * is made only once a non-null device reply has arrived. Both lists use SceneSwichAdapter and
 * share deviceInfo.
 */
package com.mitenix.xiaoliankaimen;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.mitenix.util.DataPaser;
import com.mitenix.util.OkHttpUtil;
import com.mitenix.util.PrefrenceUtils;
import com.mitenix.xiaoliankaimen.adapter.SceneSwichAdapter;
import com.mitenix.xiaoliankaimen.base.HttpListener;
import com.mitenix.xiaoliankaimen.dialog.ToastUtil;
import com.mitenix.xiaoliankaimen.vo.RsSceneList;
import com.mitenix.xiaoliankaimen.vo.RsSmartControlList;
import com.mitenix.xiaoliankaimen.vo.SceneList;
import com.mitenix.xiaoliankaimen.vo.SmartControl;

import java.util.ArrayList;
import java.util.List;

public class SmartSceneSwichControlActivity extends BaseActivity implements View.OnClickListener, HttpListener {

	private SmartControl deviceInfo;
	private OkHttpUtil okHttpUtil = new OkHttpUtil();
	private ListView lv_sence;
	private ListView lv_device;
	private int isOpen = 0;
	private Context context;
	private ArrayList<SmartControl> deviceInfos;
	private List<SceneList> senceInfos;
	private SceneSwichAdapter senceAdapter;
	private SceneSwichAdapter deviceAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_control_switch);
		// The control read from the "deviceInfo" extra is handed to both adapters below.
		deviceInfo=(SmartControl) getIntent().getSerializableExtra("deviceInfo");
		lv_sence=(ListView) findViewById(R.id.lv_sence);
		lv_device=(ListView) findViewById(R.id.lv_device);
        findViewById(R.id.regis_back).setOnClickListener(this);
		context = this;
		inResume();
		deviceInfos=new ArrayList<SmartControl>();
		senceInfos=new ArrayList<SceneList>();
		// The scene adapter is built with the constructor that takes an extra 0 argument, and the
		// device adapter with the one that does not.
		senceAdapter=new SceneSwichAdapter(SmartSceneSwichControlActivity.this, senceInfos, deviceInfo,0);
		deviceAdapter=new SceneSwichAdapter(SmartSceneSwichControlActivity.this, deviceInfos, deviceInfo);
		lv_device.setAdapter(deviceAdapter);
		lv_sence.setAdapter(senceAdapter);
    }




	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regis_back:
			this.finish();
			break;


		default:
			break;
		}

	}

	public void inResume() {
		String indoorUnitId = PrefrenceUtils.getStringUser("INDOORUNITID", getApplicationContext());
		// The stored id is appended to the query string as it is, with no encoding.
		String url="http://203.0.113.10:8080/ylcloud/appIndoorUnit/getIndoorUnitCell.do?INDOORUNITID="+indoorUnitId;
		okHttpUtil.getJson(url, indoorUnitId, new OkHttpUtil.HttpCallBack() {
			@Override
			public void onSusscess(String result) {
				OnResponse(result, 1);
			}
		});
	}

	@Override
	public void OnResponse(String response, int action) {
		// A null reply ends here, so for action 1 the follow-up scene request is never sent.
		if (response == null) {
			return;
		}
		switch (action) {
		case 1:
			RsSmartControlList res = DataPaser.json2Bean(response, RsSmartControlList.class);
			if ("101".equals(res.getCode())) {
				List<SmartControl> data = res.getData();
				for(SmartControl d:data){
					String t=d.getTYPE();
					// Only these four TYPE values are kept; a reply with types A, B and H1 adds
					// two rows.
					if(t.equals("A")||t.equals("A1")||t.equals("A2")||t.equals("H1")){
						// Rows are appended to the existing list rather than replacing it, so each
						// action-1 reply adds to what is already shown.
						deviceInfos.add(d);
				    }
				}
				deviceAdapter.setDeviceInfos(deviceInfos);
				deviceAdapter.notifyDataSetChanged();
			} else {
				ToastUtil.showMessage(context, res.getMsg());
			}
			// The scene request runs whatever the device reply's code was, and it adds ISUSED=A to
			// the query.
			String indoorUnitId = PrefrenceUtils.getStringUser("INDOORUNITID", getApplicationContext());
			String url="http://203.0.113.10:8080/ylcloud/appIndoorUnit/getScene.do?INDOORUNITID="+indoorUnitId+"&ISUSED=A";
			okHttpUtil.getJson(url, indoorUnitId, new OkHttpUtil.HttpCallBack() {
				@Override
				public void onSusscess(String result) {
					OnResponse(result, 2);
				}
			});
			break;
			case 2:
				RsSceneList res1 = DataPaser.json2Bean(response, RsSceneList.class);
				if ("101".equals(res1.getCode())) {
					// Unlike the device list, the scene list is replaced by the server's list, not
					// appended to.
					senceInfos=res1.getData();
					senceAdapter.setSenceInfos(senceInfos);
					senceAdapter.notifyDataSetChanged();
				} else {
					ToastUtil.showMessage(this, res1.getMsg());
				}
				break;

		default:
			break;
		}
	}

}
