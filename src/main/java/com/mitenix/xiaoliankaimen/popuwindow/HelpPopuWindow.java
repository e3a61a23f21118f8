/*
 * Shows a full-screen popup built from the help_popwindow layout, centred over the given anchor
 * view, as soon as it is constructed, and closes it when the user taps the linearLayout01 view
 * inside it.
 */
package com.mitenix.xiaoliankaimen.popuwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.mitenix.xiaoliankaimen.R;

public class HelpPopuWindow extends PopupWindow implements OnClickListener,OnItemClickListener{
	private Context mContext;
	private View view;
	private LinearLayout linearLayout01;
	/**
	 * Construction also displays the window, so the anchor view must already be attached to a
	 * window when this runs; the empty BitmapDrawable background is what lets touches outside the
	 * popup dismiss it.
	 */
	@SuppressWarnings("deprecation")
	public HelpPopuWindow(Context mContext, View v) {
		super();
		this.mContext = mContext;
		this.view = View.inflate(mContext, R.layout.help_popwindow, null);
		this.setContentView(view);
		this.setHeight(LayoutParams.FILL_PARENT);
		this.setWidth(LayoutParams.FILL_PARENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setBackgroundDrawable(new BitmapDrawable());
		showAtLocation(v, Gravity.CENTER, 0, 0);
		initView();
		
	}

	private void initView() {
		linearLayout01 = (LinearLayout) view.findViewById(R.id.linearLayout01);
		linearLayout01.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.linearLayout01) {
			dismiss();
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}

}
