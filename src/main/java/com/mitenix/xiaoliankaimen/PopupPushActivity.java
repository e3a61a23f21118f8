/*
 * Handles the user opening a push notification: the SDK calls onSysNoticeOpened with the notice
 * text and its extra key/value pairs. The "type" extra picks what to do. Types 2, 13 and 15 open
 * the housing, notice and bill lists. Type 14 starts the communication service and opens the main
 * screen. Type 110 raises an alarm with vibration and a looping sound, which a TimeCount stops
 * after 40 seconds. Any other type, or no type at all, opens the main screen.
 */
package com.mitenix.xiaoliankaimen;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.util.Log;

import com.alibaba.sdk.android.push.AndroidPopupActivity;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.mitenix.util.Util;
import com.yzx.service.ConnectionService;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class PopupPushActivity extends AndroidPopupActivity {
    private static final String TAG = "PopupPushActivity";
    private Vibrator vibrator;
    private TimeCount time;
    MediaPlayer mp = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pop);
    }
    @Override
    protected void onSysNoticeOpened(String message, String summy, Map<String, String> extraMap) {
        PushServiceFactory.getCloudPushService();
        // "1" matches no branch below, so a notice without a "type" extra falls through to the
        // main screen.
        String type="1";
        if (extraMap != null) {
            Iterator iterator = extraMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Entry<String, String> entry = (Entry<String, String>) iterator.next();
                String key = entry.getKey();
                if(key.equals("type")){
                	 type = entry.getValue();                
                }
                Log.i(TAG, "自定义参数 Key=" + entry.getKey() + " , Value=" + entry.getValue());
            }
        }
          // 按推送的 type 参数跳转到对应页面
          if(type.equals("14")){                     
              // Starts the connection service, then sends the login broadcast before the main
              // screen opens; the notice summary is kept in Util.dooraddress for later use.
              startYZX(); 
              Util.dooraddress = summy;
              Intent intent = new Intent(this,Start_Main.class);
              // NEW_TASK together with CLEAR_TOP brings an existing Start_Main to the front and
              // removes the pages above it, instead of stacking a second copy.
              intent.setFlags(
                       Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TOP);                 
              startActivity(intent);
		}else if(type.equals("2")){

			Intent intent = new Intent(this,HousingList.class);		
			// index 1 tells HousingList which view to show.
			intent.putExtra("index", 1);
	   		intent.setFlags(
	   				Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}else if(type.equals("13")){
			Intent intent = new Intent(this,NoticeList.class);
	   		intent.setFlags(
	   				Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}  else if(type.equals("15")){
          Intent intent = new Intent(this,BillList.class);
          intent.setFlags(
                  Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TOP);
          startActivity(intent);
      }else if(type.equals("110")){
          // 报警：震动并循环播放警报音
          vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
          long [] pattern = {500,2000,500,2000};   // 停止 开启 停止 开启
          // With repeat index 2, after the first pass the cycle is a 500 ms pause and a 2000 ms
          // buzz, so 2.5 s per cycle, until vibrator.cancel() is called.
          vibrator.vibrate(pattern,2);           //2为从 哪个元素开始的意思，没有为一直震动！

          mp = MediaPlayer.create(this, R.raw.alarm);
          mp.setLooping(true);
          mp.start();
          // 40 秒后停止报警
          time = new TimeCount(40000, 1000);
          // 40000 ms with a 1000 ms tick; only onFinish does work, and it ends the alarm.
          time.start();
      }else{       
	      Intent intent = new Intent(this,Start_Main.class);
	      intent.setFlags(
	               Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TOP);
	         startActivity(intent);           
      }      
     }   
            
 // 启动通讯服务并发送登录广播
 private void startYZX(){    
     Intent intent = new Intent(this,ConnectionService.class);
    startService(intent);
    Intent intentk = new Intent("YZXLOGIIN");
    sendBroadcast(intentk);       
 }  

 /**
  * Timer that ends the alarm; it uses mp and vibrator, which are set only in the type 110 branch
  * that starts it.
  */
 class TimeCount extends CountDownTimer {

     public TimeCount(long millisInFuture, long countDownInterval) {
         super(millisInFuture, countDownInterval);
     }
     @SuppressLint({ "ResourceAsColor", "NewApi" })
     @Override
     public void onFinish() {
         // 停止报警
         mp.stop();
         // The player is released after stopping, so this alarm's player cannot be started again.
         mp.release();
         vibrator.cancel();

     }
     @SuppressLint("ResourceAsColor") @Override
     public void onTick(long millisUntilFinished) {
     }
 }
}
