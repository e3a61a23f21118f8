/*
 * Sends asynchronous GET, form POST and multipart POST requests through one shared client, adding
 * a TIMESTAMP and an FKEY signature to each. All paths meet in enqueue(), which reads the body on
 * OkHttp's thread and posts onSusscess or onError to the main thread. Every request passes through
 * ServerInterceptor, which can move it to the host named by the server system property.
 */
package com.mitenix.util;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求工具：异步 GET / 表单 POST / 带图片的 POST，每个请求带 TIMESTAMP 和 FKEY，结果在主线程回调。
 * 设置了系统属性 server 时，发往 203.0.113.* 的请求改发到该地址。
 */
public class OkHttpUtil {

	/**
	 * One client for the whole app; DownloadUtils and the Glide module use it too, so they share
	 * the interceptor.
	 */
	private static final OkHttpClient client = new OkHttpClient.Builder()
			.addInterceptor(new ServerInterceptor()).build();

	public static OkHttpClient getClient() {
		return client;
	}

	/**
	 * 请求回调
	 */
	public static abstract class HttpCallBack {

		/**
		 * Receives the response body on the main thread; it gets null when onError is not
		 * overridden.
		 */
		public abstract void onSusscess(String json);

		/**
		 * By default errors arrive as onSusscess(null), so callers can override one method and
		 * test for null.
		 */
		public void onError(String errorResp) {
			onSusscess(null);
		}
	}

	public void getJson(String url, String key, HttpCallBack callBack) {
		// The same millisecond string goes into TIMESTAMP and the FKEY hash, so the server can
		// recompute the signature.
		String time = System.currentTimeMillis() + "";
		HttpUrl httpUrl = HttpUrl.parse(url).newBuilder()
				.addQueryParameter("TIMESTAMP", time)
				.addQueryParameter("FKEY", getKey(key, time)).build();
		Request request = new Request.Builder().url(httpUrl).get().build();
		enqueue(request, callBack);
	}

	public void postMap(String url, Map<String, String> map, String key, HttpCallBack callBack) {
		String time = System.currentTimeMillis() + "";
		FormBody.Builder builder = new FormBody.Builder();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			// Entries with null values are left out of the form.
			if (entry.getValue() != null) {
				builder.add(entry.getKey(), entry.getValue());
			}
		}
		builder.add("TIMESTAMP", time);
		builder.add("FKEY", getKey(key, time));
		Request request = new Request.Builder().url(url).post(builder.build()).build();
		enqueue(request, callBack);
	}

	public void postMapByImage(String url, Map<String, String> map, String key, File file, HttpCallBack callBack) {
		String time = System.currentTimeMillis() + "";
		MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
		for (Map.Entry<String, String> entry : map.entrySet()) {
			if (entry.getValue() != null) {
				builder.addFormDataPart(entry.getKey(), entry.getValue());
			}
		}
		// Added after the map entries, so every request carries them.
		builder.addFormDataPart("TIMESTAMP", time);
		builder.addFormDataPart("FKEY", getKey(key, time));
		// The image is sent in a part named file, typed image/jpg.
		builder.addFormDataPart("file", file.getName(),
				RequestBody.create(MediaType.parse("image/jpg"), file));
		Request request = new Request.Builder().url(url).post(builder.build()).build();
		enqueue(request, callBack);
	}

	/**
	 * FKEY：key + time 的 MD5（小写十六进制）
	 */
	public String getKey(String key, String time) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			// Hashes key followed by time; a null key contributes the text null.
			byte[] bytes = md5.digest((key + time).getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				// Masking to 0-255 prints each byte as two hex digits, e.g. byte -1 as ff, giving
				// 32 characters for the 16-byte digest.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException | IOException e) {
			// MD5 and UTF-8 are always present on the platform, so these checked exceptions are
			// rethrown unchecked.
			throw new IllegalStateException(e);
		}
	}

	private void enqueue(Request request, final HttpCallBack callBack) {
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				deliverError(callBack, e.toString());
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				try {
					if (response.isSuccessful()) {
						// The body is read on the network thread; only the finished string is
						// passed to the main thread.
						final String body = response.body().string();
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								callBack.onSusscess(body);
							}
						});
					} else {
						// Non-2xx replies report their code and message, e.g. server error : 500
						// plus the status text.
						deliverError(callBack, "server error : " + response.code() + " " + response.message());
					}
				} catch (IOException e) {
					deliverError(callBack, e.toString());
				} finally {
					// Closing in finally releases the connection on every path, including a failed
					// body read.
					response.close();
				}
			}
		});
	}

	private void deliverError(final HttpCallBack callBack, final String message) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callBack.onError(message);
			}
		});
	}

	/**
	 * 系统属性 server 设置时，把 203.0.113.* 的请求改到该地址（保留路径和参数）
	 */
	private static class ServerInterceptor implements Interceptor {
		@Override
		public Response intercept(Chain chain) throws IOException {
			Request request = chain.request();
			// Read on every request, so setting or clearing the property takes effect without
			// rebuilding the client.
			String server = System.getProperty("server");
			// Only hosts with the prefix below are redirected; all other requests pass unchanged.
			if (server != null && server.length() > 0 && request.url().host().startsWith("203.0.113.")) {
				HttpUrl target = HttpUrl.get(server);
				// Only scheme, host and port come from the property; the path and query stay as
				// they were.
				HttpUrl url = request.url().newBuilder().scheme(target.scheme())
						.host(target.host()).port(target.port()).build();
				request = request.newBuilder().url(url).build();
			}
			return chain.proceed(request);
		}
	}
}
