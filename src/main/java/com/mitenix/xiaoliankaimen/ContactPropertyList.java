/*
 * Shows the community's property contacts and dials the one tapped after a confirmation. onCreate
 * requests the list for the stored community id. OnResponse keeps the parsed contacts and builds
 * two-line rows, name over phone, in the same order, so a tap position indexes contacts directly.
 * The empty view shows both before the reply arrives and after a reply with no contacts. A tap
 * opens Util.showAlertDialog, and only the confirm button starts the dialer.
 */
package com.mitenix.xiaoliankaimen;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.mitenix.util.DataPaser;
import com.mitenix.util.OkHttpUtil;
import com.mitenix.util.PrefrenceUtils;
import com.mitenix.util.Util;
import com.mitenix.xiaoliankaimen.base.Http;
import com.mitenix.xiaoliankaimen.base.HttpListener;
import com.mitenix.xiaoliankaimen.vo.RsContact;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 联系物业：小区物业的联系人和电话，点一条拨打
 */
public class ContactPropertyList extends BaseActivity implements HttpListener, AdapterView.OnItemClickListener {

	private ListView listView;
	private List<RsContact.Contact> contacts = new ArrayList<>();
	private OkHttpUtil okHttpUtil = new OkHttpUtil();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.property_list);
		((TextView) findViewById(R.id.title)).setText("联系物业");
		findViewById(R.id.regis_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView empty = (TextView) findViewById(R.id.tv_empty);
		empty.setText("暂无物业联系方式");
		listView = (ListView) findViewById(R.id.lv_list);
		listView.setEmptyView(empty);
		listView.setOnItemClickListener(this);
		String communityId = PrefrenceUtils.getStringUser("COMMUNITYID", this);
		// Http.GETCONTACT is joined directly to the query text, so it must already end with "?" or
		// "&".
		okHttpUtil.getJson(Http.GETCONTACT + "COMMUNITYID=" + communityId, communityId, new OkHttpUtil.HttpCallBack() {
			@Override
			public void onSusscess(String json) {
				OnResponse(json, 1);
			}
		});
	}

	@Override
	public void OnResponse(String json, int flag) {
		RsContact rs = DataPaser.json2Bean(json, RsContact.class);
		// A reply that fails to parse or has another code leaves the list and contacts unchanged,
		// so the empty view stays.
		if (rs == null || !"101".equals(rs.getCode())) {
			return;
		}
		// contacts and the rows below come from the same list, which keeps positions aligned for
		// onItemClick.
		contacts = rs.getData();
		List<Map<String, String>> rows = new ArrayList<>();
		for (RsContact.Contact c : contacts) {
			Map<String, String> row = new HashMap<>();
			row.put("name", c.getCONTACTNAME());
			row.put("tel", c.getTELPHONE());
			rows.add(row);
		}
		listView.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
				new String[] { "name", "tel" }, new int[] { android.R.id.text1, android.R.id.text2 }));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Declared final so the anonymous listener can read it.
		final String tel = contacts.get(position).getTELPHONE();
		Util.showAlertDialog(this, "联系物业", "拨打 " + tel + "？", new Util.OnDialogClickListener() {
			@Override
			public void onPriformClock() {
				// ACTION_DIAL opens the dialer with the number filled in; it does not place the
				// call itself.
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
			}

			@Override
			public void onCancleClock() {
			}
		});
	}
}
