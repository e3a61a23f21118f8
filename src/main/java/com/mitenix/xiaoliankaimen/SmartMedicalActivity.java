/*
 * Opens the shared not-open layout with its own title and shows a toast from the not_open string;
 * back is the only action.
 */
package com.mitenix.xiaoliankaimen;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mitenix.xiaoliankaimen.dialog.ToastUtil;

/**
 * 智慧医疗：暂未开放
 */
public class SmartMedicalActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.not_open_layout);
		((TextView) findViewById(R.id.tv_title)).setText("智慧医疗");
		findViewById(R.id.regis_back).setOnClickListener(this);
		ToastUtil.showMessage(this, getString(R.string.not_open));
	}

	/**
	 * Only the back button uses this listener, so every click here closes the screen.
	 */
	@Override
	public void onClick(View v) {
		finish();
	}
}
