package com.mitenix.util;

import android.content.Context;

/**
 * 下载安装包（待实现）
 */
public class DownloadUtils {

	public DownloadUtils(Context context) {
	}

	public void downloadAPK(String url, String name) {
	}
}
