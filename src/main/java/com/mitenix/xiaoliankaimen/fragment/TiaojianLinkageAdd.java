package com.mitenix.xiaoliankaimen.fragment;

import java.util.List;

import android.content.Context;

import com.mitenix.xiaoliankaimen.vo.LinkageMaster;

/**
 * Conditional linkage (TYPE C): when a device is on (or off), set a device or scene on or off.
 */
public class TiaojianLinkageAdd extends BaojinLinkageAdd {

	public TiaojianLinkageAdd(Context context, List<String> devices, List<String> deviceScenarios, LinkageMaster data) {
		super(context, devices, deviceScenarios, data);
		type = "C";
	}

	public void setDevices(List<String> devices, List<String> deviceScenarios) {
		showRules();
	}
}
