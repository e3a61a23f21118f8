package com.mitenix.xiaoliankaimen.fragment;

import java.util.List;

import android.support.v4.app.Fragment;

import com.mitenix.xiaoliankaimen.vo.RsPayment;

/**
 * Shell: made real by a later issue.
 */
public class BillListFragment extends Fragment {

	public static BillListFragment newInstance(List<RsPayment.Payment> list) {
		return new BillListFragment();
	}
}
