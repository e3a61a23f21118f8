/*
 * A focusable popup with a name field and a row of icons, one ImageView per entry of
 * SmartQuyuAdapter.ICONS, that shows itself from the constructor. Tapping an icon moves the
 * highlight through select, which keeps the chosen index. Tapping OK checks the name, closes the
 * popup and calls onSure with the trimmed name and the index. onSure is the hook a subclass
 * overrides to report differently; by default it tells the listener set with setNameImageListener.
 */
package com.mitenix.xiaoliankaimen.popuwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.mitenix.util.Util;
import com.mitenix.xiaoliankaimen.R;
import com.mitenix.xiaoliankaimen.adapter.SmartQuyuAdapter;
import com.mitenix.xiaoliankaimen.dialog.ToastUtil;

/**
 * Popup to name a new area (or scene) and choose its icon; shown at once.
 */
public class AddSelectName extends PopupWindow implements View.OnClickListener {

	private OnNameImageListener listener;
	protected EditText etName;
	private LinearLayout icons;
	private int index;

	public AddSelectName(Activity context, View v) {
		super(LayoutInflater.from(context).inflate(R.layout.smart_name_icon, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		View view = getContentView();
		etName = (EditText) view.findViewById(R.id.name);
		icons = (LinearLayout) view.findViewById(R.id.icons);
		for (int i = 0; i < SmartQuyuAdapter.ICONS.length; i++) {
			ImageView iv = new ImageView(context);
			iv.setImageResource(SmartQuyuAdapter.ICONS[i]);
			// The tag holds the icon's position, so onClick can map any icon back to its index.
			iv.setTag(i);
			iv.setOnClickListener(this);
			// Zero width with weight 1 splits the row equally between the icons, each 48dp high.
			icons.addView(iv, new LinearLayout.LayoutParams(0, Util.dip2px(context, 48), 1));
		}
		view.findViewById(R.id.ok).setOnClickListener(this);
		// Icon 0 starts highlighted, so OK always has a valid index.
		select(0);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		// The popup is shown at the end of construction, so callers set the listener while it is
		// already up; the listener is read only when OK is tapped.
		showAtLocation(v, Gravity.CENTER, 0, 0);
	}

	public void setNameImageListener(OnNameImageListener listener) {
		this.listener = listener;
	}

	protected void select(int i) {
		// Out-of-range values fall back to 0; for example, select(-1) and select(ICONS.length)
		// both highlight the first icon.
		index = i >= 0 && i < SmartQuyuAdapter.ICONS.length ? i : 0;
		for (int j = 0; j < icons.getChildCount(); j++) {
			icons.getChildAt(j).setBackgroundColor(j == index ? Color.LTGRAY : Color.TRANSPARENT);
		}
	}

	@Override
	public void onClick(View v) {
		// Every clickable view except OK is an icon, so its tag is an Integer.
		if (v.getId() != R.id.ok) {
			select((Integer) v.getTag());
			return;
		}
		String name = etName.getText().toString().trim();
		// A blank or spaces-only name keeps the popup open and shows a hint.
		if (name.isEmpty()) {
			ToastUtil.showMessage(v.getContext(), "请输入名称");
			return;
		}
		// The popup is dismissed before onSure, so the listener runs after it has closed.
		dismiss();
		onSure(name, index);
	}

	protected void onSure(String name, int index) {
		if (listener != null) {
			listener.getNameImage(name, index);
		}
	}

	public interface OnNameImageListener {
		void getNameImage(String name, int index);
	}
}
