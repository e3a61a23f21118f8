/*
 * Shows one existing order passed in as JSON and lets the user start payment for it when its
 * status allows. onCreate parses the JSON and calls initView, which looks up the views and builds
 * cart rows, item count and price total from the order lines. onResume then fills the address
 * fields and, from the status code, sets up the pay button and the state flag. The click handler
 * reads that flag, item count, price and cart list to build a new order request for PayActivity.
 */
package com.mitenix.xiaoliankaimen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitenix.util.DataPaser;
import com.mitenix.util.PrefrenceUtils;
import com.mitenix.xiaoliankaimen.adapter.SaleDetailsConfimOrderAdapter;
import com.mitenix.xiaoliankaimen.base.db.entity.ShopsCart;
import com.mitenix.xiaoliankaimen.dialog.ToastUtil;
import com.mitenix.xiaoliankaimen.vo.Detail;
import com.mitenix.xiaoliankaimen.vo.Master;
import com.mitenix.xiaoliankaimen.vo.OrderDetail;
import com.mitenix.xiaoliankaimen.vo.OrderList;
import com.mitenix.xiaoliankaimen.vo.OrderRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Each view field is assigned in initView, so initdata and onClick depend on initView having run
 * first; onCreate runs before onResume, which gives that order.
 */
public class OrderDetailsActivity extends BaseActivity implements View.OnClickListener {
	private ListView list_order;

	/**
	 * Sum of VAL times COUNT over all order lines, accumulated by initView and later sent as the
	 * request total.
	 */
	private double price = 0;
	/**
	 * One row per order line, shared by the list adapter and the payment request.
	 */
	private List<ShopsCart> carts = new ArrayList<ShopsCart>();

	private SaleDetailsConfimOrderAdapter saleDetailsConfimOrderAdapter;

	/**
	 * 购买数量
	 */
	private int tolNum;

	private OrderList model;

	private String data;

	private TextView shop_name, tv_date, tv_address_name, tv_address_phone, tv_address, distribution_iv, remark, distribution_price;

	private LinearLayout lin_not_address;

	private RelativeLayout rel_is_address;
	private OrderRequest reqsata;

