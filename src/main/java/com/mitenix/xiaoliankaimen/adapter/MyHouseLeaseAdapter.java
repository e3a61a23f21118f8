/*
 * Shows each rental listing the user has published: a title, then the address with the area in
 * square metres, then the monthly rent. The rows come from the house_lease_item layout, and the
 * list is held exactly as it was passed in.
 */
package com.mitenix.xiaoliankaimen.adapter;

import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitenix.xiaoliankaimen.R;
import com.mitenix.xiaoliankaimen.vo.RsHouseLease;

/**
 * 出租房屋行：标题、地址和面积、租金
 */
public class MyHouseLeaseAdapter extends BaseAdapter {

	private Context context;
	private List<RsHouseLease.HouseLease> list;

	public MyHouseLeaseAdapter(Context context, List<RsHouseLease.HouseLease> list) {
		this.context = context;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.house_lease_item, parent, false);
		}
		RsHouseLease.HouseLease lease = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_title)).setText(lease.getTITLE());
		((TextView) convertView.findViewById(R.id.tv_info)).setText(lease.getADDRESS() + "  " + lease.getAREA() + "㎡");
		((TextView) convertView.findViewById(R.id.tv_price)).setText(lease.getPRICE() + "元/月");
		return convertView;
	}
}
