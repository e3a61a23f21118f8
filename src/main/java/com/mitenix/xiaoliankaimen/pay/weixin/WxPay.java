package com.mitenix.xiaoliankaimen.pay.weixin;

import java.util.Map;

import android.content.Context;

/**
 * Shell: made real by a later issue.
 */
public class WxPay {

	public static boolean isWallet;

	public WxPay(Context context, Map<String, String> map, int index) {
	}
}
