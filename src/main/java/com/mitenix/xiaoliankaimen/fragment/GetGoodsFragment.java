/*
 * Reuses the order list page, asking for two comma-separated states in one request.
 */
package com.mitenix.xiaoliankaimen.fragment;

/**
 * 待收货：配送中、已配送的订单
 */
public class GetGoodsFragment extends PayMoneyFragment {

	public GetGoodsFragment() {
		STATE = "PSZ,YPS";
	}
}
