/*
 * Reuses the order list page and changes only the state filter sent with the request.
 */
package com.mitenix.xiaoliankaimen.fragment;

/**
 * 退换货：退货中的订单
 */
public class ExchangeGoodsFragment extends PayMoneyFragment {

	public ExchangeGoodsFragment() {
		STATE = "RIN";
	}
}
