/*
 * Lists the indoor unit's areas or scenes as a name with an icon. The icon comes from a numeric
 * index stored in ICONURL, which points into the fixed ICONS table. The static icon() helper turns
 * that index into a drawable and is public, so other code can resolve icons in the same way.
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
import com.mitenix.xiaoliankaimen.vo.SmartQuyu;

/**
 * Areas (or scenes) of the indoor unit: icon and name.
 */
public class SmartQuyuAdapter extends BaseAdapter {

	/** The icons an area or scene can have; ICONURL is an index into them. */
	public static final int[] ICONS = {android.R.drawable.ic_menu_myplaces, android.R.drawable.ic_menu_today,
			android.R.drawable.ic_lock_lock, android.R.drawable.ic_lock_idle_lock, android.R.drawable.ic_menu_compass,
			android.R.drawable.ic_media_play};

	private Context context;
	private List<SmartQuyu> deviceInfos;

	public SmartQuyuAdapter(Context context, List<SmartQuyu> deviceInfos) {
		this.context = context;
		this.deviceInfos = deviceInfos;
	}

	/**
	 * Replaces the list and redraws the rows at once.
	 */
	public void setDeviceInfos(List<SmartQuyu> deviceInfos) {
		this.deviceInfos = deviceInfos;
		notifyDataSetChanged();
	}

	/**
	 * Returns the icon at the given index. A null or non-numeric index, or one outside 0 to 5,
	 * gives ICONS[0]. For example, "3" gives ic_lock_idle_lock, while "9" or "-1" falls back to
	 * the first icon.
	 */
	public static int icon(String index) {
		try {
			return ICONS[Integer.parseInt(index)];
		} catch (RuntimeException e) {
			return ICONS[0];
		}
	}

	@Override
	public int getCount() {
		return deviceInfos == null ? 0 : deviceInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return deviceInfos.get(position);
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
		SmartQuyu.QuyuMaster m = deviceInfos.get(position).getMaster();
		TextView tv = (TextView) convertView;
		tv.setText(m.getSCENENAME());
		// Places the icon to the left of the name; the zeros leave the other three sides without a
		// drawable.
		tv.setCompoundDrawablesWithIntrinsicBounds(icon(m.getICONURL()), 0, 0, 0);
		return convertView;
	}
}
