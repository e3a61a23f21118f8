/*
 * Adapts a bill's payment details to the platform's two-line list rows, with the item name on top
 * and the amount below.
 */
package com.mitenix.xiaoliankaimen.adapter;

import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitenix.xiaoliankaimen.vo.RsPaymentDetail;

/**
 * 账单明细：收费项目和金额
 */
public class BillDetailsAdapter extends BaseAdapter {

	private Context context;
	private List<RsPaymentDetail.PaymentDetail> list;

	public BillDetailsAdapter(Context context, List<RsPaymentDetail.PaymentDetail> list) {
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
			// The platform's simple_list_item_2 layout supplies text1 and text2, so no app layout
			// is needed; a recycled row is reused and both texts are set again.
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		// The amount gets a ￥ prefix with no number formatting; an ITEMTOTAL of "35.5" shows as
		// ￥35.5.
		RsPaymentDetail.PaymentDetail detail = list.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(detail.getITEMNAME());
		((TextView) convertView.findViewById(android.R.id.text2)).setText("￥" + detail.getITEMTOTAL());
		return convertView;
	}
}
