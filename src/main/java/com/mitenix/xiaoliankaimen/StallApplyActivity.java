/*
 * Lists the current user's applications, fetched from the server by the userId stored in
 * preferences. The list is reloaded on every onResume, including on return from
 * StallApplyAddActivity. It is also reloaded on a pull-to-refresh, which waits two seconds before
 * it clears the spinner and requests again. Each reply is parsed in OnResponse, which builds a new
 * adapter over the returned data.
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
import com.mitenix.xiaoliankaimen.adapter.StallApplyAdapter;
import com.mitenix.xiaoliankaimen.base.HttpListener;
import com.mitenix.xiaoliankaimen.dialog.ToastUtil;
import com.mitenix.xiaoliankaimen.vo.RsStallApplyVO;

public class StallApplyActivity extends BaseActivity implements View.OnClickListener ,HttpListener {
	private StallApplyActivity mContext;
	private SwipeRefreshLayout main_srl_view;
	private ListView message_listView1;

	/**
	 * Holds the most recently parsed reply; it is overwritten on every response.
	 */
	RsStallApplyVO rsStallApplyVO;
	private OkHttpUtil okHttpUtil = new OkHttpUtil();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.stall_apply_layout);
		mContext = StallApplyActivity.this;
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading here rather than in onCreate means that returning from the add screen fetches
		// the list again.
		initData();
	}

	private void initData() {
		String userId = PrefrenceUtils.getStringUser("userId", mContext);
		String url="http://203.0.113.10:8080/ylcloud/appcity/getMyCarApply.do?USERID="+userId;

		// The reply always comes back as action 1; OnResponse ignores the action value.
		okHttpUtil.getJson(url, userId, new OkHttpUtil.HttpCallBack() {
			@Override
			public void onSusscess(String result) {
				OnResponse(result, 1);
			}
		});
	}

	/**
	 * isDestroyed is an Activity method that only exists from API 17 on, which is what this lint
	 * warning is about.
	 */
	@SuppressLint("NewApi")
	private void initView() {
		message_listView1 = (ListView) findViewById(R.id.message_listView1);
		findViewById(R.id.add_maintain).setOnClickListener(this);
		findViewById(R.id.regis_back).setOnClickListener(this);
		main_srl_view = (SwipeRefreshLayout) findViewById(R.id.main_srl_view);
		// 设置下拉时触发 SwipeRefreshLayout.OnRefreshListener 事件
		main_srl_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// 事件产生后调用该方法，延迟后重新加载数据
				main_srl_view.postDelayed(new Runnable() {
					@Override
					public void run() {
						// The 2-second delay can outlive the activity, so the spinner reset and
						// the reload are skipped once it has been destroyed.
						if (!isDestroyed()) {
							// 取消刷新的进度圆圈
							main_srl_view.setRefreshing(false);
							// 刷新操作
							initData();
						}
					}
				}, 2000);
			}
		});

		// 设置下拉刷新时的颜色值
		main_srl_view.setColorSchemeResources(R.color.black, R.color.black, R.color.black);
		// 设置下拉刷新样式的背景颜色
		main_srl_view.setProgressBackgroundColorSchemeResource(R.color.white);

	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_maintain:
			openActivity(StallApplyAddActivity.class);
			break;
		case R.id.regis_back:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void OnResponse(String response, int action) {
		if (response != null) {
			rsStallApplyVO = DataPaser.json2Bean(response, RsStallApplyVO.class);
			// A null parse result or any code other than "101" leaves the current list as it is
			// and shows no message.
			if (rsStallApplyVO != null && "101".equals(rsStallApplyVO.getCode())) {
				// An empty result shows a toast and an empty list.
				if (rsStallApplyVO.getData().size() == 0) {
					// An empty reply still installs a new adapter, so rows from an earlier load
					// are cleared before the toast appears.
					message_listView1.setAdapter(new StallApplyAdapter(this, rsStallApplyVO.getData()));
					ToastUtil.showMessage1(this, "当前没有消息数据！", 300);
				} else {
					// A new adapter is built for every reply instead of updating the existing one,
					// so the list is fully replaced each time.
					StallApplyAdapter adapter = new StallApplyAdapter(this,rsStallApplyVO.getData());
					message_listView1.setAdapter(adapter);
				}
			}
		}
	}
}
