/*
 * Sends a message to a lock through UCSManager transparent data and records whether the lock
 * answered with the success reply.
 */
package com.mitenix.util;

import android.content.Context;

import com.yzxtcp.UCSManager;
import com.yzxtcp.listener.ITransListener;

/**
 * 通过云通讯给门锁发开门消息，门锁应答 "T" 即开门成功
 */
public class OpenDoorUtil {

	/**
	 * Set asynchronously when a reply arrives, so until then it keeps the previous attempt's
	 * result.
	 */
	public static boolean isOpenDoorSuccess;

	public static void sendtransopendoor(Context context, String mac, String message) {
		UCSManager.sendTransData(mac, message, new ITransListener() {
			@Override
			public void onTransAnswer(String from, String answer) {
				// Only the exact reply T counts as success; any other answer sets false.
				isOpenDoorSuccess = "T".equals(answer);
			}
		});
	}
}
