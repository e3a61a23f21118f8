/*
 * Shows property notices for the stored community, block and cell. onCreate builds the query from
 * preferences and fetches once. OnResponse maps each Msg to a title, time and content row for a
 * SimpleAdapter, and the empty view shows when there are no rows.
 */
package com.mitenix.xiaoliankaimen;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.mitenix.util.DataPaser;
import com.mitenix.util.OkHttpUtil;
import com.mitenix.util.PrefrenceUtils;
import com.mitenix.util.Util;
import com.mitenix.xiaoliankaimen.base.Http;
import com.mitenix.xiaoliankaimen.base.HttpListener;
import com.mitenix.xiaoliankaimen.vo.Msg;
import com.mitenix.xiaoliankaimen.vo.RsMsg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 物业通知：用户所在小区、楼栋、单元的通知
 */
public class NoticeList extends BaseActivity implements HttpListener {

	private ListView listView;
	private OkHttpUtil okHttpUtil = new OkHttpUtil();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.property_list);
		((TextView) findViewById(R.id.title)).setText("物业通知");
		findViewById(R.id.regis_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView empty = (TextView) findViewById(R.id.tv_empty);
		empty.setText("暂无通知");
		listView = (ListView) findViewById(R.id.lv_list);
		listView.setEmptyView(empty);
		// 同首页：有楼栋时带楼栋，有单元时再带单元
		String comId = PrefrenceUtils.getStringUser("COMMUNITYID", this);
		String blockId = PrefrenceUtils.getStringUser("BLOCKID", this);
		String cellId = PrefrenceUtils.getStringUser("CELLID", this);
		// An empty block sends 0, and a cell is sent only when a block is present too. For
		// example, an empty block with cell "5" gives BLOCKID=0&CELLID=0.
		String url = Http.GETNOTICE + "COMMUNITYID=" + comId + "&BLOCKID=" + (Util.isNotEmpty(blockId) ? blockId : "0")
				+ "&CELLID=" + (Util.isNotEmpty(blockId) && Util.isNotEmpty(cellId) ? cellId : "0");
		// The community id is the second argument of getJson.
		okHttpUtil.getJson(url, comId, new OkHttpUtil.HttpCallBack() {
			@Override
			public void onSusscess(String json) {
				OnResponse(json, 1);
			}
		});
	}

	@Override
	public void OnResponse(String json, int flag) {
		RsMsg rs = DataPaser.json2Bean(json, RsMsg.class);
		// A failed parse or a non-"101" code sets no adapter, so the empty view stays visible.
		if (rs == null || !"101".equals(rs.getCode())) {
			return;
		}
		List<Map<String, String>> rows = new ArrayList<>();
		for (Msg msg : rs.getData()) {
			Map<String, String> row = new HashMap<>();
			row.put("title", msg.getTITLE());
			row.put("time", msg.getCRETIME());
			row.put("content", msg.getREMARK());
			rows.add(row);
		}
		// The keys and view ids pair up by position: title, time and content fill the three text
		// views.
		listView.setAdapter(new SimpleAdapter(this, rows, R.layout.property_item,
				new String[] { "title", "time", "content" },
				new int[] { R.id.tv_title, R.id.tv_time, R.id.tv_content }));
	}
}
