/*
 * Shows plain name strings for picking the estate, building, unit or room during house
 * verification, using the platform's one-line list row.
 */
package com.mitenix.xiaoliankaimen.adapter;

import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 房屋认证的选择列表：小区、楼栋、单元或房间的名称
 */
public class HouseAuthAdapter extends BaseAdapter {
	private Context context;
	private List<String> list;

	public HouseAuthAdapter(Context context, List<String> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Only swaps the list reference; the caller must call notifyDataSetChanged for the shown rows
	 * to follow.
	 */
	public void setdata(List<String> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView).setText(list.get(position));
		return convertView;
	}
}
