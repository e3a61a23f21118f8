/*
 * Shop screen. onCreate loads the community's shops (request 1), fills the left list and selects
 * the first shop; selectShop then loads that shop's products (request 2) into the right list.
 * Quantities are not held in memory. They are read from ShopsCartDao for the current shop each
 * time a row is drawn or the total is computed, so the cart lasts beyond this screen. The plus and
 * minus buttons change the stored count and redraw, and settle passes the current shop on to the
 * confirm screen.
 */
package com.mitenix.xiaoliankaimen;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mitenix.util.DataPaser;
import com.mitenix.util.OkHttpUtil;
import com.mitenix.util.PrefrenceUtils;
import com.mitenix.xiaoliankaimen.base.HttpListener;
import com.mitenix.xiaoliankaimen.base.db.dao.ShopsCartDao;
import com.mitenix.xiaoliankaimen.base.db.entity.ShopsCart;
import com.mitenix.xiaoliankaimen.dialog.ToastUtil;
import com.mitenix.xiaoliankaimen.vo.RsShop;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城：左边小区的商家，右边所选商家的商品，加减进购物车，底部合计和结算
 */
public class SaleActivity extends BaseActivity implements View.OnClickListener, HttpListener {

	private OkHttpUtil okHttpUtil = new OkHttpUtil();
	private ShopsCartDao shopsCartDao;
	private ListView lv_shop;
	private TextView tv_total;
	/**
	 * Replaced as a whole by the server list in OnResponse; selectShop indexes it by list
	 * position.
	 */
	private List<RsShop.Shop> shops = new ArrayList<>();
	/**
	 * Cleared and refilled in place, because prodAdapter reads this list directly.
	 */
	private List<RsShop.Prod> prods = new ArrayList<>();
	/** 当前商家 */
	private RsShop.Shop shop;
	private ProdAdapter prodAdapter = new ProdAdapter();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sale);
		shopsCartDao = new ShopsCartDao(this);
		findViewById(R.id.regis_back).setOnClickListener(this);
		findViewById(R.id.tv_settle).setOnClickListener(this);
		tv_total = (TextView) findViewById(R.id.tv_total);
		((ListView) findViewById(R.id.lv_prod)).setAdapter(prodAdapter);
		lv_shop = (ListView) findViewById(R.id.lv_shop);
		lv_shop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectShop(position);
			}
		});
		String COMMUNITYID = PrefrenceUtils.getStringUser("COMMUNITYID", this);
		okHttpUtil.getJson("http://203.0.113.10:8080/ylcloud/appOto/shopList.do?COMMUNITYID=" + COMMUNITYID, COMMUNITYID,
				new OkHttpUtil.HttpCallBack() {
					@Override
					public void onSusscess(String json) {
						OnResponse(json, 1);
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 下单、支付后购物车会变
		prodAdapter.notifyDataSetChanged();
		showTotal();
	}

	private void selectShop(int position) {
		shop = shops.get(position);
		// Marks the row as selected, which the activated list item layout shows.
		lv_shop.setItemChecked(position, true);
		// The previous shop's products are cleared before the request, so they are not shown under
		// the newly selected shop.
		prods.clear();
		prodAdapter.notifyDataSetChanged();
		showTotal();
		// The shop's RID as a string is the second argument of getJson.
		okHttpUtil.getJson("http://203.0.113.10:8080/ylcloud/appOto/getProd.do?SHOPID=" + shop.getRID(), shop.getRID() + "",
				new OkHttpUtil.HttpCallBack() {
					@Override
					public void onSusscess(String json) {
						OnResponse(json, 2);
					}
				});
	}

	private void showTotal() {
		// Sums the current shop's cart only. For example, 2 × "3.50" plus 1 × "1.00" gives 8.0,
		// shown as "合计：￥8.0".
		double total = 0;
		if (shop != null) {
			for (ShopsCart cart : shopsCartDao.getGoods(shop.getRID())) {
				total += cart.getNum() * Double.parseDouble(cart.getPrice());
			}
		}
		tv_total.setText("合计：￥" + total);
	}

	@Override
	public void OnResponse(String json, int request) {
		if (json == null) {
			ToastUtil.showMessage(this, "网络异常");
			return;
		}
		if (request == 1) {
			RsShop rs = DataPaser.json2Bean(json, RsShop.class);
			// Any failure or an empty shop list stops here, so no shop is selected and shop stays
			// null.
			if (rs == null || !"101".equals(rs.getCode()) || rs.getData().isEmpty()) {
				ToastUtil.showMessage(this, "暂无商家");
				return;
			}
			shops = rs.getData();
			List<String> names = new ArrayList<>();
			for (RsShop.Shop s : shops) {
				names.add(s.getSHOPNAME());
			}
			lv_shop.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_activated_1, names));
			// Selecting the first shop starts its product request at once.
			selectShop(0);
		} else {
			RsShop.Prods rs = DataPaser.json2Bean(json, RsShop.Prods.class);
			// A failed product answer keeps the list cleared.
			if (rs != null && "101".equals(rs.getCode())) {
				prods.clear();
				prods.addAll(rs.getData());
				prodAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regis_back:
			finish();
			break;
		case R.id.tv_settle:
			// Settling needs a selected shop with at least one stored cart entry.
			if (shop == null || shopsCartDao.getGoods(shop.getRID()).isEmpty()) {
				ToastUtil.showMessage(this, "请先选择商品");
				return;
			}
			Intent intent = new Intent(this, SaleDetailsConfirmOrderActivity.class);
			intent.putExtra("SHOPID", shop.getRID());
			intent.putExtra("NAME", shop.getSHOPNAME());
			intent.putExtra("IMG", shop.getSHOPIMAGE());
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/** 商品行：名称、单价、购物车里的数量和加减 */
	class ProdAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return prods.size();
		}

		@Override
		public Object getItem(int position) {
			return prods.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position serves as the item id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(SaleActivity.this).inflate(R.layout.sale_prod_item, parent, false);
			}
			final RsShop.Prod prod = prods.get(position);
			((TextView) convertView.findViewById(R.id.tv_name)).setText(prod.getPRODNAME());
			((TextView) convertView.findViewById(R.id.tv_price)).setText("￥" + prod.getVAL());
			((TextView) convertView.findViewById(R.id.tv_num)).setText(shopsCartDao.getNum(prod.getRID()) + "");
			View.OnClickListener change = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// This ShopsCart carries a count of 0; the change amount goes to changeNum
					// separately, together with the current shop's RID.
					ShopsCart good = new ShopsCart(prod.getRID(), prod.getPRODNAME(), 0, String.valueOf(prod.getVAL()));
					// One listener serves both buttons: the add button gives +1 and any other
					// button gives -1.
					shopsCartDao.changeNum(shop.getRID(), good, v.getId() == R.id.iv_add ? 1 : -1);
					notifyDataSetChanged();
					showTotal();
				}
			};
			convertView.findViewById(R.id.iv_add).setOnClickListener(change);
			convertView.findViewById(R.id.iv_minus).setOnClickListener(change);
			return convertView;
		}
	}
}
