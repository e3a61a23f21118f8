/*
 * Order confirmation. onCreate reads the shop from the Intent, loads that shop's cart entries from
 * ShopsCartDao and sums their counts and prices, then fetches the user's addresses (flag 1) and
 * shows the first one. Submit builds an OrderRequest from the address, the remark and the cart
 * lines and posts it (flag 2). A "101" answer stores the order master and opens PayActivity with
 * index 3. Once an order is stored, later submits go straight to payment without posting again.
 */
package com.mitenix.xiaoliankaimen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mitenix.util.DataPaser;
import com.mitenix.util.OkHttpUtil;
import com.mitenix.util.PrefrenceUtils;
import com.mitenix.xiaoliankaimen.adapter.SaleDetailsConfimOrderAdapter;
import com.mitenix.xiaoliankaimen.base.HttpListener;
import com.mitenix.xiaoliankaimen.base.db.dao.ShopsCartDao;
import com.mitenix.xiaoliankaimen.base.db.entity.ShopsCart;
import com.mitenix.xiaoliankaimen.dialog.ToastUtil;
import com.mitenix.xiaoliankaimen.vo.AddressList;
import com.mitenix.xiaoliankaimen.vo.AddressListVo;
import com.mitenix.xiaoliankaimen.vo.BaseModel;
import com.mitenix.xiaoliankaimen.vo.Detail;
import com.mitenix.xiaoliankaimen.vo.Master;
import com.mitenix.xiaoliankaimen.vo.OrderList;
import com.mitenix.xiaoliankaimen.vo.OrderRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 确认订单：购物车里这个商家的商品、默认收货地址、备注；提交后下单并去支付（PayActivity index 3）
 */
public class SaleDetailsConfirmOrderActivity extends BaseActivity implements View.OnClickListener, HttpListener {

	/** Answer of appOto/addOrder.do: the new order's master. */
	public static class RsOrder extends BaseModel {
		/**
		 * Order master from the addOrder answer; pay reads its total, number and state.
		 */
		private OrderList.OrderMaster data;

		public OrderList.OrderMaster getData() {
			return data;
		}
	}

