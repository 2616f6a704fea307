package com.seltetix.base.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Bound service for downloads; a screen that binds to it talks to it through its DownloadBinder.
 */
public class DownloadService extends Service {

    private final DownloadBinder binder = new DownloadBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class DownloadBinder extends Binder {
    }
}
