package com.mitenix.xiaoliankaimen.adapter;

import java.util.List;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mitenix.xiaoliankaimen.vo.SmartQuyu;

/**
 * Shell: made real by a later issue.
 */
public class SmartQuyuAdapter extends BaseAdapter {

	public SmartQuyuAdapter(Context context, List<SmartQuyu> deviceInfos) {
	}

	public void setDeviceInfos(List<SmartQuyu> deviceInfos) {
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
