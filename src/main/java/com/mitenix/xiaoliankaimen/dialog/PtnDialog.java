package com.mitenix.xiaoliankaimen.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Dialog telling the user the points just earned (shell until [door]).
 */
public class PtnDialog extends Dialog {

	public PtnDialog(Context context) {
		super(context);
	}

	public void setTipText(String text) {
	}

	public void setOnSignListener(OnSignListener listener) {
	}

	public interface OnSignListener {
		void onClick();
	}
}
