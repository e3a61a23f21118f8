package com.mitenix.xiaoliankaimen.adapter;

import java.util.List;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mitenix.xiaoliankaimen.vo.RsHouseLease;

/**
 * Shell: made real by a later issue.
 */
public class MyHouseLeaseAdapter extends BaseAdapter {

	public MyHouseLeaseAdapter(Context context, List<RsHouseLease.HouseLease> list) {
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}
}
