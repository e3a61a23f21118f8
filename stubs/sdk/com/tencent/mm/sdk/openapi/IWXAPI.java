package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * Stand-in for the WeChat open SDK's API handle (shell: the calls the app makes).
 */
public interface IWXAPI {

    boolean registerApp(String appId);

    boolean sendReq(PayReq req);
}
