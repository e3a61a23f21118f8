package com.alibaba.sdk.android.push.noonesdk;

/**
 * Stand-in for the Alibaba cloud push SDK's service factory: hands out the one push service.
 */
public class PushServiceFactory {

    private static final CloudPushService service = new CloudPushService() {
    };

    public static CloudPushService getCloudPushService() {
        return service;
    }
}
