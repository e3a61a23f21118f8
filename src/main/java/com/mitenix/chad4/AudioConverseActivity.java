/*
 * Places an outgoing call through UCSService to the account named in the starting intent and shows
 * the call status; the hang-up button only finishes the screen, and onDestroy ends the call.
 */
package com.mitenix.chad4;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mitenix.xiaoliankaimen.BaseActivity;
import com.mitenix.xiaoliankaimen.R;
import com.yzx.api.UCSService;

/**
 * 户户通通话：经云通讯呼叫对方（userName 对方房号，userId 对方账号，call_type 1 语音、无则视频），挂断即关闭
 */
public class AudioConverseActivity extends BaseActivity {
	/**
	 * Holds what dial returned, so onDestroy hangs up only a call that was actually placed.
	 */
	private boolean calling;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_converse);
		Intent intent = getIntent();
		((TextView) findViewById(R.id.tv_name)).setText(intent.getStringExtra("userName"));
		yzxConnect();
		calling = UCSService.dial(intent.getStringExtra("userId"));
		// Only the status label depends on call_type: a missing extra or any value but 1 reads as
		// video, and dial is the same either way.
		String type = intent.getIntExtra("call_type", 2) == 1 ? "语音" : "视频";
		((TextView) findViewById(R.id.tv_status)).setText(calling ? type + "呼叫中…" : "呼叫失败，请稍后再试");
		findViewById(R.id.tv_hangup).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (calling) {
			UCSService.hangUp();
		}
	}
}
