package com.mitenix.xiaoliankaimen.popuwindow;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Province/city/district picker (shell until [me]).
 */
public class CitySelectWindow extends PopupWindow {

	public CitySelectWindow(Activity context, View v) {
		super();
	}
}
