/*
 * Lists the user's orders in the states named by STATE and opens an order's details when a row is
 * tapped. onCreateView wires up the list, and onResume requests the orders every time the page
 * returns. The HTTP callback passes the answer to OnResponse, which replaces the orders field and
 * rebuilds the adapter. Rows are built in the same order as orders, so a tapped position indexes
 * straight into that list. Subclasses change only STATE in their constructors, which run before
 * onResume reads it.
 */
package com.mitenix.xiaoliankaimen.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mitenix.util.DataPaser;
import com.mitenix.util.OkHttpUtil;
import com.mitenix.util.PrefrenceUtils;
import com.mitenix.xiaoliankaimen.OrderDetailsActivity;
import com.mitenix.xiaoliankaimen.R;
import com.mitenix.xiaoliankaimen.base.HttpListener;
import com.mitenix.xiaoliankaimen.vo.BaseModel;
import com.mitenix.xiaoliankaimen.vo.OrderList;

import java.util.ArrayList;
import java.util.List;

/**
 * 待付款：用户在这些状态下的订单，点一行看订单详情；待收货、退换货页只换状态
 */
public class PayMoneyFragment extends Fragment implements HttpListener {

	/** Answer of appOto/getOrderByUserId.do. */
	public static class RsOrderList extends BaseModel {
		private List<OrderList> data;

		public List<OrderList> getData() {
			return data;
		}
	}

	/** 本页的订单状态，逗号分隔 */
	protected String STATE = "NEW,WZF";
	private OkHttpUtil okHttpUtil = new OkHttpUtil();
	private ListView lv_order;
	private List<OrderList> orders = new ArrayList<>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_order_list, container, false);
		lv_order = (ListView) view.findViewById(R.id.lv_order);
		// The empty view also shows before the first answer arrives, because a ListView with no
		// adapter counts as empty.
		lv_order.setEmptyView(view.findViewById(R.id.tv_empty));
		lv_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
				// The tapped order goes to the details page as JSON under the "data" extra, found
				// by its list position.
				intent.putExtra("data", DataPaser.bean2Json(orders.get(position)));
				startActivity(intent);
			}
		});
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// 付款后回到本页时刷新
		String userId = PrefrenceUtils.getStringUser("userId", getActivity());
		// STATE is appended to the query as is, so several states travel as one comma-separated
		// parameter; the user id is also passed to the helper as its own argument.
		okHttpUtil.getJson("http://203.0.113.10:8080/ylcloud/appOto/getOrderByUserId.do?USERID=" + userId + "&STATE=" + STATE,
				userId, new OkHttpUtil.HttpCallBack() {
					@Override
					public void onSusscess(String json) {
						OnResponse(json, 1);
					}
				});
	}

	@Override
	public void OnResponse(String json, int code) {
		RsOrderList rs = DataPaser.json2Bean(json, RsOrderList.class);
		// The answer is dropped if the fragment is detached, the JSON did not parse, or the code
		// is not "101"; the old rows then stay on screen.
		if (!isAdded() || rs == null || !"101".equals(rs.getCode())) {
			return;
		}
		// The field is replaced before rows are built, so later taps index into the new list.
		orders = rs.getData();
		List<String> rows = new ArrayList<>();
		for (OrderList order : orders) {
			OrderList.OrderMaster m = order.getMaster();
			// Each row shows the shop name, four spaces, a yuan sign and the total, then the
			// creation time on a second line, e.g. "ShopA    ￥12.5" over the time.
			rows.add(m.getSHOPNAME() + "    ￥" + m.getTOTALVAL() + "\n" + m.getCRETIME());
		}
		lv_order.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
	}
}
