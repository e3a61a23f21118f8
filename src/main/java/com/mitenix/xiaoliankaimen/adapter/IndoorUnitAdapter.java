/*
 * Lists the indoor units with their name and MAC on a two-line row. The unit whose id matches the
 * INDOORUNITID saved in user preferences is marked as current.
 */
package com.mitenix.xiaoliankaimen.adapter;

import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitenix.util.PrefrenceUtils;
import com.mitenix.xiaoliankaimen.model.RsIndoor;

/**
 * 室内机列表：名称和 MAC，当前使用的室内机标出
 */
public class IndoorUnitAdapter extends BaseAdapter {
	private Context context;
	private List<RsIndoor.Indoor> list;

	public IndoorUnitAdapter(Context context, List<RsIndoor.Indoor> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Replaces the list and refreshes the view right away.
	 */
	public void setDate(List<RsIndoor.Indoor> list) {
		this.list = list;
		notifyDataSetChanged();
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
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		RsIndoor.Indoor indoor = list.get(position);
		// The saved id is a string, so the unit's id is turned into text before comparing: an id
		// of 12 matches only the stored "12".
		boolean current = PrefrenceUtils.getStringUser("INDOORUNITID", context).equals(indoor.getINDOORUNITID() + "");
		((TextView) convertView.findViewById(android.R.id.text1)).setText(indoor.getNAME() + (current ? "（当前）" : ""));
		((TextView) convertView.findViewById(android.R.id.text2)).setText(indoor.getMAC());
		return convertView;
	}
}
