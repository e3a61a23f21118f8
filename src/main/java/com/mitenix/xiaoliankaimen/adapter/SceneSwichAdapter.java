/*
 * Serves one of two lists for picking what a scene switch operates: scenes or devices. Which list
 * is used depends on which field is non-null, and the scene list wins when both are set. The first
 * constructor fills only the scene list and the second fills only the device list. Their other
 * arguments are not stored.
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
import com.mitenix.xiaoliankaimen.vo.SceneList;
import com.mitenix.xiaoliankaimen.vo.SmartControl;

/**
 * What a scene switch can work: the scenes (first constructor) or the switchable devices.
 */
public class SceneSwichAdapter extends BaseAdapter {

	private Context context;
	private List<SceneList> senceInfos;
	private List<SmartControl> deviceInfos;

	public SceneSwichAdapter(Context context, List<SceneList> senceInfos, SmartControl deviceInfo, int type) {
		this.context = context;
		this.senceInfos = senceInfos;
	}

	public SceneSwichAdapter(Context context, List<SmartControl> deviceInfos, SmartControl deviceInfo) {
		this.context = context;
		this.deviceInfos = deviceInfos;
	}

	/**
	 * Setting a non-null scene list makes the adapter show scenes from then on, even if it was
	 * built for devices. Neither setter refreshes the view.
	 */
	public void setSenceInfos(List<SceneList> senceInfos) {
		this.senceInfos = senceInfos;
	}

	public void setDeviceInfos(List<SmartControl> deviceInfos) {
		this.deviceInfos = deviceInfos;
	}

	@Override
	public int getCount() {
		// The same scene-first choice is made in getCount, getItem and getView, so all three
		// always read the same list.
		List<?> list = senceInfos != null ? senceInfos : deviceInfos;
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return senceInfos != null ? senceInfos.get(position) : deviceInfos.get(position);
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
		TextView tv = (TextView) convertView;
		if (senceInfos != null) {
			tv.setText(senceInfos.get(position).getMaster().getSCENENAME());
		} else {
			SmartControl d = deviceInfos.get(position);
			// A device shows as its NAME followed by its DEVICENAME in parentheses.
			tv.setText(d.getNAME() + "（" + d.getDEVICENAME() + "）");
		}
		return convertView;
	}
}
