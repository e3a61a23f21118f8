package com.mitenix.xiaoliankaimen.popuwindow;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Popup to rename an area and change its icon (shell until [smarthome]).
 */
public class EditQyPopuWindow extends PopupWindow {

	public EditQyPopuWindow(Activity context, View v, String rid, String name, int index) {
		super();
	}

	public void setNameImageListener2(OnNameImageListener2 listener) {
	}

	public interface OnNameImageListener2 {
		void getNameImage2(String rid, String name, int index);
	}
}
