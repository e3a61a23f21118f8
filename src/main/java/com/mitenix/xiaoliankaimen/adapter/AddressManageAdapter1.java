/*
 * Adapts the user's address list to ListView rows, filling the three text views of the me_item
 * layout from each AddressList entry and reusing recycled rows.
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
import com.mitenix.xiaoliankaimen.vo.AddressList;

/**
 * A row of the user's addresses: name, phone, region and detail, and a mark on the default one.
 */
public class AddressManageAdapter1 extends BaseAdapter {
	private Context context;
	private List<AddressList> list;

	public AddressManageAdapter1(Context context, List<AddressList> list) {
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
		// A recycled row is reused as it is, so every text view is set again below.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.me_item, parent, false);
		}
		// Name and phone share one line, and province, city, district and address are joined by
		// spaces on the info line. tv_val shows 默认 only when ISDEFAULT is "T" and is cleared
		// otherwise, so a recycled row drops an old mark.
		AddressList item = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getNAME() + "  " + item.getMOBILE());
		((TextView) convertView.findViewById(R.id.tv_info)).setText(item.getPROVINCE() + " " + item.getCITY() + " " + item.getDISTRICT() + " " + item.getADDRESS());
		((TextView) convertView.findViewById(R.id.tv_val)).setText("T".equals(item.getISDEFAULT()) ? "默认" : "");
		return convertView;
	}
}
