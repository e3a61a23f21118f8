package com.mitenix.xiaoliankaimen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.mitenix.util.PrefrenceUtils;

import device.IndoorUnit;

/**
 * The app's "smart.control" receiver: carries a screen's command to the chosen indoor unit (its MAC)
 * and tells the screens the unit's answer, BaseIRActivity.UPDATE_STATE with "type" "1" done, "0" refused.
 * Commands ("type"): 2 run a scene, 4 linkages changed, 6 learn an IR key, 11 save an IR remote.
 */
public class SmartControlReceiver extends BroadcastReceiver {

	private static Context registeredOn;

	/** Registers it once on the application: from API 26 a manifest receiver hears no implicit broadcast. */
	public static void register(Context context) {
		Context app = context.getApplicationContext();
		if (registeredOn != app) {
			registeredOn = app;
			app.registerReceiver(new SmartControlReceiver(), new IntentFilter("smart.control"));
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		IndoorUnit unit = IndoorUnit.of(PrefrenceUtils.getStringUser("MAC", context));
		if (unit == null) {
			return;// no unit answers: the screen's own timer tells the user
		}
		String cell = intent.getStringExtra("currentCellid");
		boolean done;
		switch (intent.getIntExtra("type", 0)) {
			case 2:
				done = unit.runScene(intent.getStringArrayExtra("cells"));
				break;
			case 4:
				done = unit.reloadLinkages();
				break;
			case 6:
				done = unit.learnKey(cell, intent.getStringExtra("irType"), intent.getStringExtra("mKey"), intent.getStringExtra("mKeyName"));
				break;
			case 11:
				done = unit.saveRemote(cell, intent.getStringExtra("remoteName"), intent.getStringExtra("remoteType"));
				break;
			default:
				return;
		}
		context.sendBroadcast(new Intent(BaseIRActivity.UPDATE_STATE).putExtra("type", done ? "1" : "0"));
	}
}
