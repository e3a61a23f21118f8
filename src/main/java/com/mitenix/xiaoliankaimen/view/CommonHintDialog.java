/*
 * A confirm dialog built entirely in code in onCreate, with a title, a message chosen by type, a
 * divider line and a row holding cancel and confirm buttons. Callers store a position with
 * setPosition and a listener with setOnCheckedChanged. Confirming closes the dialog and passes
 * that position back, so one dialog can act for a row of a list. The type given to the constructor
 * only chooses the message, through getMessage, and clicks are told apart by comparing the view
 * with the two stored buttons.
 */
package com.mitenix.xiaoliankaimen.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A confirm dialog whose message depends on its type: "确定" hands the position it was given to the
 * listener's getChoiceData and closes, "取消" only closes.
 * Types: 2 delete an address, 4 revoke a guest pass, 5 delete a linkage, 7 delete an indoor unit,
 * 8 notice sound permission, 10 background running permission.
 */
public class CommonHintDialog extends Dialog implements View.OnClickListener {
	private int type;
	/**
	 * The dialog does not read this value; it is returned unchanged on confirm and stays 0 if
	 * never set.
	 */
	private int position;
	private onCheckedChanged listener;
	private TextView tvConfirm;
	private TextView tvCancel;

	/**
	 * type is stored here and read by getMessage when onCreate builds the content.
	 */
	public CommonHintDialog(Context context, int theme, int type) {
		super(context, theme);
		this.type = type;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sizes below are dp values multiplied by this density; for example, 8 dp is 24 px at
		// density 3.
		float density = getContext().getResources().getDisplayMetrics().density;

		LinearLayout root = new LinearLayout(getContext());
		root.setOrientation(LinearLayout.VERTICAL);
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.WHITE);
		background.setCornerRadius(8 * density);
		root.setBackground(background);

		TextView tvTitle = new TextView(getContext());
		tvTitle.setText("提示");
		tvTitle.setTextColor(Color.parseColor("#333333"));
		tvTitle.setTextSize(18);
		tvTitle.setGravity(Gravity.CENTER);
		tvTitle.setPadding(0, (int) (16 * density), 0, 0);
		root.addView(tvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		TextView tvMessage = new TextView(getContext());
		tvMessage.setText(getMessage());
		tvMessage.setTextColor(Color.parseColor("#666666"));
		tvMessage.setTextSize(15);
		tvMessage.setGravity(Gravity.CENTER);
		int padding = (int) (20 * density);
		tvMessage.setPadding(padding, padding, padding, padding);
		root.addView(tvMessage, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		View line = new View(getContext());
		line.setBackgroundColor(Color.parseColor("#E5E5E5"));
		// This 1-pixel line between message and buttons is not scaled by density.
		root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

		LinearLayout buttons = new LinearLayout(getContext());
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		tvCancel = createButton("取消", "#666666", density);
		tvConfirm = createButton("确定", "#FF9800", density);
		// Zero width with weight 1 on both buttons splits the row in half around the divider.
		buttons.addView(tvCancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		View divider = new View(getContext());
		divider.setBackgroundColor(Color.parseColor("#E5E5E5"));
		// The divider is 1 pixel wide and as tall as the button row.
		buttons.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
		buttons.addView(tvConfirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		// The content is 280 dp wide, which is 840 px at density 3, and as tall as it needs to be.
		setContentView(root, new ViewGroup.LayoutParams((int) (280 * density), ViewGroup.LayoutParams.WRAP_CONTENT));
		// A tap outside closes the dialog like cancel does, without telling the listener.
		setCanceledOnTouchOutside(true);
	}

	private TextView createButton(String text, String color, float density) {
		TextView button = new TextView(getContext());
		button.setText(text);
		button.setTextColor(Color.parseColor(color));
		button.setTextSize(16);
		button.setGravity(Gravity.CENTER);
		button.setPadding(0, (int) (12 * density), 0, (int) (12 * density));
		button.setOnClickListener(this);
		return button;
	}

	private String getMessage() {
		switch (type) {
			case 2:
				return "确定删除该收货地址吗？";
			case 4:
				return "确定撤销该访客通行证吗？";
			case 5:
				return "确定删除该联动吗？";
			case 7:
				return "确定删除该室内机吗？";
			case 8:
				return "提示声音需在系统的应用权限管理中开启通知，是否前往设置？";
			case 10:
				return "为及时收到呼叫，请在系统的应用权限管理中允许后台运行，是否前往设置？";
			// Unknown types get an empty message, so the dialog shows only the title and buttons.
			default:
				return "";
		}
	}

	@Override
	public void onClick(View v) {
		if (v == tvConfirm) {
			// The dialog is dismissed before the listener runs, so it is already closing when the
			// listener acts.
			dismiss();
			if (listener != null) {
				listener.getChoiceData(position);
			}
		} else if (v == tvCancel) {
			// Cancel only closes the dialog and does not tell the listener.
			dismiss();
		}
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setOnCheckedChanged(onCheckedChanged listener) {
		this.listener = listener;
	}

	/** Told the dialog's position when the user confirms. */
	public interface onCheckedChanged {
		void getChoiceData(int position);
	}
}
