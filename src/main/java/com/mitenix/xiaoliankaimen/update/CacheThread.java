package com.mitenix.xiaoliankaimen.update;

import android.content.Context;
import android.os.Handler;

/**
 * 计算或清除缓存（待实现）
 */
public class CacheThread extends Thread {

	public CacheThread(Context context, Handler handler, boolean clear) {
	}
}
