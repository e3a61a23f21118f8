package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat open SDK's API handle: register the app, send a request to WeChat,
 * and read WeChat's answer from the intent that started the app's entry screen.
 */
public interface IWXAPI {

    /** Sign-in: WeChat answers through the app's wxapi.WXEntryActivity. */
    boolean sendReq(com.tencent.mm.sdk.modelmsg.SendAuth.Req req);

    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
