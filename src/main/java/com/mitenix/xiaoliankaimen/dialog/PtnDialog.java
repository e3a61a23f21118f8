/*
 * A tip dialog that shows a message about points earned and has one action button. The button's
 * click goes to an optional listener, which the caller sets with setOnSignListener.
 */
package com.mitenix.xiaoliankaimen.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mitenix.xiaoliankaimen.R;

/**
 * 获得积分提示框
 */
public class PtnDialog extends Dialog {

	private TextView tvTip;
	private OnSignListener listener;

	public PtnDialog(Context context) {
		super(context, R.style.dialog);
		setContentView(R.layout.dialog_ptn);
		tvTip = (TextView) findViewById(R.id.tv_tip);
		findViewById(R.id.tv_sign).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no listener set, a click does nothing, and the dialog stays open until the
				// caller dismisses it.
				if (listener != null) {
					listener.onClick();
				}
			}
		});
	}

	public void setTipText(String text) {
		tvTip.setText(text);
	}

	public void setOnSignListener(OnSignListener listener) {
		this.listener = listener;
	}

	public interface OnSignListener {
		void onClick();
	}
}
