package com.yzx.api;

/**
 * Stand-in for the UCS (yzx) cloud call and message SDK: holds whether the client is connected, and
 * places one call at a time to another client (nobody answers here; the caller hangs up).
 */
public class UCSService {

    private static boolean connected;
    private static boolean inCall;

    public static boolean isConnected() {
        return connected;
    }

    /** Set by {@link com.yzxtcp.UCSManager#connect}. */
    public static void setConnected(boolean isConnected) {
        connected = isConnected;
    }

    /** Dials another client; false when not connected, nobody is named, or a call is already up. */
    public static boolean dial(String calledId) {
        if (!connected || calledId == null || calledId.isEmpty() || inCall) {
            return false;
        }
        inCall = true;
        return true;
    }

    public static void hangUp() {
        inCall = false;
    }
}
