/*
 * Lists bills in a two-line list, each showing its month and total with a paid or unpaid mark.
 * Tapping a bill opens BillDetails for it. The bills arrive through the fragment's arguments, set
 * by newInstance or the shared with() helper, which is also where the empty-list text is set.
 */
package com.mitenix.xiaoliankaimen.fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.mitenix.xiaoliankaimen.BillDetails;
import com.mitenix.xiaoliankaimen.R;
import com.mitenix.xiaoliankaimen.vo.RsPayment;

/**
 * 未缴账单列表；点一条看账单详情
 */
public class BillListFragment extends Fragment {

	public static BillListFragment newInstance(List<RsPayment.Payment> list) {
		return with(new BillListFragment(), list, "暂无未缴账单");
	}

	/**
	 * Copies the bills into a new ArrayList so the bundle always holds a Serializable list. The
	 * list must not be null. The empty text is shown when the list has no rows.
	 */
	static <T extends Fragment> T with(T fragment, List<RsPayment.Payment> list, String empty) {
		Bundle args = new Bundle();
		args.putSerializable("list", new ArrayList<>(list));
		args.putString("empty", empty);
		fragment.setArguments(args);
		return fragment;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.bill_list_fragment, container, false);
		final List<RsPayment.Payment> list = (List<RsPayment.Payment>) getArguments().getSerializable("list");
		ListView listView = (ListView) view.findViewById(R.id.lv_list);
		TextView empty = (TextView) view.findViewById(R.id.tv_empty);
		empty.setText(getArguments().getString("empty"));
		// The empty-text view replaces the list whenever the adapter has no rows.
		listView.setEmptyView(empty);
		List<Map<String, String>> rows = new ArrayList<>();
		for (RsPayment.Payment payment : list) {
			Map<String, String> row = new HashMap<>();
			row.put("month", payment.getBILLMONTH() + " 物业账单");
			// BILLSTATE "P" is marked paid, and any other state unpaid. A total of 120.5 that is
			// not paid reads "￥120.5  未缴".
			row.put("total", "￥" + payment.getBILLTOTAL() + ("P".equals(payment.getBILLSTATE()) ? "  已缴" : "  未缴"));
			rows.add(row);
		}
		listView.setAdapter(new SimpleAdapter(getActivity(), rows, android.R.layout.simple_list_item_2,
				new String[] { "month", "total" }, new int[] { android.R.id.text1, android.R.id.text2 }));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Rows are built in the list's order, so the clicked position indexes the same
				// bill.
				RsPayment.Payment payment = list.get(position);
				Intent intent = new Intent(getActivity(), BillDetails.class);
				intent.putExtra("index", 0);
				intent.putExtra("uuid", payment.getBILLUUID());
				// The total is sent as a string, and the index extra is always 0.
				intent.putExtra("price", String.valueOf(payment.getBILLTOTAL()));
				startActivity(intent);
			}
		});
		return view;
	}
}
