/*
 * A three-row menu dialog with edit, delete and cancel, built in code in onCreate. Callers load
 * the row's position, rid, name and icon index through the setters before showing it. Any tap
 * closes the dialog. Edit passes all of these values plus the tapped view to goEditWindow, delete
 * passes only the position to getChoiceData, and cancel tells nobody.
 */
package com.mitenix.xiaoliankaimen.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitenix.util.Util;

/**
 * Edit-or-delete choice for an area (type 2) or a scene (other types), told to the listener.
 */
public class EditAndDelDialog extends Dialog implements View.OnClickListener {

	private int type;
	private int position;
	private String rid;
	private String nameVal;
	private int imgIndex;
	private onCheckedChanged listener;
	private TextView edit;
	private TextView del;

	public EditAndDelDialog(Context context, int theme, int type) {
		super(context, theme);
		this.type = type;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(getContext());
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		// Only type 2 labels the rows as an area; every other type labels them as a scene.
		String what = type == 2 ? "区域" : "场景";
		edit = item(root, "编辑" + what);
		del = item(root, "删除" + what);
		// The cancel row is not stored, so onClick matches neither branch for it and only the
		// dismiss runs.
		item(root, "取消");
		// The menu is 260 dp wide and as tall as its three rows.
		setContentView(root, new ViewGroup.LayoutParams(Util.dip2px(getContext(), 260), ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	private TextView item(LinearLayout root, String text) {
		TextView tv = new TextView(getContext());
		int p = Util.dip2px(getContext(), 14);
		tv.setPadding(p, p, p, p);
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(16);
		tv.setTextColor(Color.BLACK);
		tv.setText(text);
		tv.setOnClickListener(this);
		root.addView(tv);
		return tv;
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed first for every row, so any tap closes the menu even when no
		// listener is set.
		dismiss();
		if (listener == null) {
			return;
		}
		if (v == edit) {
			// The tapped edit row itself is passed as the view, together with the values set
			// before showing.
			listener.goEditWindow(position, v, rid, nameVal, imgIndex);
		} else if (v == del) {
			listener.getChoiceData(position);
		}
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public void setNameVal(String name) {
		this.nameVal = name;
	}

	public void setImgIndex(int index) {
		this.imgIndex = index;
	}

	public void setOnCheckedChanged(onCheckedChanged listener) {
		this.listener = listener;
	}

	public interface onCheckedChanged {
		void getChoiceData(int position);

		void goEditWindow(int position, View v, String rid, String name, int index);
	}
}
