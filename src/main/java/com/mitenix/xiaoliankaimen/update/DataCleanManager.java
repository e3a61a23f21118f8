package com.mitenix.xiaoliankaimen.update;

/**
 * 缓存大小格式化（待实现）
 */
public class DataCleanManager {

	public static String getFormatSize(double size) {
		return null;
	}
}
