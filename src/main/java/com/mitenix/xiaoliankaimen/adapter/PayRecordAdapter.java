/*
 * Shows each payment the user made. The row gives a label chosen from the TYPE code, the order
 * number and time together, and the amount in yuan. It shares the me_item layout with the wallet
 * and stall-application lists.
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
import com.mitenix.xiaoliankaimen.vo.RsPayRecord;

/**
 * A row of the user's payments: what was paid, order number and time, the sum.
 */
public class PayRecordAdapter extends BaseAdapter {
	private Context context;
	private List<RsPayRecord.PayRecord> list;

	public PayRecordAdapter(Context context, List<RsPayRecord.PayRecord> list) {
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
		RsPayRecord.PayRecord item = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_name)).setText("WY".equals(item.getTYPE()) ? "物业缴费" : "CZ".equals(item.getTYPE()) ? "余额充值" : "订单支付");
		((TextView) convertView.findViewById(R.id.tv_info)).setText(item.getORDERNUM() + "  " + item.getCRETIME());
		((TextView) convertView.findViewById(R.id.tv_val)).setText(item.getVAL() + "元");
		return convertView;
	}
}
