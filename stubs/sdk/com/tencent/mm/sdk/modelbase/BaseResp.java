package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat open SDK's answer base: WeChat's answer as the app's entry screen gets it
 * (errCode 0 done, -1 failed, -2 cancelled by the user).
 */
public class BaseResp {

    public int errCode;
}