	/**
	 * 1 makes the pay button start payment; it is set only in initdata and starts at 0.
	 */
	private int state = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.order_details_activity_layout);

		// The "data" extra must be JSON that DataPaser can map to OrderList.
		data = getIntent().getStringExtra("data");
		model = DataPaser.json2Bean(data, OrderList.class);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		initdata();
	}

	private void initdata() {
		rel_is_address.setVisibility(View.VISIBLE);
		lin_not_address.setVisibility(View.GONE);

		// initdata runs on every resume, so these fields are refilled each time the screen
		// returns.
		tv_address_name.setText(model.getMaster().getCUSTOMNAME());
		tv_address_phone.setText(model.getMaster().getCUSTOMPHONE());
		tv_address.setText(model.getMaster().getADDRESS());

		// Only "WZF" and "NEW" enable payment, and "CNL" shows a cancelled label. Any other code
		// leaves the button as the layout defines it and keeps the current state value.
		switch (model.getMaster().getSTATE()) {
		case "WZF":
			distribution_iv.setText("去支付");
			distribution_iv.setTextColor(getResources().getColor(R.color.white));
			distribution_iv.setBackgroundResource(R.color.red);
			state = 1;
			break;
		case "PSZ":

			break;
		case "YPS":

			break;
		case "CFN":

			break;
		case "CNL":
			distribution_iv.setText("已取消");
			distribution_iv.setTextColor(getResources().getColor(R.color.white));
			distribution_iv.setBackgroundResource(R.color.gray);
			state = 0;
			break;
		case "RVD":

			break;
		case "NEW":
			distribution_iv.setText("去支付");
			distribution_iv.setTextColor(getResources().getColor(R.color.white));
			distribution_iv.setBackgroundResource(R.color.red);
			state = 1;
			break;
		case "RIN":

			break;
		default:
			break;
		}

	}

	private void initView() {
		distribution_price = (TextView) findViewById(R.id.distribution_price);

		// Example: lines with VAL 2.5 × COUNT 2 and VAL 1.0 × COUNT 3 give tolNum 5 and price 8.0,
		// shown as "￥8.0".
		for (OrderDetail item : model.getDetail()) {
			// PRODID must be a numeric string, because Integer.parseInt throws
			// NumberFormatException otherwise.
			ShopsCart cart = new ShopsCart(Integer.parseInt(item.getPRODID()), item.getPRODNAME(), item.getCOUNT(), String.valueOf(item.getVAL()));

			tolNum += item.getCOUNT();
			price += (item.getVAL() * item.getCOUNT());
			carts.add(cart);
		}

		distribution_price.setText("￥" + price + "");

		shop_name = (TextView) findViewById(R.id.shop_name);
		shop_name.setText(model.getMaster().getSHOPNAME());

		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_date.setText(model.getMaster().getCRETIME());

		tv_address_name = (TextView) findViewById(R.id.tv_address_name);
		tv_address_phone = (TextView) findViewById(R.id.tv_address_pnone);

		distribution_iv = (TextView) findViewById(R.id.distribution_iv);
		remark = (TextView) findViewById(R.id.remark);
		// Appends the order remark after whatever label text the layout already gives this view.
		remark.setText(remark.getText().toString() + model.getMaster().getREMARKS());
		
		tv_address = (TextView) findViewById(R.id.tv_address);

		lin_not_address = (LinearLayout) findViewById(R.id.lin_not_address);
		lin_not_address.setOnClickListener(this);
		rel_is_address = (RelativeLayout) findViewById(R.id.rel_is_address);
		rel_is_address.setOnClickListener(this);

		list_order = (ListView) findViewById(R.id.list_order);

		findViewById(R.id.regis_back).setOnClickListener(this);
		findViewById(R.id.diyongquan_layout).setOnClickListener(this);
		findViewById(R.id.daijinquan_layout).setOnClickListener(this);
		findViewById(R.id.distribution_iv).setOnClickListener(this);

		saleDetailsConfimOrderAdapter = new SaleDetailsConfimOrderAdapter(this, this, carts);
		list_order.setAdapter(saleDetailsConfimOrderAdapter);
		// Runs after setAdapter, because the height helper returns at once when the list has no
		// adapter.
		setListViewHeightBasedOnChildren(this, list_order);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regis_back:
			finish();
			break;
		case R.id.daijinquan_layout:
			ToastUtil.showMessage(this, "暂没有可用代金券");
			break;
		case R.id.diyongquan_layout:
			ToastUtil.showMessage(this, "暂没有可用抵用券");
			break;
		case R.id.distribution_iv:
			//去付款
			if (state == 1) {
				// The request is built from the parsed order, except the customer id, which comes
				// from the stored "userId" preference and must parse as an int.
				reqsata = new OrderRequest();
				Master master = new Master();
				master.setAddress(model.getMaster().getADDRESS());
				master.setCustomId(Integer.parseInt(PrefrenceUtils.getStringUser("userId", this)));
				master.setCustomName(model.getMaster().getCUSTOMNAME());
				master.setCustomPhone(model.getMaster().getCUSTOMPHONE());
				master.setRemarks(model.getMaster().getREMARKS());
				master.setShopId(model.getMaster().getSHOPID());
				master.setTotalNum(tolNum);
				master.setTotalVal(price);
				master.setOPERTYPE(1);
				master.setPlatForm(1);
				reqsata.setMaster(master);

				// Each cart row becomes one Detail, and its price string is turned back into a
				// double.
				List<Detail> list = new ArrayList<>();

				for (ShopsCart item : carts) {
					Detail d = new Detail();
					d.setCount(item.getNum());
					d.setProdId(item.getGid());
					d.setVal(Double.parseDouble(item.getPrice()));
					list.add(d);
				}
				reqsata.setDetail(list);

				// The "price" extra carries the order's own TOTALVAL, while the request JSON
				// carries the price computed in initView. finish() then closes this screen after
				// PayActivity is started.
				Intent intent = new Intent(OrderDetailsActivity.this, PayActivity.class);
				intent.putExtra("index", 3);
				intent.putExtra("data", DataPaser.bean2Json(reqsata));
				intent.putExtra("SHOPID", String.valueOf(model.getMaster().getSHOPID()));
				intent.putExtra("NAME", model.getMaster().getSHOPNAME());
				intent.putExtra("IMG", model.getMaster().getSHOPIMAGE());
				intent.putExtra("price", String.valueOf(model.getMaster().getTOTALVAL()));
				intent.putExtra("ORDERNO", model.getMaster().getORDERNUM());
				intent.putExtra("STATE", model.getMaster().getSTATE());
				startActivity(intent);
				finish();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 重新计算listview的高度
	 * 
	 */
	public static void setListViewHeightBasedOnChildren(Context context, ListView listView) {
		// 获取listview的adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		// Adds up every row's natural height so the list can be sized to show all rows at once.
		int totalHeight = 0;// 总列高
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {// listAdapter.getCount()返回数据项的数目
			// Each row view is inflated fresh with no recycled view. measure(0, 0) passes an
			// UNSPECIFIED spec, so the row reports its natural size.
			View listItem = listAdapter.getView(i, null, listView);
			// 计算子项View 的宽高
			listItem.measure(0, 0);
			// 统计所有子项的总高度
			totalHeight += listItem.getMeasuredHeight();// 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Example: three rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304 px, since
		// dividers sit only between rows.
		params.height = totalHeight + listView.getDividerHeight() * (listAdapter.getCount() - 1);
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}
}
