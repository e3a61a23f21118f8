/*
 * Shows the signed-in user's saved addresses and lets them be added, edited or deleted. The list
 * is fetched on every onResume, so returning from AddressEditActivity after a save shows fresh
 * data; it is also fetched after a pull-to-refresh. Replies reach OnResponse tagged 1 for a list
 * load and 2 for a delete. listVo keeps the last parsed list, and item click, long click and
 * getChoiceData all index into its data by list position.
 */
package com.mitenix.xiaoliankaimen;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.mitenix.util.DataPaser;
import com.mitenix.util.OkHttpUtil;
import com.mitenix.util.PrefrenceUtils;
import com.mitenix.xiaoliankaimen.adapter.AddressManageAdapter1;
import com.mitenix.xiaoliankaimen.base.HttpListener;
import com.mitenix.xiaoliankaimen.dialog.ToastUtil;
import com.mitenix.xiaoliankaimen.view.CommonHintDialog;
import com.mitenix.xiaoliankaimen.vo.AddressListVo;
import com.mitenix.xiaoliankaimen.vo.BaseModel;


public class AddressManageActivity1 extends BaseActivity implements
		View.OnClickListener, HttpListener, CommonHintDialog.onCheckedChanged {
	public ListView lv_address_manage; 
	private AddressManageAdapter1 addressManageAdapter;
	/**
	 * Replaced by every parsed list reply; on success the adapter is rebuilt from its data, so
	 * list positions map straight onto it.
	 */
	private AddressListVo listVo;	
	private OkHttpUtil okHttpUtil = new OkHttpUtil();
	private ImageView iv_isDefault;
  	private SwipeRefreshLayout main_srl_view;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address_manage1_activity_layout);
		initView();
	}

	protected void initView() {
		main_srl_view = (SwipeRefreshLayout) findViewById(R.id.main_srl_view);
		iv_isDefault = (ImageView) findViewById(R.id.isdefault);
		main_srl_view
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// The spinner stays for 2000 ms before the reload; the isDestroyed check
						// keeps the delayed task from touching views once the activity is gone.
						main_srl_view.postDelayed(new Runnable() {
							@Override
							@SuppressLint("NewApi")
							public void run() {
								if (!isDestroyed()) {
									main_srl_view.setRefreshing(false);
									initData();
								}
							}
						}, 2000);
					}
				});
		// 设置加载指示器的颜色,会循环显示定义的颜色
		main_srl_view.setColorSchemeResources(R.color.black, R.color.black,
				R.color.black);

		// 这里是设置背景颜色
		main_srl_view
				.setProgressBackgroundColorSchemeResource(R.color.white);
		lv_address_manage = (ListView) findViewById(R.id.lv_address);
		findViewById(R.id.tv_add_address).setOnClickListener(
				AddressManageActivity1.this);
		findViewById(R.id.regis_back).setOnClickListener(
				AddressManageActivity1.this);
		lv_address_manage.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent it = new Intent(AddressManageActivity1.this,
						AddressEditActivity.class);
				// Passes the clicked AddressList, which puts the edit screen in update mode; the
				// add button at tv_add_address sends no extra.
				it.putExtra("address", listVo.getData().get(position));
				startActivityForResult(it, 1);
			}
		});
		lv_address_manage.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				CommonHintDialog dialog = new CommonHintDialog(
						AddressManageActivity1.this, R.style.dialog, 2);
				dialog.setPosition(position);
				dialog.setOnCheckedChanged(AddressManageActivity1.this);
				dialog.show();
				// Returning true consumes the long press, so the ordinary item click does not also
				// fire.
				return true;
			}

		});
		
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here covers both the first display and the return from the edit screen.
		initData();
	}

	private void initData() {
		String userId = PrefrenceUtils.getStringUser("userId", this);
		// USERID and OPERID are read from stored preferences and sent as query parameters.
		String url = "http://203.0.113.10:8080/ylcloud/appOto/getAdrrByUserId.do?USERID="
				+ userId + "&OPERID="
				+ PrefrenceUtils.getStringUser("OPERID", this);
		okHttpUtil.getJson(url,userId+"",new OkHttpUtil.HttpCallBack() {
			
			@Override
			public void onSusscess(String response) {
				OnResponse(response, 1);
				
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		Intent it;
		switch (v.getId()) {
		case R.id.regis_back:
			finish();
			break;
		case R.id.tv_add_address:
			it = new Intent(AddressManageActivity1.this, AddressEditActivity.class);
			startActivityForResult(it, 1);
			break;
		}

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void OnResponse(String response, int type) {
		if (response != null) {
			switch (type) {
			case 1:
				listVo = DataPaser.json2Bean(response, AddressListVo.class);
				if (listVo != null) {
					// Any code other than "101" empties the list and shows the server message.
					if (listVo.getCode().equals("101")) {
						addressManageAdapter = new AddressManageAdapter1(
								AddressManageActivity1.this, listVo.getData());
						lv_address_manage.setAdapter(addressManageAdapter);
					} else {
						lv_address_manage.setAdapter(null);
						ToastUtil.showMessage(getApplicationContext(),
								listVo.getMsg());
					}
				}
				break;
             case 2:
            	 BaseModel baseModel = DataPaser.json2Bean(response, BaseModel.class);
					if (baseModel != null) {
						String code = baseModel.getCode();
						// A successful delete reloads the whole list instead of removing the row
						// locally; a failed one only shows the message.
						if ("101".equals(code)) {
							initData();
							ToastUtil.showMessage(AddressManageActivity1.this,
									baseModel.getMsg());
						} else {
							ToastUtil.showMessage(AddressManageActivity1.this,
									baseModel.getMsg());
						}
					}
              break;	
			default:
				break;
			}
		}
	}

	@Override
	public void getChoiceData(int position) {
		// Called back by the long-press dialog with the row position. The RID is read from listVo
		// and sent as a query parameter, and the reply is handled as type 2.
		int rid = listVo.getData().get(position).getRID();
		String url = "http://203.0.113.10:8080/ylcloud/appOto/deleteRecevieAdrr.do?RID=" + rid ;
		okHttpUtil.getJson(url,rid+"",new OkHttpUtil.HttpCallBack() {
			
			@Override
			public void onSusscess(String response) {
				OnResponse(response, 2);				
			}
		});
	}
}
