package com.mitenix.xiaoliankaimen.popuwindow;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Popup to name a new area and choose its icon (shell until [smarthome]).
 */
public class AddSelectName extends PopupWindow {

	public AddSelectName(Activity context, View v) {
		super();
	}

	public void setNameImageListener(OnNameImageListener listener) {
	}

	public interface OnNameImageListener {
		void getNameImage(String name, int index);
	}
}
