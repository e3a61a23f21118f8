package com.mitenix.xiaoliankaimen.popuwindow;

import android.app.Activity;
import android.view.View;

/**
 * Popup to rename an area (or scene) and change its icon: the add popup, filled in.
 */
public class EditQyPopuWindow extends AddSelectName {

	private OnNameImageListener2 listener2;
	private String rid;

	public EditQyPopuWindow(Activity context, View v, String rid, String name, int index) {
		super(context, v);
		this.rid = rid;
		etName.setText(name);
		select(index);
	}

	public void setNameImageListener2(OnNameImageListener2 listener) {
		this.listener2 = listener;
	}

	@Override
	protected void onSure(String name, int index) {
		if (listener2 != null) {
			listener2.getNameImage2(rid, name, index);
		}
	}

	public interface OnNameImageListener2 {
		void getNameImage2(String rid, String name, int index);
	}
}
