package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat open SDK's request base: what the app sends to WeChat.
 */
public abstract class BaseReq {

    /** Whether the request carries what WeChat needs to act on it. */
    public abstract boolean checkArgs();
}