	private OkHttpUtil okHttpUtil = new OkHttpUtil();
	private int SHOPID;
	private String NAME, IMG, userId;
	private List<ShopsCart> carts;
	/**
	 * Sum of count times unit price over the cart lines, computed once in onCreate.
	 */
	private double price = 0;
	/**
	 * Total item count; for example, lines of 2 and 1 give 3.
	 */
	private int tolNum;
	private AddressList address;
	private View lin_not_address, rel_is_address;
	private EditText et_remark;
	/**
	 * Built in submit before the post. pay serializes it into the "data" extra, so pay can run
	 * only after submit has built it.
	 */
	private OrderRequest reqsata;
	/** 已下的单：返回再提交时不重复下单 */
	private OrderList.OrderMaster order;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sale_confirm_order_layout);
		// Defaults to 0 when the extra is missing.
		SHOPID = getIntent().getIntExtra("SHOPID", 0);
		NAME = getIntent().getStringExtra("NAME");
		IMG = getIntent().getStringExtra("IMG");
		userId = PrefrenceUtils.getStringUser("userId", this);
		// The cart is read once here, so later changes made elsewhere are not reflected on this
		// screen.
		carts = new ShopsCartDao(this).getGoods(SHOPID);
		for (ShopsCart cart : carts) {
			tolNum += cart.getNum();
			// Prices are stored as strings and parsed here; for example, 2 × "3.50" adds 7.0.
			price += cart.getNum() * Double.parseDouble(cart.getPrice());
		}
		((ListView) findViewById(R.id.list_order)).setAdapter(new SaleDetailsConfimOrderAdapter(this, this, carts));
		((TextView) findViewById(R.id.shop_name)).setText(NAME);
		((TextView) findViewById(R.id.distribution_price)).setText("合计：￥" + price);
		et_remark = (EditText) findViewById(R.id.et_remark);
		lin_not_address = findViewById(R.id.lin_not_address);
		rel_is_address = findViewById(R.id.rel_is_address);
		lin_not_address.setOnClickListener(this);
		findViewById(R.id.regis_back).setOnClickListener(this);
		findViewById(R.id.tv_submit).setOnClickListener(this);

		okHttpUtil.getJson("http://203.0.113.10:8080/ylcloud/appOto/getAdrrByUserId.do?USERID=" + userId, userId,
				new OkHttpUtil.HttpCallBack() {
					@Override
					public void onSusscess(String json) {
						OnResponse(json, 1);
					}
				});
	}

	@Override
	public void OnResponse(String json, int flag) {
		if (json == null) {
			ToastUtil.showMessage(this, "网络异常");
			return;
		}
		if (flag == 1) {
			// 默认地址排在第一个
			AddressListVo vo = DataPaser.json2Bean(json, AddressListVo.class);
			// A failed answer or an empty address list shows the add-address prompt instead of an
			// address.
			if (vo != null && "101".equals(vo.getCode()) && vo.getData() != null && !vo.getData().isEmpty()) {
				address = vo.getData().get(0);
				((TextView) findViewById(R.id.tv_address_name)).setText(address.getNAME());
				((TextView) findViewById(R.id.tv_address_pnone)).setText(address.getMOBILE());
				((TextView) findViewById(R.id.tv_address)).setText(address.getPROVINCE() + address.getCITY()
						+ address.getDISTRICT() + address.getADDRESS());
				rel_is_address.setVisibility(View.VISIBLE);
			} else {
				lin_not_address.setVisibility(View.VISIBLE);
			}
		} else {
			RsOrder rs = DataPaser.json2Bean(json, RsOrder.class);
			if (rs != null && "101".equals(rs.getCode())) {
				order = rs.getData();
				pay();
			} else {
				// A null parse gets a generic failure message; otherwise the server's message is
				// shown.
				ToastUtil.showMessage(this, rs == null ? "下单失败" : rs.getMsg());
			}
		}
	}

	private void pay() {
		Intent intent = new Intent(this, PayActivity.class);
		// PayActivity receives index 3 together with the request JSON, the shop, and the order's
		// number, total and state.
		intent.putExtra("index", 3);
		intent.putExtra("data", DataPaser.bean2Json(reqsata));
		intent.putExtra("SHOPID", String.valueOf(SHOPID));
		intent.putExtra("NAME", NAME);
		intent.putExtra("IMG", IMG);
		// The amount comes from the server's order, not from the locally summed price.
		intent.putExtra("price", String.valueOf(order.getTOTALVAL()));
		intent.putExtra("ORDERNO", order.getORDERNUM());
		intent.putExtra("STATE", order.getSTATE());
		startActivity(intent);
	}

	private void submit() {
		// Without an address, submitting only prompts; the lin_not_address row leads to adding
		// one.
		if (address == null) {
			ToastUtil.showMessage(this, "请添加收货地址");
			return;
		}
		// A stored order means the post already succeeded, so a second order for the same cart is
		// not posted.
		if (order != null) {
			pay();
			return;
		}
		Master master = new Master();
		master.setAddress(address.getPROVINCE() + address.getCITY() + address.getDISTRICT() + address.getADDRESS());
		// The userId string from preferences is parsed into the int customer id.
		master.setCustomId(Integer.parseInt(userId));
		master.setCustomName(address.getNAME());
		master.setCustomPhone(address.getMOBILE());
		master.setRemarks(et_remark.getText().toString().trim());
		master.setShopId(SHOPID);
		master.setTotalNum(tolNum);
		master.setTotalVal(price);
		master.setOPERTYPE(1);
		master.setPlatForm(1);
		List<Detail> list = new ArrayList<>();
		for (ShopsCart item : carts) {
			Detail d = new Detail();
			d.setCount(item.getNum());
			d.setProdId(item.getGid());
			// Each line carries its stored unit price, while setTotalVal above uses the sum
			// computed in onCreate.
			d.setVal(Double.parseDouble(item.getPrice()));
			list.add(d);
		}
		reqsata = new OrderRequest();
		reqsata.setMaster(master);
		reqsata.setDetail(list);

		Map<String, String> params = new HashMap<>();
		// The whole request goes as JSON in the DATA field, with the shop and user ids sent
		// alongside.
		params.put("DATA", DataPaser.bean2Json(reqsata));
		params.put("SHOPID", String.valueOf(SHOPID));
		params.put("USERID", userId);
		okHttpUtil.postMap("http://203.0.113.10:8080/ylcloud/appOto/addOrder.do", params, userId,
				new OkHttpUtil.HttpCallBack() {
					@Override
					public void onSusscess(String json) {
						OnResponse(json, 2);
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regis_back:
			finish();
			break;
		case R.id.lin_not_address:
			// 保存地址后 AddressEditActivity 会关掉本页，回商城重新结算
			startActivity(new Intent(this, AddressEditActivity.class));
			break;
		case R.id.tv_submit:
			submit();
			break;
		default:
			break;
		}
	}
}
