package com.alibaba.sdk.android.push.noonesdk;

/**
 * Stand-in for the Alibaba cloud push SDK's push service (the app calls none of its methods).
 */
public interface CloudPushService {
}
