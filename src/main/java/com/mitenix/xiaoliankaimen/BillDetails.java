/*
 * Shows the line items of one bill, chosen by the "uuid" extra, and lets the user start payment.
 * initData fetches the bill JSON on every onResume and after each pull-to-refresh, and passes it
 * to OnResponse. OnResponse fills the list and shows or hides the pay button from the bill state.
 * The pay button forwards index, price and uuid to PayActivity.
 */
package com.mitenix.xiaoliankaimen;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.mitenix.util.DataPaser;
import com.mitenix.util.OkHttpUtil;
import com.mitenix.util.PrefrenceUtils;
import com.mitenix.xiaoliankaimen.adapter.BillDetailsAdapter;
import com.mitenix.xiaoliankaimen.base.HttpListener;
import com.mitenix.xiaoliankaimen.dialog.ToastUtil;
import com.mitenix.xiaoliankaimen.vo.RsMsg;
import com.mitenix.xiaoliankaimen.vo.RsPaymentDetail;

@SuppressLint("NewApi")
public class BillDetails extends BaseActivity implements View.OnClickListener , HttpListener {

	private ListView message_listView1;
	private SwipeRefreshLayout main_srl_view;
	private TextView title;
	private String uuid;
	private TextView tv_price,tv_pay;
	private OkHttpUtil okHttpUtil = new OkHttpUtil();
	private BillDetails mContext;
	private int index;
	private String price;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bill_details_laout);
		// -1 when the extra is missing; the value is only passed on to PayActivity.
		index = getIntent().getIntExtra("index", -1);
		mContext = this;
		uuid = getIntent().getStringExtra("uuid");
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here rather than once in onCreate makes the pay button reflect the current
		// state when the user returns to this screen.
		initData();
	}

	private void initData() {
		// uuid is both the query value and getJson's second argument. The success callback reuses
		// OnResponse with request code 1.
		okHttpUtil.getJson("http://203.0.113.10:8080/ylcloud/appcity/getMyBillDetail.do?" + "BILLUUID=" + uuid, uuid,
				new OkHttpUtil.HttpCallBack() {
					@Override
					public void onSusscess(String data) {
						OnResponse(data, 1);
					}
				});
	}

	private void initView() {
		price = getIntent().getStringExtra("price");
		title = (TextView) findViewById(R.id.title);
		tv_price = (TextView) findViewById(R.id.price);
		tv_pay = (TextView) findViewById(R.id.tv_pay);
		tv_price.setText(price);
		title.setText(PrefrenceUtils.getStringUser("HOUSING", this));
		message_listView1 = (ListView) findViewById(R.id.message_listView1);
		findViewById(R.id.regis_back).setOnClickListener(this);

		main_srl_view = (SwipeRefreshLayout) findViewById(R.id.main_srl_view);
		// 下拉时触发SwipeRefreshLayout的下拉动画，动画完毕之后就会回调这个方法

		main_srl_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// 此方法执行下拉刷新的具体业务逻辑。。。
				// 2s后取消正在刷新的状态
				main_srl_view.postDelayed(new Runnable() {

					@Override
					public void run() {
						// The delayed runnable can run after the activity is gone, so it skips
						// touching views and reloading in that case.
						if (!BillDetails.this.isDestroyed()) {
							main_srl_view.setRefreshing(false);
							// 请求服务器重新获取数据
							initData();
						}
					}
				}, 2000);
			}
		});
		// 设置下拉刷新的按钮的颜色
		main_srl_view.setColorSchemeResources(R.color.black, R.color.black, R.color.black);

		main_srl_view.setProgressBackgroundColorSchemeResource(R.color.white);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regis_back:
			finish();
			break;
		case R.id.tv_pay:
			Intent intent = new Intent(this, PayActivity.class);
			intent.putExtra("index", index);
			intent.putExtra("price", price);
			intent.putExtra("uuid", uuid);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	RsMsg rsMsg;

	@Override
	public void OnResponse(String respStr, int requestCode) {
		RsPaymentDetail msg = DataPaser.json2Bean(respStr, RsPaymentDetail.class);
		if (msg != null && "101".equals(msg.getCode())) {
			if (msg.getData().size() == 0) {
				ToastUtil.showMessage1(this, "当前没有消息数据！", 300);
				return;
			}
			if (msg.getData().get(0).getBILLSTATE().equals("P"))
				tv_pay.setVisibility(View.GONE);
			else {
				tv_pay.setVisibility(View.VISIBLE);
				tv_pay.setOnClickListener(this);
			}
			message_listView1.setAdapter(new BillDetailsAdapter(this, msg.getData()));
		}
	}

}
