package com.yzx.api;

/**
 * Stand-in for the UCS (yzx) cloud call and message SDK: holds whether the client is connected.
 */
public class UCSService {

    private static boolean connected;

    public static boolean isConnected() {
        return connected;
    }

    /** Set by {@link com.yzxtcp.UCSManager#connect}. */
    public static void setConnected(boolean isConnected) {
        connected = isConnected;
    }
}
