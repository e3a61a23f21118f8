package com.alibaba.sdk.android.push.noonesdk;

/**
 * Stand-in for the Alibaba cloud push SDK's service factory (shell: no behaviour yet).
 */
public class PushServiceFactory {

    public static CloudPushService getCloudPushService() {
        return null;
    }
}
