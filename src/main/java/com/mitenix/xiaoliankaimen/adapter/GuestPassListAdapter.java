/*
 * Binds each guest pass to one row that shows the visitor's phone, the password with its use
 * limit, and the validity window, plus a revoke button. The revoke button does no work itself: it
 * passes the pass's RID back to the hosting GuestPassActivity, which handles the deletion. The
 * list is held as given and read by position.
 */
package com.mitenix.xiaoliankaimen.adapter;

import java.util.List;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitenix.xiaoliankaimen.GuestPassActivity;
import com.mitenix.xiaoliankaimen.R;
import com.mitenix.xiaoliankaimen.vo.RsGuestPass;

/**
 * 访客通行证列表：手机号、密码、次数、有效时间，可撤销
 */
public class GuestPassListAdapter extends BaseAdapter {
	private Context context;
	private List<RsGuestPass.GuestPass> list;

	/**
	 * The intent argument is not stored; only the context and list are kept.
	 */
	public GuestPassListAdapter(Context context, Intent intent, List<RsGuestPass.GuestPass> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.guest_pass_item, parent, false);
		}
		final RsGuestPass.GuestPass pass = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_phone)).setText("访客：" + pass.getPHONE()
				+ "\n密码：" + pass.getPASSWORD() + ("T".equals(pass.getPASSTYPE()) ? "（不限次数）" : "（一次有效）")
				+ "\n" + pass.getCRETIME() + " 起 " + pass.getHOUR() + " 小时内有效");
		// The hosting context must be a GuestPassActivity, or the cast fails with a
		// ClassCastException when the button is clicked.
		convertView.findViewById(R.id.tv_revoke).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((GuestPassActivity) context).delete(pass.getRID());
			}
		});
		return convertView;
	}
}
