package com.mitenix.xiaoliankaimen.adapter;

import java.util.List;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mitenix.xiaoliankaimen.vo.SceneList;
import com.mitenix.xiaoliankaimen.vo.SmartControl;

/**
 * Shell: made real by a later issue.
 */
public class SceneSwichAdapter extends BaseAdapter {

	public SceneSwichAdapter(Context context, List<SceneList> senceInfos, SmartControl deviceInfo, int type) {
	}

	public SceneSwichAdapter(Context context, List<SmartControl> deviceInfos, SmartControl deviceInfo) {
	}

	public void setSenceInfos(List<SceneList> senceInfos) {
	}

	public void setDeviceInfos(List<SmartControl> deviceInfos) {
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
