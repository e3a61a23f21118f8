/*
 * Downloads a file into the app cache with OkHttpUtil's shared client, showing percent progress in
 * a notification keyed by name.hashCode(). finish() runs on the main thread to close out the
 * notification; on success it opens the package installer through a FileProvider URI and makes the
 * notification tap open it again.
 */
package com.mitenix.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;

import com.mitenix.xiaoliankaimen.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载安装包到应用缓存目录（经 FileProvider 交给安装界面），通知栏显示进度，下载完成后打开安装界面
 */
public class DownloadUtils {
	private static final String CHANNEL = "download";
	private Context context;
	private NotificationManager manager;
	private NotificationCompat.Builder builder;

	public DownloadUtils(Context context) {
		// Keeps the application context, which is why the install intent needs
		// FLAG_ACTIVITY_NEW_TASK.
		this.context = context.getApplicationContext();
		manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// From API 26 notifications need a channel; low importance keeps progress updates
			// silent.
			manager.createNotificationChannel(new NotificationChannel(CHANNEL, "下载", NotificationManager.IMPORTANCE_LOW));
		}
	}

	public void downloadAPK(String url, final String name) {
		// One builder per instance, reused by the progress updates and by finish().
		builder = new NotificationCompat.Builder(context, CHANNEL).setSmallIcon(R.drawable.smile_opendoor)
				.setContentTitle(name).setContentText("下载中").setProgress(100, 0, false).setOngoing(true);
		// name.hashCode() is the notification ID, so every update replaces the same notification.
		manager.notify(name.hashCode(), builder.build());
		// Named after name in the cache directory, so downloading the same name again overwrites
		// the file.
		final File file = new File(context.getCacheDir(), name);
		OkHttpUtil.getClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				finish(name, null);
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// A non-2xx response is closed and reported as failed without writing the file.
				if (!response.isSuccessful()) {
					response.close();
					finish(name, null);
					return;
				}
				// contentLength is -1 when the server does not send a length, and then the
				// progress bar stays at 0.
				long total = response.body().contentLength(), done = 0;
				byte[] buf = new byte[8192];
				try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
					for (int n; (n = in.read(buf)) > 0; ) {
						out.write(buf, 0, n);
						done += n;
						if (total > 0) {
							// The percentage is computed in long before the cast: 5 MB of 20 MB
							// gives 25.
							builder.setProgress(100, (int) (done * 100 / total), false);
							manager.notify(name.hashCode(), builder.build());
						}
					}
				}
				// Runs after try-with-resources has closed both streams, so the file is complete
				// when the installer opens it.
				finish(name, file);
			}
		});
	}

	/** 通知下载结果；成功时打开安装界面 */
	private void finish(final String name, final File file) {
		// Builder and notification updates, and the installer launch, are posted to the main
		// thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// A zero max removes the progress bar, leaving only the result text.
				builder.setOngoing(false).setProgress(0, 0, false).setContentText(file == null ? "下载失败" : "下载完成，点击安装");
				if (file != null) {
					Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
					Intent install = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
							.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
					// The tap opens the installer again in case the first launch was dismissed.
					builder.setContentIntent(PendingIntent.getActivity(context, 0, install, 0));
					context.startActivity(install);
				}
				manager.notify(name.hashCode(), builder.build());
			}
		});
	}
}
