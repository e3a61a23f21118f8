/*
 * Lets the user learn the keys of one IR gateway's remote and save the remote. onCreate stores the
 * gateway's UID in the static currentCellid. It then builds one row per name in the ir_keys array,
 * tags each row with its index, and sets the row's state from keyModelDetails under that index as
 * text. A key click records the spinner position, key index and key name, then calls work; save
 * sends the spinner position as text.
 */
package com.mitenix.xiaoliankaimen;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.mitenix.xiaoliankaimen.vo.SmartControl;

/**
 * An IR gateway's remote: choose the kind of remote, learn its keys one by one, save it under a name.
 */
public class SmartHomeHongwaiChildActivity extends BaseIRActivity {

	/** The gateway (its cell id) the commands go to. */
	public static String currentCellid;
	private Spinner irType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smart_ir_child);
		SmartControl gateway = (SmartControl) getIntent().getSerializableExtra("deviceInfo");
		currentCellid = gateway.getUID();
		((TextView) findViewById(R.id.title)).setText(gateway.getNAME());
		irType = (Spinner) findViewById(R.id.ir_type);
		LinearLayout keys = (LinearLayout) findViewById(R.id.keys);
		String[] names = getResources().getStringArray(R.array.ir_keys);
		for (int i = 0; i < names.length; i++) {
			TextView key = (TextView) getLayoutInflater().inflate(R.layout.smart_item, keys, false);
			key.setText(names[i]);
			key.setTag(i);
			keys.addView(key);
			setKeyIsUse(key, keyModelDetails.get(i + ""));
		}
		findViewById(R.id.regis_back).setOnClickListener(this);
		findViewById(R.id.save).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.regis_back) {
			finish();
		} else if (v.getId() == R.id.save) {
			save(irType.getSelectedItemPosition() + "");
		} else {
			typeIndex = irType.getSelectedItemPosition();
			// Any view that is neither back nor save is treated as a key row, so its tag must be
			// the Integer index set in onCreate.
			mKey = (Integer) v.getTag();
			mKeyName = ((TextView) v).getText().toString();
			work();
		}
	}

	@Override
	protected void onDestroy() {
		// The base class's timers and dialog are cancelled before the activity is torn down.
		cancelTimer();
		cancelTimer1();
		dismissDialog();
		super.onDestroy();
	}
}
