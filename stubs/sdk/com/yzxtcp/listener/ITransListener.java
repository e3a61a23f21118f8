package com.yzxtcp.listener;

/**
 * Stand-in for the UCS (yzx) SDK's callback of a message sent to another client: that client's answer.
 */
public interface ITransListener {

    void onTransAnswer(String from, String answer);
}
