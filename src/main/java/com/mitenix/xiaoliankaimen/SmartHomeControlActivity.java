/*
 * Shows the devices of one area, which arrives as the deviceInfo extra, and opens a screen for the
 * tapped device. onCreate requests the area's cells using the unit id from preferences and the
 * area's RID as AREAID. An answer with code 101 replaces the list; any other answer is shown as a
 * toast. Tapping a TYPE P device opens the scene-switch control with the device as deviceInfo.
 * Tapping a sensor type opens its sensor screen with the device as info, and other types do
 * nothing.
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
import com.mitenix.xiaoliankaimen.vo.SmartQuyu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * An area's devices; a sensor opens its screen, a scene switch (TYPE P) its control.
 */
public class SmartHomeControlActivity extends BaseActivity implements HttpListener {

	/** Sensor types and their screens: door, gas, human, smoke, SOS, water, temperature/humidity. */
	private static final List<String> SENSORS = Arrays.asList("C", "D", "E", "F", "G", "J", "K");
	/**
	 * Parallel to SENSORS by index: type "F" sits at index 3, so it opens SensorSmokeActivity. The
	 * two lists must keep the same order and length.
	 */
	private static final Class<?>[] SCREENS = {SensorDoorActivity.class, SensorGasActivity.class, SensorHumanActivity.class,
			SensorSmokeActivity.class, SensorSosActivity.class, SensorWaterActivity.class, SensorThtbActivity.class};

	private List<SmartControl> devices = new ArrayList<>();
	private SceneSwichAdapter adapter;
	private OkHttpUtil okHttpUtil = new OkHttpUtil();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smart_list);
		// The area must be present in the intent: its name becomes the title and its RID filters
		// the request.
		SmartQuyu area = (SmartQuyu) getIntent().getSerializableExtra("deviceInfo");
		((TextView) findViewById(R.id.title)).setText(area.getMaster().getSCENENAME());
		findViewById(R.id.regis_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ListView list = (ListView) findViewById(R.id.list);
		adapter = new SceneSwichAdapter(this, devices, null);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SmartControl d = devices.get(position);
				Bundle bundle = new Bundle();
				if ("P".equals(d.getTYPE())) {
					bundle.putSerializable("deviceInfo", d);
					openActivity(SmartSceneSwichControlActivity.class, bundle);
				} else if (SENSORS.contains(d.getTYPE())) {
					bundle.putSerializable("info", d);
					// indexOf finds the type's place in SENSORS, which picks the screen at the
					// same place in SCREENS.
					openActivity(SCREENS[SENSORS.indexOf(d.getTYPE())], bundle);
				}
			}
		});
		String unit = PrefrenceUtils.getStringUser("INDOORUNITID", getApplicationContext());
		okHttpUtil.getJson("http://203.0.113.10:8080/ylcloud/appIndoorUnit/getIndoorUnitCell.do?INDOORUNITID=" + unit
				+ "&AREAID=" + area.getMaster().getRID(), unit, new OkHttpUtil.HttpCallBack() {
			@Override
			public void onSusscess(String result) {
				OnResponse(result, 1);
			}
		});
	}

	@Override
	public void OnResponse(String result, int code) {
		if (result == null) {
			return;
		}
		RsSmartControlList rs = DataPaser.json2Bean(result, RsSmartControlList.class);
		if ("101".equals(rs.getCode())) {
			devices = rs.getData();
			adapter.setDeviceInfos(devices);
			adapter.notifyDataSetChanged();
		} else {
			ToastUtil.showMessage(this, rs.getMsg());
		}
	}
}
