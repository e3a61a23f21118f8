package com.mitenix.xiaoliankaimen.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * Edit-or-delete dialog for an area (shell until [smarthome]).
 */
public class EditAndDelDialog extends Dialog {

	public EditAndDelDialog(Context context, int theme, int type) {
		super(context, theme);
	}

	public void setPosition(int position) {
	}

	public void setRid(String rid) {
	}

	public void setNameVal(String name) {
	}

	public void setImgIndex(int index) {
	}

	public void setOnCheckedChanged(onCheckedChanged listener) {
	}

	public interface onCheckedChanged {
		void getChoiceData(int position);

		void goEditWindow(int position, View v, String rid, String name, int index);
	}
}
