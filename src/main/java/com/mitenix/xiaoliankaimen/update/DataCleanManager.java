/*
 * Static helpers that sum file sizes recursively, delete a folder's contents depth-first, and
 * format a byte count with a unit.
 */
package com.mitenix.xiaoliankaimen.update;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存目录的大小、清除与格式化
 */
public class DataCleanManager {

	/** 文件夹（含子目录）的字节数 */
	public static long getFolderSize(File file) {
		// A null or missing path counts as 0 bytes.
		if (file == null || !file.exists()) {
			return 0;
		}
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		File[] files = file.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			size += getFolderSize(files[i]);
		}
		return size;
	}

	/** 删除文件夹里的内容，保留文件夹本身 */
	public static void deleteContents(File dir) {
		File[] files = dir == null ? null : dir.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			deleteContents(files[i]);
			// Children are deleted first so each subfolder is empty when its own delete is tried;
			// failed deletes are ignored.
			files[i].delete();
		}
	}

	/** 字节数格式化为 B、KB、MB、GB，保留两位小数 */
	public static String getFormatSize(double size) {
		String[] units = {"B", "KB", "MB", "GB"};
		int i = 0;
		// The loop divides by 1024 at most three times; for example, 1536 becomes 1.5 and prints
		// as 1.50KB, and 2048 GB prints as 2048.00GB.
		while (size >= 1024 && i < units.length - 1) {
			size /= 1024;
			i++;
		}
		// Plain bytes print as a whole number, e.g. 500B.
		if (i == 0) {
			return (long) size + units[0];
		}
		return new BigDecimal(size).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[i];
	}
}
