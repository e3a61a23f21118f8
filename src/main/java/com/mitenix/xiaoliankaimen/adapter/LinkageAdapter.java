/*
 * Shows each linkage of the indoor unit as "name (kind)" in the shared smart_item row. The kind
 * label comes from the linkage_types string array, chosen by the master's TYPE code.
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
import com.mitenix.xiaoliankaimen.vo.LinkageMaster;

/**
 * The indoor unit's linkages: name and kind.
 */
public class LinkageAdapter extends BaseAdapter {

	private Context context;
	private List<LinkageMaster> list;

	public LinkageAdapter(Context context, List<LinkageMaster> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Only swaps the list; the caller must call notifyDataSetChanged to refresh the rows.
	 */
	public void setDeviceInfos(List<LinkageMaster> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty rather than failing.
		return list == null ? 0 : list.size();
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
			convertView = LayoutInflater.from(context).inflate(R.layout.smart_item, parent, false);
		}
		String[] kinds = context.getResources().getStringArray(R.array.linkage_types);
		String type = list.get(position).getMaster().getTYPE();
		// Maps TYPE "B" to 1 and "C" to 2; "A", any other code and null all map to 0. For this
		// reason linkage_types needs at least three entries.
		int kind = "B".equals(type) ? 1 : "C".equals(type) ? 2 : 0;
		((TextView) convertView).setText(list.get(position).getMaster().getNAME() + "（" + kinds[kind] + "）");
		return convertView;
	}
}
