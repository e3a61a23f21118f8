package com.yzxtcp.listener;

import com.yzxtcp.data.UcsReason;

/**
 * Stand-in for the UCS (yzx) SDK's login callback.
 */
public interface ILoginListener {

    void onLogin(UcsReason reason);
}
