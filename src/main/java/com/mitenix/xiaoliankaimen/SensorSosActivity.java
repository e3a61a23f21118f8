/*
 * Shows one SOS device from the "info" extra with the alarm records the server returns for it.
 * onCreate fills the header lines, creates an empty list, calls initDatabase, binds RecordAdapter
 * and starts initData. initData queries by stored indoor unit id and sensor UID, and its callback
 * forwards the reply to OnResponse as flag 1. OnResponse replaces the records field the adapter
 * reads and calls notifyDataSetChanged so the rows are rebuilt.
 */
package com.mitenix.xiaoliankaimen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mitenix.util.DataPaser;
import com.mitenix.util.OkHttpUtil;
import com.mitenix.util.PrefrenceUtils;
import com.mitenix.util.Util;
import com.mitenix.xiaoliankaimen.base.HttpListener;
import com.mitenix.xiaoliankaimen.vo.RsRecord;
import com.mitenix.xiaoliankaimen.vo.SmartControl;

import java.util.ArrayList;

public class SensorSosActivity extends BaseActivity implements HttpListener{
	private TextView tv_name;
	private TextView tv_deviceState;
	private TextView tv_electricity;
	private TextView tv_tamper;
	private SmartControl deviceInfo;
	private ListView lv_record;
	private RecordAdapter recordAdapter;
	private OkHttpUtil okHttpUtil = new OkHttpUtil();
	/**
	 * RecordAdapter reads this field directly on each call, so it must never be null while the
	 * ListView is attached.
	 */
	private ArrayList<RsRecord.RecordVo> records;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sensor_sos_main);
		// The intent must carry a SmartControl under "info"; the header code dereferences it
		// straight away.
		deviceInfo = (SmartControl) getIntent().getSerializableExtra("info");
		lv_record = (ListView) findViewById(R.id.lv_record);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_deviceState = (TextView) findViewById(R.id.tv_deviceState);
		tv_electricity = (TextView) findViewById(R.id.tv_electricity);
		tv_tamper = (TextView) findViewById(R.id.tv_tamper);
		tv_name.setText(deviceInfo.getDEVICENAME());
		tv_tamper.setText("防拆:"+deviceInfo.getTAMPER());
		tv_electricity.setText("电量:"+deviceInfo.getBATTERY());
		// A state of "1" is shown as 报警 (alarm), anything else as 正常 (normal); the literal-first
		// check tolerates a null state.
		tv_deviceState.setText("状态:"+("1".equals(deviceInfo.getDEVICESTATE())?"报警":"正常"));
		recordAdapter = new RecordAdapter();
		// Assigned before setAdapter because the ListView calls getCount as soon as the adapter is
		// set.
		records = new ArrayList<RsRecord.RecordVo>();
		initDatabase();
		lv_record.setAdapter(recordAdapter);
		findViewById(R.id.regis_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		initData();
	}
	private void initData(){
		//获取室内机ID
		String indoorUnitId = PrefrenceUtils.getStringUser("INDOORUNITID", getApplicationContext());
		
		// CELLID uses the sensor UID, or "0" if the UID is empty, so "B2" yields CELLID=B2 and ""
		// yields CELLID=0.
		okHttpUtil.getJson("http://203.0.113.10:8080/ylcloud/appIndoorUnit/getIndoorUnitCellAlarm.do?INDOORUNITID=" + indoorUnitId + "&CELLID=" +
				(Util.isNotEmpty(deviceInfo.getUID()) ?  deviceInfo.getUID() : "0"), indoorUnitId, new OkHttpUtil.HttpCallBack() {

			@Override
			public void onSusscess(String result) {
				OnResponse(result, 1);
			}
		});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	

	@Override
	public void OnResponse(String result, int flag) {
		// Flags other than 1 and null replies are ignored; a parsed reply is applied only when its
		// code is "101".
		if(result != null){
			switch (flag) {
			case 1:
				RsRecord rsRecord = DataPaser.json2Bean(result, RsRecord.class);
				if (rsRecord != null && "101".equals(rsRecord.getCode())) { 
					// Replacing the field and then notifying is enough, since the adapter keeps no
					// list of its own.
					records = rsRecord.getData();
					recordAdapter.notifyDataSetChanged();
				}
				break;
			}
		}
	}
	private void initDatabase() {
	}
	class RecordAdapter extends BaseAdapter{
		private final class ViewHolder {
			private TextView tv_name_state;
			private TextView tv_time;	
		}
		@Override
		public int getCount() {
			return records.size();
		}

		@Override
		public Object getItem(int position) {
			return records.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			 // New rows come from sensor_door_item with a ViewHolder stored in the tag; recycled
			 // rows fetch that holder back instead of searching the view again.
			 if (convertView == null) {
				convertView = LayoutInflater.from(SensorSosActivity.this).inflate(R.layout.sensor_door_item,
						null);
				holder = new ViewHolder();
				holder.tv_name_state = (TextView) convertView.findViewById(R.id.tv_name_state);
				holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();	
			}
			 RsRecord.RecordVo record = records.get(position);
			if (deviceInfo != null) {
				// The text is name and content joined by "--", for example "Lobby--help", and the
				// second line shows the add time.
				holder.tv_name_state.setText(record.getDEVICENAME()+"--"+record.getCONTENT());
				holder.tv_time.setText(record.getADDTIME());
			}
			return convertView;
		}
		
		
	}
}
