/*
 * Downloads the package at VersionUpdateHelper.url as soon as the service is created and hands the
 * finished file to the system installer. A helper thread wakes every 500 ms and redraws a progress
 * notification from the progress field. The download callbacks and that thread coordinate through
 * flag (1 while polling, 2 on failure, 0 once completion is seen), progress and the static
 * downLoading, which VersionUpdateHelper also reads. On success the file name and its MD5 are
 * stored so that a later check can offer the file without downloading again.
 */
package com.seltetix.base.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.seltetix.base.SVApp;
import com.seltetix.base.config.ConfigSPF;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.callback.FileCallback;
import com.seltetix.base.utils.CustomToast;
import com.seltetix.base.utils.MD5;
import com.seltetix.base.utils.NotifyUtil;
import com.seltetix.base.utils.WWLog;
import com.seltetix.mall.R;

import java.io.File;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import pub.devrel.easypermissions.AfterPermissionGranted;

public class VersionUpdateService extends Service {

    private static final String TAG = "VersionUpdateService";
    /**
     * Static so VersionUpdateHelper can see it; set true when a download starts and false on
     * success or error.
     */
    public static boolean downLoading = false;
    /**
     * Set by VersionUpdateHelper before the service starts.
     */
    public static int from;
    private NotifyUtil notifyUtil;
    private final int NOTIFICATION_ID = 100;
    /**
     * Percent from 0 to 100, written by the download callback and read by the notification thread,
     * hence volatile.
     */
    public volatile int progress;//下载进度
    private SharedPreferences sp = ConfigSPF.getInstance().getConfigSPF("baseData");
    public File file = null;
    /**
     * Volatile because the download callbacks change it while the notification thread loops on it.
     */
    private volatile int flag = 0;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The download starts here, so only the first start of the service triggers it; later
     * startService calls while it runs only reach onStartCommand.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        WWLog.d(TAG, "onCreate(): ");
        doDownLoadTask();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WWLog.d(TAG, "onDestroy(): ");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        WWLog.d(TAG, "onStartCommand(): ");
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * flag must be 1 before the thread starts, or its loop would exit at once.
     * VersionUpdateHelper.url must already be set, and the file name is its last segment, the same
     * rule the helper uses to match a stored download.
     */
    @AfterPermissionGranted(1003)
    public void doDownLoadTask() {
        downLoading = true;
        notifyUtil = new NotifyUtil(this, NOTIFICATION_ID);
        flag = 1;
        new NotificationUpdaterThread().start();
        String filename = VersionUpdateHelper.url.substring(VersionUpdateHelper.url.lastIndexOf('/') + 1);
        OkHttpUtils.post(VersionUpdateHelper.url)
                .execute(new FileCallback(filename) {
                    @Override
                    public void onResponse(boolean isFromCache, File file, Request request, @Nullable Response response) {
                        VersionUpdateService.this.file = file;
                        // A download counts as successful only with at least 1 percent reported
                        // progress, a non-null file and at least 10000 bytes; for example, a
                        // 5000-byte response is treated as a failure.
                        if (progress >= 1 && file != null && file.length() >= 10000) {
                            downLoading = false;
                            // progress 100 with downLoading false is the pair the notification
                            // thread checks to show completion.
                            progress = 100;
                            Log.e(TAG, "开始安装应用: ");
                            String encode = MD5.encode(file);
                            // The name and hash are checked by VersionUpdateHelper on the next
                            // update check.
                            sp.edit().putString("downloadVersion", filename).apply();
                            sp.edit().putString("downloadVersionMD5", encode).apply();
                            installApk(file);
                        } else {
                            WWLog.d(TAG, "自动更新下载失败");
                            CustomToast.showToast(SVApp.applicationContext, "下载失败");
                            // flag 2 ends the thread loop, which then clears the notification and
                            // stops the service.
                            flag = 2;
                        }
                    }

                    @Override
                    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        WWLog.d(TAG, "安装包下载进度: " + progress);
                        // The callback reports a fraction, so 0.456 becomes 45 percent after the
                        // int cast.
                        VersionUpdateService.this.progress = (int) (progress * 100);
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        downLoading = false;
                        CustomToast.showToast(SVApp.applicationContext, "下载失败");
                        flag = 2;
                    }
                });
    }

    /**
     * Starts the installer and then stops the service.
     */
    public void installApk(File file) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(SVApp.applicationContext,
                    getPackageName() + ".fileProvider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
        stopSelf();
    }

    /**
     * Reposts the progress notification every 500 ms while flag is 1. Once completion is seen it
     * sets flag to 0, so the loop ends after a final "download complete" notification whose tap
     * opens the installer. On failure it clears the notification and stops the service.
     */
    private class NotificationUpdaterThread extends Thread {
        @Override
        public void run() {
            while (flag == 1) {
                try {
                    sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                notifyUtil.notify_progress1(null, R.drawable.shuiyin60, null, null, "正在下载更新 " + progress + "%", progress, 100, false, false, false);

                if (progress == 100 && !downLoading) {
                    flag = 0;
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(SVApp.applicationContext,
                                getPackageName() + ".fileProvider", file);
                    } else {
                        uri = Uri.fromFile(file);
                    }
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");

                    // Request code 10086 and flags 0 are used for this PendingIntent.
                    PendingIntent pendingIntent = PendingIntent.getActivity(SVApp.applicationContext,
                            10086, intent, 0);
                    notifyUtil.notify_progress1(pendingIntent, R.drawable.shuiyin60, null,
                            "下载完成", null, 100, 100, false, false, false);
                }
            }
            // Only the failure path cleans up here; after a completed download the notification
            // stays so the user can tap it.
            if (flag == 2) {
                notifyUtil.clear();
                downLoading = false;
                stopSelf();
            }
        }
    }
}
