/*
 * Shows the user's repair requests. onResume fetches them by the stored userId, and OnResponse
 * turns each record into a map of title, time, content and picture names for a SimpleAdapter. A
 * custom ViewBinder handles the picture column: it fills a LinearLayout with one 64dp image per
 * comma-separated file name, loaded through the image loader set up in onCreate. The other columns
 * fall through to SimpleAdapter's default text binding.
 */
package com.mitenix.xiaoliankaimen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.mitenix.util.DataPaser;
import com.mitenix.util.OkHttpUtil;
import com.mitenix.util.PrefrenceUtils;
import com.mitenix.util.Util;
import com.mitenix.xiaoliankaimen.adapter.ImageLoadUtils;
import com.mitenix.xiaoliankaimen.base.Http;
import com.mitenix.xiaoliankaimen.base.HttpListener;
import com.mitenix.xiaoliankaimen.vo.RsTrouble;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的报修：标题、内容、状态和图片；右上角新增报修
 */
public class MaintainList extends BaseActivity implements View.OnClickListener, HttpListener {

	private ListView listView;
	/**
	 * Loader state from ImageLoadUtils.initImageLoad, passed back into each loadImage call.
	 */
	private Object[] imageLoadObj;
	private OkHttpUtil okHttpUtil = new OkHttpUtil();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.property_list);
		imageLoadObj = ImageLoadUtils.initImageLoad(this);
		((TextView) findViewById(R.id.title)).setText("物业维修");
		findViewById(R.id.regis_back).setOnClickListener(this);
		findViewById(R.id.tv_add).setVisibility(View.VISIBLE);
		findViewById(R.id.tv_add).setOnClickListener(this);
		TextView empty = (TextView) findViewById(R.id.tv_empty);
		empty.setText("暂无报修记录");
		listView = (ListView) findViewById(R.id.lv_list);
		listView.setEmptyView(empty);
	}

	@Override
	protected void onResume() {
		super.onResume();
		String userId = PrefrenceUtils.getStringUser("userId", this);
		// Fetching in onResume shows a newly added request after returning from the add screen.
		okHttpUtil.getJson(Http.GETMYTROUBLE + "USERID=" + userId, userId, new OkHttpUtil.HttpCallBack() {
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
		case R.id.tv_add:
			startActivity(new Intent(this, MaintainListAdd.class));
			break;
		}
	}

	@Override
	public void OnResponse(String json, int flag) {
		RsTrouble rs = DataPaser.json2Bean(json, RsTrouble.class);
		// A failed parse or a non-"101" code leaves the previous list as it was.
		if (rs == null || !"101".equals(rs.getCode())) {
			return;
		}
		List<Map<String, String>> rows = new ArrayList<>();
		for (RsTrouble.Trouble t : rs.getData()) {
			Map<String, String> row = new HashMap<>();
			// STATE "Y" marks the title as handled; any other value marks it as pending.
			row.put("title", t.getTROUBLETITLE() + ("Y".equals(t.getSTATE()) ? "（已处理）" : "（待处理）"));
			row.put("time", t.getCRETIME());
			row.put("content", t.getREMARK());
			row.put("pics", t.getPICS());
			rows.add(row);
		}
		SimpleAdapter adapter = new SimpleAdapter(this, rows, R.layout.property_item,
				new String[] { "title", "time", "content", "pics" },
				new int[] { R.id.tv_title, R.id.tv_time, R.id.tv_content, R.id.ll_pics });
		adapter.setViewBinder(new SimpleAdapter.ViewBinder() {
			@Override
			public boolean setViewValue(View view, Object data, String text) {
				if (!(view instanceof LinearLayout)) {
					// Returning false lets SimpleAdapter bind the text views itself.
					return false;
				}
				LinearLayout pics = (LinearLayout) view;
				// Row views are reused, so old thumbnails are removed before new ones are added.
				pics.removeAllViews();
				for (String name : text.split(",")) {
					// Empty pieces, as from "a.jpg,,b.jpg" or an empty string, are skipped and get
					// no image view.
					if (!name.isEmpty()) {
						ImageView image = new ImageView(MaintainList.this);
						// 64dp is converted to pixels for each image, giving square thumbnails.
						int side = Util.dip2px(MaintainList.this, 64);
						pics.addView(image, new LinearLayout.LayoutParams(side, side));
						// Each name is appended to Http.FILE_URL to form the image address.
						ImageLoadUtils.loadImage(imageLoadObj, Http.FILE_URL + name, image);
					}
				}
				return true;
			}
		});
		listView.setAdapter(adapter);
	}
}
