package com.mitenix.xiaoliankaimen.fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.mitenix.xiaoliankaimen.R;
import com.mitenix.xiaoliankaimen.SmartLinkageAddActivity;
import com.mitenix.xiaoliankaimen.vo.Linkage;
import com.mitenix.xiaoliankaimen.vo.LinkageDetailVo;
import com.mitenix.xiaoliankaimen.vo.LinkageMaster;

/**
 * Alarm linkage (TYPE A): a name and rules "when a device alarms (or not), set a device or scene on or off".
 * The timed (B, at a time) and conditional (C, when a device is on or off) ones are made alike.
 * Rules refer to the activity's lists by position: devices, then devices followed by scenes.
 */
public class BaojinLinkageAdd extends Fragment {

	public String path;
	protected String type = "A";
	private List<String> devices;
	private List<String> deviceScenarios;
	private LinkageMaster data;
	private boolean isEdit;
	private EditText linkage_name;
	private LinearLayout rules;
	private View addRule;

	public BaojinLinkageAdd(Context context, List<String> devices, List<String> deviceScenarios, LinkageMaster data) {
		this.devices = devices;
		this.deviceScenarios = deviceScenarios;
		this.data = data;
		path = data == null ? "0" : data.getMaster().getIMAGE();
	}

	/** true: an existing linkage is shown, locked until the user asks to edit it. */
	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}

	public void setDevices(List<String> devices) {
		showRules();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.smart_linkage_rules, container, false);
		linkage_name = (EditText) view.findViewById(R.id.linkage_name);
		rules = (LinearLayout) view.findViewById(R.id.rules);
		addRule = view.findViewById(R.id.add_rule);
		addRule.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addRule(null);
			}
		});
		if (data != null) {
			linkage_name.setText(data.getMaster().getNAME());
			linkage_name.setEnabled(false);// the name is what the server knows the linkage by
		}
		showRules();
		return view;
	}

	/** The rules anew from the lists: the linkage's own when editing, else one blank rule. */
	protected void showRules() {
		if (rules == null) {
			return;
		}
		rules.removeAllViews();
		if (data == null) {
			addRule(null);
		} else {
			for (LinkageDetailVo d : data.getDetail()) {
				addRule(d);
			}
		}
		addRule.setEnabled(!isEdit);
	}

	private void addRule(LinkageDetailVo d) {
		LinearLayout row = new LinearLayout(getActivity());
		row.setOrientation(LinearLayout.VERTICAL);
		row.setPadding(0, 0, 0, 24);
		if (type.equals("B")) {
			EditText time = new EditText(getActivity());
			time.setHint("07:00");
			time.setText(d == null ? "" : d.getTIME());
			add(row, time);
		} else {
			add(row, spinner(devices, d == null ? 0 : indexOf(d.getSRCCELLID(), "A")));
			add(row, spinner(array(type.equals("A") ? R.array.linkage_alarm : R.array.linkage_switch), d == null || "T".equals(d.getSRCSTATE()) ? 0 : 1));
		}
		add(row, spinner(deviceScenarios, d == null ? 0 : indexOf(d.getEXECELLID(), d.getEXETYPE())));
		add(row, spinner(array(R.array.linkage_switch), d == null || "T".equals(d.getEXESTATE()) ? 0 : 1));
		rules.addView(row);
	}

	private void add(LinearLayout row, View v) {
		v.setEnabled(!isEdit);
		row.addView(v, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	private List<String> array(int id) {
		return Arrays.asList(getResources().getStringArray(id));
	}

	private Spinner spinner(List<String> items, int selection) {
		Spinner s = new Spinner(getActivity());
		s.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, items));
		if (selection < items.size()) {
			s.setSelection(selection);
		}
		return s;
	}

	/** Position of a device (by UID) or, for EXETYPE B, of a scene (by name) in the lists. */
	private int indexOf(String id, String exeType) {
		SmartLinkageAddActivity a = (SmartLinkageAddActivity) getActivity();
		for (int i = 0; i < a.deviceInfos.size(); i++) {
			if (!"B".equals(exeType) && a.deviceInfos.get(i).getUID().equals(id)) {
				return i;
			}
		}
		for (int i = 0; i < a.senceInfos.size(); i++) {
			if ("B".equals(exeType) && a.senceInfos.get(i).getSenceName().equals(id)) {
				return a.deviceInfos.size() + i;
			}
		}
		return 0;
	}

	public List<Linkage> getLinkageMap() {
		List<Linkage> out = new ArrayList<>();
		for (int i = 0; rules != null && i < rules.getChildCount(); i++) {
			ViewGroup row = (ViewGroup) rules.getChildAt(i);
			int n = row.getChildCount();
			Spinner target = (Spinner) row.getChildAt(n - 2);
			Linkage l = new Linkage();
			l.setEquipmentStr2(target.getSelectedItemPosition());
			l.setValue2((String) ((Spinner) row.getChildAt(n - 1)).getSelectedItem());
			if (type.equals("B")) {
				l.setDate(((EditText) row.getChildAt(0)).getText().toString());
			} else {
				Spinner src = (Spinner) row.getChildAt(0);
				Spinner state = (Spinner) row.getChildAt(1);
				l.setEquipmentStr1(src.getSelectedItemPosition());
				l.setValue1(type.equals("A") ? (String) state.getSelectedItem() : state.getSelectedItemPosition() + "");
				if (src.getSelectedItemPosition() < 0) {
					continue;
				}
			}
			if (target.getSelectedItemPosition() >= 0) {
				out.add(l);
			}
		}
		return out;
	}

	public EditText getLinkage_name() {
		return linkage_name;
	}
}
