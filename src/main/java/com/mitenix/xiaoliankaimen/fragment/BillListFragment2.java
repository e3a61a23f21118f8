/*
 * Builds the list fragment for paid bills by handing a new instance, the bills and its own
 * empty-list text to the base class's with helper.
 */
package com.mitenix.xiaoliankaimen.fragment;

import java.util.List;

import com.mitenix.xiaoliankaimen.vo.RsPayment;

/**
 * 已缴账单列表
 */
public class BillListFragment2 extends BillListFragment {

	public static BillListFragment2 newInstance(List<RsPayment.Payment> list) {
		return with(new BillListFragment2(), list, "暂无已缴账单");
	}
}
