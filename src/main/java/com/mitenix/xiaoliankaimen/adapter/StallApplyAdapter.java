/*
 * Shows each parking application the user filed on the me_item row: car number and name, then
 * mobile number and time, then a status word.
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
import com.mitenix.xiaoliankaimen.vo.RsStallApplyVO;

/**
 * A row of the user's car applications: car number, name, phone, time and state (P pending, A approved, R refused).
 */
public class StallApplyAdapter extends BaseAdapter {
	private Context context;
	private List<RsStallApplyVO.StallApplyVO> list;

	public StallApplyAdapter(Context context, List<RsStallApplyVO.StallApplyVO> list) {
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
		RsStallApplyVO.StallApplyVO item = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getCARNO() + "  " + item.getNAME());
		((TextView) convertView.findViewById(R.id.tv_info)).setText(item.getMOBILE() + "  " + item.getCRETIME());
		((TextView) convertView.findViewById(R.id.tv_val)).setText("A".equals(item.getSTATE()) ? "已通过" : "R".equals(item.getSTATE()) ? "未通过" : "审核中");
		return convertView;
	}
}
