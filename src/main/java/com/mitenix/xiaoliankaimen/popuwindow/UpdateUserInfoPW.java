package com.mitenix.xiaoliankaimen.popuwindow;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.mitenix.xiaoliankaimen.vo.UserInfo;

/**
 * Choice of sex (type 1), education (2) or job (3) for the user's profile (shell until [me]).
 */
public class UpdateUserInfoPW extends PopupWindow {

	public UpdateUserInfoPW(Activity context, View v, int type, UserInfo userInfo) {
		super();
	}
}
