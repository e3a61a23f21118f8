/*
 * Runs off the main thread to measure the app's internal and external cache folders, emptying them
 * first when asked, then posts the total to the handler.
 */
package com.mitenix.xiaoliankaimen.update;

import android.content.Context;
import android.os.Handler;

import java.io.File;

/**
 * 计算（clear 为 true 时先清除）应用的缓存目录大小，结果以 what=101、obj=字节数(Long) 交给 handler
 */
public class CacheThread extends Thread {
	private Context context;
	private Handler handler;
	private boolean clear;

	public CacheThread(Context context, Handler handler, boolean clear) {
		// Only the application context is kept, so the thread holds no reference to an activity.
		this.context = context.getApplicationContext();
		this.handler = handler;
		this.clear = clear;
	}

	@Override
	public void run() {
		long size = 0;
		// The external cache may be null, and DataCleanManager treats a null folder as empty and
		// skips it.
		for (File dir : new File[] {context.getCacheDir(), context.getExternalCacheDir()}) {
			if (clear) {
				DataCleanManager.deleteContents(dir);
			}
			size += DataCleanManager.getFolderSize(dir);
		}
		// After a clear, the size is whatever could not be deleted.
		handler.sendMessage(handler.obtainMessage(101, size));
	}
}
