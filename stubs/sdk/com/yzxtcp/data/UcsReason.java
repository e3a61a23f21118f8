package com.yzxtcp.data;

/**
 * Stand-in for the UCS (yzx) SDK's result of a call: a code (0 = success) and a message.
 */
public class UcsReason {

    private int reason;
    private String msg;

    public UcsReason(int reason, String msg) {
        this.reason = reason;
        this.msg = msg;
    }

    public int getReason() {
        return reason;
    }

    public String getMsg() {
        return msg;
    }
}
