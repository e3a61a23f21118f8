package com.mitenix.xiaoliankaimen.fragment;

import java.util.List;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.mitenix.xiaoliankaimen.vo.Linkage;
import com.mitenix.xiaoliankaimen.vo.LinkageMaster;

/**
 * Shell: made real by a later issue.
 */
public class TiaojianLinkageAdd extends Fragment {

	public String path;

	public TiaojianLinkageAdd(Context context, List<String> devices, List<String> deviceScenarios, LinkageMaster data) {
	}

	public void setEdit(boolean isEdit) {
	}

	public void setDevices(List<String> devices, List<String> deviceScenarios) {
	}

	public List<Linkage> getLinkageMap() {
		return null;
	}

	public EditText getLinkage_name() {
		return null;
	}
}
