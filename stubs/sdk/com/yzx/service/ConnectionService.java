package com.yzx.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the UCS (yzx) SDK's background connection service: a plain started service.
 */
public class ConnectionService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
