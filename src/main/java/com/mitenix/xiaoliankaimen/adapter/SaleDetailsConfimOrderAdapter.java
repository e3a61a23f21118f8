package com.mitenix.xiaoliankaimen.adapter;

import java.util.List;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mitenix.xiaoliankaimen.base.db.entity.ShopsCart;

/**
 * Shell: made real by a later issue.
 */
public class SaleDetailsConfimOrderAdapter extends BaseAdapter {

	public SaleDetailsConfimOrderAdapter(Context context, Activity activity, List<ShopsCart> carts) {
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}
}
