/*
 * Lists the Bluetooth locks for the user's stored community, block, cell and unit, and sends an
 * open request for the one tapped. onCreate fetches the list as request 1. A tap takes the lock at
 * that position in locks and calls openDoor as request 2. OnResponse tells the two apart by what:
 * for 1 it replaces locks and rebuilds the adapter from the lock names, and for 2 it shows the
 * server's message.
 */
package com.mitenix.xiaoliankaimen;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mitenix.util.DataPaser;
import com.mitenix.util.OkHttpUtil;
import com.mitenix.util.PrefrenceUtils;
import com.mitenix.xiaoliankaimen.base.HttpListener;
import com.mitenix.xiaoliankaimen.dialog.ToastUtil;
import com.mitenix.xiaoliankaimen.vo.BaseModel;
import com.mitenix.xiaoliankaimen.vo.RsUsersKeysListResultVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙开门：本单元可用的蓝牙门锁，点选一把开门
 */
public class BlueToothActivity extends BaseActivity implements HttpListener, AdapterView.OnItemClickListener {
	private ListView lvLock;
	private List<RsUsersKeysListResultVO.UsersKeys> locks = new ArrayList<>();
	private OkHttpUtil okHttpUtil = new OkHttpUtil();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blue_tooth);
		findViewById(R.id.regis_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		lvLock = (ListView) findViewById(R.id.lv_lock);
		lvLock.setOnItemClickListener(this);
		String COMMUNITYID = PrefrenceUtils.getStringUser("COMMUNITYID", this);
		// COMMUNITYID and BLOCKID fall back to "0" while CELLID and UNITID fall back to "",
		// because they are read through different getters.
		okHttpUtil.getJson("http://203.0.113.10:8080/ylcloud/appcity/getBlueTooth.do?COMMUNITYID=" + COMMUNITYID
				+ "&BLOCKID=" + PrefrenceUtils.getStringUser("BLOCKID", this) + "&CELLID=" + PrefrenceUtils.getStringUser_("CELLID", this)
				+ "&UNITID=" + PrefrenceUtils.getStringUser_("UNITID", this), COMMUNITYID, new OkHttpUtil.HttpCallBack() {
			@Override
			public void onSusscess(String result) {
				OnResponse(result, 1);
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String USERID = PrefrenceUtils.getStringUser("userId", this);
		// position indexes locks directly, since the adapter rows are built from locks in the same
		// order. No rows exist before a list reply with code "101".
		okHttpUtil.getJson("http://203.0.113.10:8080/ylcloud/appcity/openDoor.do?LOCKMAC=" + locks.get(position).getLOCKMAC()
				+ "&USERID=" + USERID, USERID, new OkHttpUtil.HttpCallBack() {
			@Override
			public void onSusscess(String result) {
				OnResponse(result, 2);
			}
		});
	}

	@Override
	public void OnResponse(String result, int what) {
		// A null result for either request shows the network error toast.
		if (result == null) {
			ToastUtil.showMessage(this, "网络异常");
			return;
		}
		if (what == 1) {
			RsUsersKeysListResultVO vo = DataPaser.json2Bean(result, RsUsersKeysListResultVO.class);
			if (vo != null && "101".equals(vo.getCode())) {
				// Replaced as a whole, so locks and the adapter rows keep the same order and size.
				locks = vo.getData();
				List<String> names = new ArrayList<>();
				for (RsUsersKeysListResultVO.UsersKeys lock : locks) {
					names.add(lock.getLOCKNAME());
				}
				lvLock.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
				// An empty list still gets its (empty) adapter, followed by a toast.
				if (names.isEmpty()) {
					ToastUtil.showMessage(this, "当前没有蓝牙门锁");
				}
			}
		} else {
			// For the open reply, any parsed message is shown whatever its code; an unparsed reply
			// shows nothing.
			BaseModel model = DataPaser.json2Bean(result, BaseModel.class);
			if (model != null) {
				ToastUtil.showMessage(this, model.getMsg());
			}
		}
	}
}
