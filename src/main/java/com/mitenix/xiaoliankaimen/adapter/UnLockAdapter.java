/*
 * Lists the user's door keys, one cell per key, each showing the lock's name.
 */
package com.mitenix.xiaoliankaimen.adapter;

import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitenix.xiaoliankaimen.R;
import com.mitenix.xiaoliankaimen.vo.RsUsersKeysListResultVO;

/**
 * 开门钥匙列表（一格一把钥匙，显示门名）
 */
public class UnLockAdapter extends BaseAdapter {
	private Context context;
	private List<RsUsersKeysListResultVO.UsersKeys> usersKeys;

	public UnLockAdapter(Context context, List<RsUsersKeysListResultVO.UsersKeys> usersKeys) {
		this.context = context;
		this.usersKeys = usersKeys;
	}

	@Override
	public int getCount() {
		return usersKeys.size();
	}

	@Override
	public Object getItem(int position) {
		return usersKeys.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.unlock_item, parent, false);
		}
		((TextView) convertView).setText(usersKeys.get(position).getLOCKNAME());
		return convertView;
	}
}
