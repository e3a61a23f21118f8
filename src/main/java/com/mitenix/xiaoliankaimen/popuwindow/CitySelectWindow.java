/*
 * A bottom popup that walks one ListView through three levels, from provinces to that province's
 * cities to that city's districts, then passes the three choices to AddressEditActivity. Each
 * me_regions entry is read as province, city and comma-separated districts, split on "/". show
 * rebuilds items from the province and city chosen so far. onItemClick fills province, then city,
 * and on the third tap closes and casts the context, so the context must be an
 * AddressEditActivity.
 */
package com.mitenix.xiaoliankaimen.popuwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mitenix.xiaoliankaimen.AddressEditActivity;
import com.mitenix.xiaoliankaimen.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Province/city/district picker: one list steps through the three levels, then hands the choice
 * to AddressEditActivity.refreshCity.
 */
public class CitySelectWindow extends PopupWindow implements AdapterView.OnItemClickListener {
	private final Activity context;
	private final String[] regions;
	private final TextView tvTitle;
	private final ListView list;
	private final List<String> items = new ArrayList<>();
	/**
	 * Both stay null until chosen, and which of them is null tells show and onItemClick which
	 * level is on screen.
	 */
	private String province, city;

	public CitySelectWindow(Activity context, View v) {
		super(LayoutInflater.from(context).inflate(R.layout.popu_choice, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.context = context;
		regions = context.getResources().getStringArray(R.array.me_regions);
		tvTitle = (TextView) getContentView().findViewById(R.id.tv_title);
		list = (ListView) getContentView().findViewById(R.id.lv_choice);
		list.setOnItemClickListener(this);
		show("选择省份");
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setAnimationStyle(R.style.dialogWindowAnim);
		showAtLocation(v, Gravity.BOTTOM, 0, 0);
	}

	/** Lists the provinces, the chosen province's cities, or the chosen city's districts. */
	private void show(String title) {
		items.clear();
		for (String r : regions) {
			// Parts after the province are read only for entries of the chosen province.
			String[] p = r.split("/");
			if (province == null) {
				add(p[0]);
			} else if (p[0].equals(province) && city == null) {
				add(p[1]);
			} else if (p[0].equals(province) && p[1].equals(city)) {
				// For example, an entry "P/C/D1,D2" adds D1 and D2 once P and C are chosen.
				for (String d : p[2].split(",")) {
					add(d);
				}
			}
		}
		tvTitle.setText(title);
		list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
	}

	private void add(String name) {
		// Only the first occurrence is kept, because each entry repeats its province name and
		// cities can repeat too.
		if (!items.contains(name)) {
			items.add(name);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// items is the list on screen, so the position maps straight to the tapped name.
		String name = items.get(position);
		if (province == null) {
			province = name;
			show("选择城市");
		} else if (city == null) {
			city = name;
			show("选择区县");
		} else {
			// The popup closes before the activity is told, so the activity's refresh runs with it
			// gone.
			dismiss();
			((AddressEditActivity) context).refreshCity(province, city, name);
		}
	}
}
