/*
 * Lists the user's guest passes from the server and lets the user revoke one. onResume calls
 * initData, so the list is fetched on first show and again on returning from GuestPassAddActivity.
 * Pull-to-refresh repeats the fetch after a two-second delay. Both network calls route their JSON
 * into OnResponse, with request type 1 for the list and 2 for a status update, and a successful
 * update triggers a fresh list fetch. delete shows a CommonHintDialog whose callback reaches
 * getChoiceData through the onCheckedChanged interface.
 */
package com.mitenix.xiaoliankaimen;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.mitenix.util.DataPaser;
import com.mitenix.util.OkHttpUtil;
import com.mitenix.util.PrefrenceUtils;
import com.mitenix.xiaoliankaimen.adapter.GuestPassListAdapter;
import com.mitenix.xiaoliankaimen.base.HttpListener;
import com.mitenix.xiaoliankaimen.dialog.ToastUtil;
import com.mitenix.xiaoliankaimen.view.CommonHintDialog;
import com.mitenix.xiaoliankaimen.vo.BaseModel;
import com.mitenix.xiaoliankaimen.vo.RsGuestPass;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class GuestPassActivity extends BaseActivity implements View.OnClickListener,HttpListener,CommonHintDialog.onCheckedChanged{
	private ListView message_listView1;
	private GuestPassActivity mContext;
	RsGuestPass guestPass;
	private SwipeRefreshLayout main_srl_view;
	private OkHttpUtil okHttpUtil = new OkHttpUtil();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.guest_pass_laout);
		mContext=this;
		initView();
	}

	/**
	 * Hands the row position to the hint dialog and registers this activity as its callback, so
	 * the user's confirmation arrives in getChoiceData.
	 */
	public void delete(int position){
		CommonHintDialog dialog = new CommonHintDialog(this, R.style.dialog, 4);
		dialog.setPosition(position);
		dialog.setOnCheckedChanged(this);
		dialog.show();
	}
	@Override
	protected void onResume() {
		super.onResume();
		initData();
	}
	private void initData() {
		// The user id serves both as the query parameter and as the second argument to getJson.
		final String USERID = PrefrenceUtils.getStringUser("userId", mContext);
		okHttpUtil.getJson("http://203.0.113.10:8080/ylcloud/appcity/getMyGuest.do?USERID="+USERID, USERID, new OkHttpUtil.HttpCallBack() {
			@Override
			public void onSusscess(String result) {
				OnResponse(result,1);
			}
		});
	}

	private void initView() {
		message_listView1= (ListView) findViewById(R.id.message_listView1);
		findViewById(R.id.add_maintain).setOnClickListener(this);
		findViewById(R.id.regis_back).setOnClickListener(this);
		main_srl_view = (SwipeRefreshLayout) findViewById(R.id.main_srl_view);
		main_srl_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {

				// The spinner stays visible for 2000 ms before the reload, and the isDestroyed
				// check keeps the delayed task from touching views after the activity has gone.
				main_srl_view.postDelayed(new Runnable() {

					@Override
					public void run() {
						if(!isDestroyed()){
							// 刷新消息
							main_srl_view.setRefreshing(false);
							initData();
						}

					}
				}, 2000);

			}
		});
		// 设置下拉进度的主题颜色
		main_srl_view.setColorSchemeResources(R.color.black, R.color.black,
				R.color.black);
		// 设置下拉进度的背景颜色
		main_srl_view.setProgressBackgroundColorSchemeResource(R.color.white);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.regis_back:
				finish();
				break;
			case R.id.add_maintain:
				openActivity(GuestPassAddActivity.class);
				break;
		}
	}

	@Override
	public void OnResponse(String jsonInfo,int requestType) {
		if (jsonInfo!=null){
			switch (requestType){
				case 1:
					guestPass = DataPaser.json2Bean(jsonInfo,RsGuestPass.class);
					if (guestPass!=null){
						// "101" is the success code; for the list request any other code leaves
						// the current list as it is.
						if ("101".equals(guestPass.getCode())){
							// An empty result still installs an empty adapter, so rows shown
							// earlier are cleared.
							if (guestPass.getData().size()==0){
								ToastUtil.showMessage1(this,"当前没有消息数据！",300);
								message_listView1.setAdapter(new GuestPassListAdapter(mContext,getIntent(),new ArrayList<RsGuestPass.GuestPass>()));
							}else {
								List<RsGuestPass.GuestPass> list = new ArrayList<>();
								for (RsGuestPass.GuestPass guestPass1:guestPass.getData()){
									// Only passes whose STATUE equals "O" are listed, and every
									// other status is dropped from the adapter's list.
									if (guestPass1.getSTATUE().equals("O")){
										list.add(guestPass1);
									}
								}
								GuestPassListAdapter adapter = new GuestPassListAdapter(mContext,getIntent(),list);
								message_listView1.setAdapter(adapter);
							}
						}
					}
					break;
				case 2:
					// Result of the RID status update. The server message is toasted either way,
					// and only on "101" is the list fetched again.
					BaseModel model = DataPaser.json2Bean(jsonInfo,BaseModel.class);
					if (model!=null){
						if ("101".equals(model.getCode())){
							ToastUtil.showMessage(this,model.getMsg());
							initData();
						}else{
							ToastUtil.showMessage(this,model.getMsg());
						}
					}
					break;
			}

		}
	}
	@Override
	public void getChoiceData(int rid) {
		// The RID goes into the query string and, converted to a string, into the second getJson
		// argument.
		okHttpUtil.getJson("http://203.0.113.10:8080/ylcloud/appcity/updateGuestStatus.do?RID=" + rid, "" + rid, new OkHttpUtil.HttpCallBack() {
			@Override
			public void onSusscess(String result) {
				OnResponse(result,2);
			}
		});
	}
}
