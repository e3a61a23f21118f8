package com.mitenix.util;

import android.content.Context;

/**
 * 通过云通讯给门锁发开门消息（待实现）
 */
public class OpenDoorUtil {

	public static boolean isOpenDoorSuccess;

	public static void sendtransopendoor(Context context, String mac, String message) {
	}
}
