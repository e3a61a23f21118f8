/*
 * Manages the indoor unit's scenes: lists them, adds one from the add button, and edits or deletes
 * one after a long press. Every request goes through call, which appends ISUSED=A and routes the
 * answer by code. Code 1 fills the list. Code 2 shows the server's message and, when the answer
 * code is 101, reloads the list with a new code 1 call. The long-press dialog reports back through
 * getChoiceData to delete or goEditWindow to edit; the add and edit popups return their results
 * through getNameImage and getNameImage2.
 */
package com.mitenix.xiaoliankaimen;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.mitenix.util.DataPaser;
import com.mitenix.util.OkHttpUtil;
import com.mitenix.util.PrefrenceUtils;
import com.mitenix.xiaoliankaimen.adapter.SmartQuyuAdapter;
import com.mitenix.xiaoliankaimen.base.HttpListener;
import com.mitenix.xiaoliankaimen.dialog.ToastUtil;
import com.mitenix.xiaoliankaimen.popuwindow.AddSelectName;
import com.mitenix.xiaoliankaimen.popuwindow.EditQyPopuWindow;
import com.mitenix.xiaoliankaimen.view.EditAndDelDialog;
import com.mitenix.xiaoliankaimen.vo.BaseModel;
import com.mitenix.xiaoliankaimen.vo.RsSmartQuyuList;
import com.mitenix.xiaoliankaimen.vo.SmartQuyu;

import java.util.ArrayList;
import java.util.List;

/**
 * Scene settings: the unit's scenes (ISUSED A) added, renamed and deleted with the area popups.
 */
public class SmartHomeChangjingSetActivity extends BaseActivity implements HttpListener, View.OnClickListener,
		AddSelectName.OnNameImageListener, EditQyPopuWindow.OnNameImageListener2, EditAndDelDialog.onCheckedChanged {

	private static final String URL = "http://203.0.113.10:8080/ylcloud/appIndoorUnit/";
	private List<SmartQuyu> scenes = new ArrayList<>();
	private SmartQuyuAdapter adapter;
	private View addView;
	/**
	 * The indoor unit id is read once in onCreate from preferences. It is used in every request
	 * path and passed as getJson's second argument.
	 */
	private String unit;
	private OkHttpUtil okHttpUtil = new OkHttpUtil();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smart_list);
		unit = PrefrenceUtils.getStringUser("INDOORUNITID", getApplicationContext());
		((TextView) findViewById(R.id.title)).setText("场景设置");
		findViewById(R.id.regis_back).setOnClickListener(this);
		addView = findViewById(R.id.add);
		addView.setVisibility(View.VISIBLE);
		addView.setOnClickListener(this);
		ListView list = (ListView) findViewById(R.id.list);
		adapter = new SmartQuyuAdapter(this, scenes);
		list.setAdapter(adapter);
		list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				SmartQuyu.QuyuMaster m = scenes.get(position).getMaster();
				EditAndDelDialog dialog = new EditAndDelDialog(SmartHomeChangjingSetActivity.this, R.style.dialog, 1);
				dialog.setPosition(position);
				dialog.setRid(m.getRID());
				dialog.setNameVal(m.getSCENENAME());
				// ICONURL holds the icon index as decimal text, the same index that addScene and
				// editScene send as ICONURL.
				dialog.setImgIndex(Integer.parseInt(m.getICONURL()));
				dialog.setOnCheckedChanged(SmartHomeChangjingSetActivity.this);
				dialog.show();
				return true;
			}
		});
		call("getScene.do?INDOORUNITID=" + unit, 1);
	}

	/** Calls the server with ISUSED A (scenes): 1 answers the list, 2 an add, edit or delete. */
	private void call(String path, final int code) {
		// Every path already carries a query string, so ISUSED is joined with &. For example,
		// getScene.do?INDOORUNITID=5 becomes getScene.do?INDOORUNITID=5&ISUSED=A.
		okHttpUtil.getJson(URL + path + "&ISUSED=A", unit, new OkHttpUtil.HttpCallBack() {
			@Override
			public void onSusscess(String result) {
				OnResponse(result, code);
			}
		});
	}

	@Override
	public void OnResponse(String result, int code) {
		if (result == null) {
			return;
		}
		if (code == 1) {
			RsSmartQuyuList rs = DataPaser.json2Bean(result, RsSmartQuyuList.class);
			if ("101".equals(rs.getCode())) {
				// The field is replaced so that long-press and delete positions index the same
				// list the adapter now shows.
				scenes = rs.getData();
				adapter.setDeviceInfos(scenes);
			}
		} else {
			BaseModel base = DataPaser.json2Bean(result, BaseModel.class);
			ToastUtil.showMessage(this, base.getMsg());
			if ("101".equals(base.getCode())) {
				call("getScene.do?INDOORUNITID=" + unit, 1);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.regis_back) {
			finish();
		} else {
			// Any click other than back comes from the add view, the only other view given this
			// listener.
			new AddSelectName(this, v).setNameImageListener(this);
		}
	}

	@Override
	public void getNameImage(String name, int index) {
		// The name is URL-encoded because it travels in the query string, where spaces or Chinese
		// text must be escaped.
		call("addScene.do?INDOORUNITID=" + unit + "&SCENENAME=" + Uri.encode(name) + "&ICONURL=" + index, 2);
	}

	@Override
	public void getNameImage2(String rid, String name, int index) {
		call("editScene.do?RID=" + rid + "&SCENENAME=" + Uri.encode(name) + "&ICONURL=" + index, 2);
	}

	@Override
	public void getChoiceData(int position) {
		// Deletion is sent by unit id and scene name, taking the name from the list at the
		// position the dialog was given.
		call("delScene.do?INDOORUNITID=" + unit + "&SCENENAME=" + Uri.encode(scenes.get(position).getMaster().getSCENENAME()), 2);
	}

	@Override
	public void goEditWindow(int position, View v, String rid, String name, int index) {
		// The edit popup is anchored on the add view and seeded with the row's RID, name and icon
		// index.
		new EditQyPopuWindow(this, addView, rid, name, index).setNameImageListener2(this);
	}
}
