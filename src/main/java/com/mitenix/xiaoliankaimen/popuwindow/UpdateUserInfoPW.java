/*
 * A bottom popup that lists the options for one profile field chosen by type. A tap writes the
 * chosen text into the given UserInfo, closes the popup and asks MemberInfoActivity to save it.
 * The popup shows itself at the end of the constructor, and the context must be a
 * MemberInfoActivity for the save call.
 */
package com.mitenix.xiaoliankaimen.popuwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mitenix.xiaoliankaimen.MemberInfoActivity;
import com.mitenix.xiaoliankaimen.R;
import com.mitenix.xiaoliankaimen.vo.UserInfo;

/**
 * Choice of sex (type 1), education (2) or job (3) for the user's profile; the choice is saved
 * through MemberInfoActivity.updateUserInfo.
 */
public class UpdateUserInfoPW extends PopupWindow {

	public UpdateUserInfoPW(final Activity context, View v, final int type, final UserInfo userInfo) {
		super(LayoutInflater.from(context).inflate(R.layout.popu_choice, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// Only types 1 and 2 are tested, so any other value, not only 3, gets the job list and
		// title.
		final String[] items = context.getResources().getStringArray(
				type == 1 ? R.array.me_sex : type == 2 ? R.array.me_education : R.array.me_job);
		((TextView) getContentView().findViewById(R.id.tv_title)).setText(type == 1 ? "性别" : type == 2 ? "学历" : "职业");
		ListView list = (ListView) getContentView().findViewById(R.id.lv_choice);
		list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The same type test picks the field, so the list shown and the field set always
				// match; for example, type 2 with position 0 sets school to the first me_education
				// entry.
				if (type == 1) {
					userInfo.setSex(items[position]);
				} else if (type == 2) {
					userInfo.setSchool(items[position]);
				} else {
					userInfo.setJob(items[position]);
				}
				// The caller's UserInfo is changed in place before saving, so the caller's object
				// already holds the new value.
				dismiss();
				((MemberInfoActivity) context).updateUserInfo(userInfo);
			}
		});
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setAnimationStyle(R.style.dialogWindowAnim);
		showAtLocation(v, Gravity.BOTTOM, 0, 0);
	}
}
