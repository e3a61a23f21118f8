package com.tencent.mm.sdk.modelpay;

/**
 * Stand-in for the WeChat open SDK's pay request: the order fields the app fills in.
 */
public class PayReq {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
    public String extData;
}
