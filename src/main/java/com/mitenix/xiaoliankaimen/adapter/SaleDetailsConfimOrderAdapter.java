/*
 * Shows the cart lines of an order being confirmed: the product name, the quantity with an "x" in
 * front, and the unit price with "￥" in front. The constructor's Activity argument is not stored.
 */
package com.mitenix.xiaoliankaimen.adapter;

import java.util.List;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitenix.xiaoliankaimen.R;
import com.mitenix.xiaoliankaimen.base.db.entity.ShopsCart;

/**
 * 订单里的商品行：名称、数量、单价
 */
public class SaleDetailsConfimOrderAdapter extends BaseAdapter {

	private Context context;
	private List<ShopsCart> carts;

	public SaleDetailsConfimOrderAdapter(Context context, Activity activity, List<ShopsCart> carts) {
		this.context = context;
		this.carts = carts;
	}

	@Override
	public int getCount() {
		return carts.size();
	}

	@Override
	public Object getItem(int position) {
		return carts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.sale_order_item, parent, false);
		}
		ShopsCart cart = carts.get(position);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(cart.getName());
		((TextView) convertView.findViewById(R.id.tv_num)).setText("x" + cart.getNum());
		((TextView) convertView.findViewById(R.id.tv_price)).setText("￥" + cart.getPrice());
		return convertView;
	}
}
