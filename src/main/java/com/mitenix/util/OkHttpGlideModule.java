/*
 * Routes Glide's URL loading through OkHttpUtil's shared client, so image requests also pass
 * through its server interceptor.
 */
package com.mitenix.util;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;

/**
 * Glide 的图片请求走 OkHttpUtil 的 OkHttpClient。
 */
public class OkHttpGlideModule implements GlideModule {

	@Override
	public void applyOptions(Context context, GlideBuilder builder) {
	}

	@Override
	public void registerComponents(Context context, Glide glide) {
		// Replaces Glide's default URL fetching with the OkHttp loader built on that client.
		glide.register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(OkHttpUtil.getClient()));
	}
}
