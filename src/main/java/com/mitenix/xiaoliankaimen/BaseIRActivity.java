/*
 * Base screen for infrared remote learning: subclasses set typeIndex, mKey and mKeyName, then call
 * work() to broadcast a learn request on the "smart.control" action and show a 20-second countdown
 * dialog. save() asks for a remote name and broadcasts a save request, and work1() then starts a
 * 10-second timeout with a loading dialog. The reply comes back as an UPDATE_STATE broadcast to
 * the receiver. If no reply arrives before the timeout, the Timer thread posts to handler, which
 * reports failure. Both paths cancel the timeout and close the loading dialog.
 */
package com.mitenix.xiaoliankaimen;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mitenix.util.Util;
import com.mitenix.xiaoliankaimen.base.HttpListener;
import com.mitenix.xiaoliankaimen.base.MyActivityManager;
import com.mitenix.xiaoliankaimen.dialog.ToastUtil;
import com.mitenix.xiaoliankaimen.model.KeyModelDetail;
import com.mitenix.xiaoliankaimen.popuwindow.CountDownTimerDialog1;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint({ "ResourceAsColor", "NewApi" })
public class BaseIRActivity extends BaseActivity implements View.OnClickListener ,HttpListener{
	
	// Static, so it is shared by every instance of this class and its subclasses, and onDestroy of
	// any one of them empties it.
	public static Map<String, KeyModelDetail> keyModelDetails = new HashMap<>();
	// Action the reply broadcast must use; the reply's string extra "type" decides success or
	// failure.
	public static String UPDATE_STATE = "UPDATE_MAIN_BASEIRACTIVITY_STATE";
	
	private Timer mTimer;
	private CountDownTimerDialog1 mAlertDialog;
	
	/**学习的类型*/
	protected int typeIndex;
	/**学习的键值*/
	protected int mKey;
	/**学习的键值名称*/
	protected String mKeyName;

	
	private SharedPreferences sp;
	
	// Cancels the pending timeout first, so the failure toast from handler cannot follow a real
	// reply. "1" shows success and closes the screen; any other value shows the infrared failure
	// message.
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			String type = intent.getStringExtra("type");
			cancelTimer1();
			Util.dismissLoadDialog();
			if(type.equals("1")){
				ToastUtil.showMessage(getApplicationContext(), "保存成功");
				finish();
			}else{
				ToastUtil.showMessage(getApplicationContext(), "操作失败，请检测红外转发器");
			}
		}
	};
	
	// Created while the activity is constructed on the main thread, so handleMessage runs there.
	// This lets the Timer thread in work1 trigger a toast and dialog dismissal safely.
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ToastUtil.showMessage(BaseIRActivity.this, "操作失败，请检查设备是否在线");
			cancelTimer1();
			Util.dismissLoadDialog();
		}
	};
	private Timer mTimer1;
	// Does nothing if work1 has never run; otherwise stops the pending timeout.
	protected void cancelTimer1() {
		if(mTimer1!=null){
			mTimer1.cancel();
		}
	}
	
	// Each call replaces mTimer1 with a new Timer. The task fires once after 10 000 ms unless
	// cancelTimer1 runs first, which the receiver does when a reply arrives.
	protected void work1() {
		mTimer1  =  new Timer();
		mTimer1 . schedule ( new TimerTask () {

			@Override
			public void run() {
				handler.sendEmptyMessage(1);
			}
			
		} ,10*1000);
		
		Util.showLoadDialog(this, "操作中，请等待");
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(receiver);
		keyModelDetails.clear();
	}


	// mAlertDialog is only created in onCreate, so this must not run before it.
	protected void dismissDialog(){
		mAlertDialog.dismiss();
	}
	
	protected void cancelTimer() {
		if(mTimer!=null){
			mTimer.cancel();
		}
	}
	
	// Request type 6 carries the learn parameters; typeIndex and mKey are sent as strings, and the
	// cell id is read from SmartHomeHongwaiChildActivity's static field.
	protected void work() {
		Intent intent = new Intent("smart.control");
		intent.putExtra("type", 6);
		intent.putExtra("irType", typeIndex+"");
		intent.putExtra("currentCellid", SmartHomeHongwaiChildActivity.currentCellid);
		intent.putExtra("mKey", mKey+"");
		intent.putExtra("mKeyName", mKeyName);
		sendBroadcast(intent);
		workTime();
	}
	
	// The 20 000 ms delay matches the total time given to the countdown dialog in onCreate, so the
	// dialog closes when its countdown ends.
	private void workTime() {
		mTimer = new Timer();
		mTimer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				dismissDialog();
			}
		}, 20*1000);
		mAlertDialog.show();
	}
	
	@Override
	public void onClick(View v) {
		
	}
	
	// Only keys that already have a detail get the styled background, but every key gets this
	// activity as its click listener.
	protected void setKeyIsUse(TextView v,KeyModelDetail detail){
		if(detail!=null){
			v.setBackgroundResource(R.drawable.button_style);
		}
		v.setOnClickListener(this);
	}
	@Override
	public void OnResponse(String respStr,int requestCode) {
	}
	
	@SuppressLint({ "InlinedApi", "NewApi" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyActivityManager.getInstance().addActivity(this);
		SmartControlReceiver.register(this);
		mAlertDialog = new CountDownTimerDialog1();
		// 20 000 ms total with a tick every 1000 ms, i.e. a 20-step countdown.
		mAlertDialog.createAlertDialog(this, "请将被学遥控器发射头贴近对准接收器发射头，距离约3CM，并长按被学习的按键1到2S", 20*1000, 1*1000);
		//regist BroadcastReceiver
		IntentFilter filter = new IntentFilter();
	    filter.addAction(UPDATE_STATE);
	    registerReceiver(receiver, filter);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
	
	
	// An empty name only shows a toast and sends nothing. Otherwise it broadcasts request type 11
	// with an empty uid, status 0 and the given remote type. work1 then waits for the receiver's
	// reply.
	protected void save(final String type){
		final EditText et = new EditText(this);
		et.setHint("请输入遥控器名称");
		AlertDialog.Builder inputDialog = 
	     			new AlertDialog.Builder(this);
  			inputDialog.setTitle("遥控器名称").setView(et).setPositiveButton("确定", 
  				new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							String Name=et.getText().toString();
							if (Name.equals("")) {
								Toast.makeText(getApplicationContext(),"遥控器名称不能为空！"+Name,Toast.LENGTH_LONG).show();
							} else {
  							Intent intent = new Intent("smart.control");
  	    					intent.putExtra("type", 11);
  	    					intent.putExtra("uid", "");
  	    					intent.putExtra("status", 0);
  	    					intent.putExtra("currentCellid", SmartHomeHongwaiChildActivity.currentCellid);
  	    					intent.putExtra("remoteName", Name+"");
  	    					intent.putExtra("remoteType",type+"");
  	    					sendBroadcast(intent);
  	    					work1();
							}
						}
					}
  			).setNegativeButton("取消",null).show();
	}
	
}
