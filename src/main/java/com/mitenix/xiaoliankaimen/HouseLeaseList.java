/*
 * Shows all lease listings and opens HouseLease_detail for the tapped row, passing that listing as
 * the "msg" extra. onCreate requests the full list once. OnResponse stores the parsed result in
 * rsHouseLease and builds the adapter from its data, so the rows and rsHouseLease.getData() share
 * positions. The top-right button opens MyHouseLeaseList.
 */
package com.mitenix.xiaoliankaimen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mitenix.util.DataPaser;
import com.mitenix.util.OkHttpUtil;
import com.mitenix.util.PrefrenceUtils;
import com.mitenix.xiaoliankaimen.adapter.MyHouseLeaseAdapter;
import com.mitenix.xiaoliankaimen.base.HttpListener;
import com.mitenix.xiaoliankaimen.dialog.ToastUtil;
import com.mitenix.xiaoliankaimen.vo.RsHouseLease;

/**
 * 房屋租赁：所有出租房屋，点一行看详情；右上角进我的出租
 */
public class HouseLeaseList extends BaseActivity implements View.OnClickListener, HttpListener {

	private ListView lv_lease;
	private RsHouseLease rsHouseLease;
	private OkHttpUtil okHttpUtil = new OkHttpUtil();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.house_lease_list_layout);
		findViewById(R.id.regis_back).setOnClickListener(this);
		findViewById(R.id.tv_my_lease).setOnClickListener(this);
		lv_lease = (ListView) findViewById(R.id.lv_lease);
		lv_lease.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(HouseLeaseList.this, HouseLease_detail.class);
				// Reads from rsHouseLease, which OnResponse sets; rows only exist after a reply
				// with code "101". HouseLease_detail reads the item back with
				// getSerializableExtra, so it goes in as a Serializable.
				intent.putExtra("msg", rsHouseLease.getData().get(position));
				startActivity(intent);
			}
		});
		String USERID = PrefrenceUtils.getStringUser("userId", this);
		// The URL carries no user or community filter; USERID only goes to okHttpUtil as its
		// second argument.
		okHttpUtil.getJson("http://203.0.113.10:8080/cloud/appcity/getAllLeaseHouse.do", USERID, new OkHttpUtil.HttpCallBack() {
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
		case R.id.tv_my_lease:
			startActivity(new Intent(this, MyHouseLeaseList.class));
			break;
		default:
			break;
		}
	}

	@Override
	public void OnResponse(String json, int request) {
		// A null reply shows the toast and keeps any earlier result and rows.
		if (json == null) {
			ToastUtil.showMessage(this, "网络异常");
			return;
		}
		rsHouseLease = DataPaser.json2Bean(json, RsHouseLease.class);
		if (rsHouseLease != null && "101".equals(rsHouseLease.getCode())) {
			lv_lease.setAdapter(new MyHouseLeaseAdapter(this, rsHouseLease.getData()));
		}
	}
}
