package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * Stand-in for the WeChat open SDK's API handle (shell: the calls the app makes).
 */
public interface IWXAPI {

    /** Sign-in: WeChat answers through the app's wxapi.WXEntryActivity. */
    boolean sendReq(com.tencent.mm.sdk.modelmsg.SendAuth.Req req);

    boolean registerApp(String appId);

    boolean sendReq(PayReq req);
}
