package com.yzxtcp;

import android.os.Handler;
import android.os.Looper;

import com.yzx.api.UCSService;
import com.yzxtcp.data.UcsReason;
import com.yzxtcp.listener.ILoginListener;
import com.yzxtcp.listener.ITransListener;

import device.DoorLock;

/**
 * Stand-in for the UCS (yzx) SDK's connection manager: a non-empty token connects at once;
 * the listener hears the result on the main thread (reason 0 = success). Messages to other clients
 * (the door locks) are delivered while connected; their answers come back on the main thread.
 */
public class UCSManager {

    public static void connect(String token, final ILoginListener listener) {
        final UcsReason reason;
        if (token != null && token.length() > 0) {
            UCSService.setConnected(true);
            reason = new UcsReason(0, "登录成功");
        } else {
            UCSService.setConnected(false);
            reason = new UcsReason(1, "token为空");
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onLogin(reason);
            }
        });
    }

    public static void sendTransData(final String to, final String data, final ITransListener listener) {
        if (!UCSService.isConnected()) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String answer = DoorLock.answer(to, data);
                if (answer != null) {
                    listener.onTransAnswer(to, answer);
                }
            }
        });
    }
}
