/*
 * Shows each post in the neighbourhood feed with the poster's name, content and time, and loads
 * the avatar with Glide. The avatar URL is a fixed server image path followed by the poster's
 * HEADIMGURL.
 */
package com.mitenix.xiaoliankaimen.adapter;

import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mitenix.xiaoliankaimen.R;
import com.mitenix.xiaoliankaimen.model.Neighborhood;

/**
 * 邻友圈动态行：头像、名字、内容、时间
 */
public class NeighborhoodAdapter extends BaseAdapter {

	private Context context;
	private List<Neighborhood.Neighbor> list;

	public NeighborhoodAdapter(Context context, List<Neighborhood.Neighbor> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.neighborhood_item, parent, false);
		}
		Neighborhood.Neighbor item = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getUSERNAME());
		((TextView) convertView.findViewById(R.id.tv_content)).setText(item.getCONTENT());
		((TextView) convertView.findViewById(R.id.tv_time)).setText(item.getCRETIME());
		// The avatar is loaded again on every bind, so recycled rows get the correct image. If the
		// load fails, the default head drawable is shown.
		Glide.with(context).load("http://203.0.113.10:8080/images/" + item.getHEADIMGURL()).error(R.drawable.head)
				.into((ImageView) convertView.findViewById(R.id.civ_head));
		return convertView;
	}
}
