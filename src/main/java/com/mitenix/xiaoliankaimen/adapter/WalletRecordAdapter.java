/*
 * Shows the wallet's records on the shared me_item row: the remark as the title, the creation time
 * below it, and the value in yuan on the right.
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
import com.mitenix.xiaoliankaimen.vo.RecordVo;

/**
 * A row of the wallet's records (recharges or spending): what, when, how much.
 */
public class WalletRecordAdapter extends BaseAdapter {
	private Context context;
	private List<RecordVo.Record> list;

	public WalletRecordAdapter(Context context, List<RecordVo.Record> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.me_item, parent, false);
		}
		RecordVo.Record item = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getREMARK());
		((TextView) convertView.findViewById(R.id.tv_info)).setText(item.getCRETIME());
		((TextView) convertView.findViewById(R.id.tv_val)).setText(item.getVAL() + "元");
		return convertView;
	}
}
