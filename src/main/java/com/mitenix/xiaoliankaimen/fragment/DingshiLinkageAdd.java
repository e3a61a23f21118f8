package com.mitenix.xiaoliankaimen.fragment;

import java.util.List;

import android.content.Context;

import com.mitenix.xiaoliankaimen.vo.LinkageMaster;

/**
 * Timed linkage (TYPE B): at a time, set a device or scene on or off.
 */
public class DingshiLinkageAdd extends BaojinLinkageAdd {

	public DingshiLinkageAdd(Context context, List<String> deviceScenarios, LinkageMaster data) {
		super(context, null, deviceScenarios, data);
		type = "B";
	}
}
