/*
 * Asks a server for the latest app version, compares it with the installed version name, and shows
 * a dialog offering to install an already downloaded package or to download a new one.
 * doCheckUpdateTask sends the request, and its callback writes flags to the "baseData"
 * preferences, posts UpdateEvent and calls popUpdate. Choosing to download goes through
 * doDownLoadTask, which checks storage permissions and then starts VersionUpdateService. That
 * service reads the static url set here, so a successful check must come before any download. The
 * service stores the file name and hash that a later check reads back.
 */
package com.seltetix.base.service;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;

import com.seltetix.base.ApiConstant;
import com.seltetix.base.EventBus.UpdateEvent;
import com.seltetix.base.SVApp;
import com.seltetix.base.config.ConfigSPF;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.callback.FileCallback;
import com.seltetix.base.okhttputils.callback.StringCallback;
import com.seltetix.base.utils.CustomToast;
import com.seltetix.base.utils.MD5;
import com.seltetix.base.utils.NetworkUtils;
import com.seltetix.base.utils.PermsCallbacks;
import com.seltetix.base.utils.Util;
import com.seltetix.base.utils.WWLog;
import com.umeng.socialize.utils.ContextUtil;

import java.io.File;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class VersionUpdateHelper {

    private static final String TAG = "VersionUpdateHelper";
    /**
     * Uses the same "baseData" preference set as VersionUpdateService, where the service writes
     * "downloadVersion" and "downloadVersionMD5" for the check below to read.
     */
    private SharedPreferences sp = ConfigSPF.getInstance().getConfigSPF("baseData");
    private Context context;
    /**
     * Static so VersionUpdateService can build its download from it; it stays null until a check
     * response with status "200" has been parsed.
     */
    public static String url;
    /**
     * Holds the dialog from the latest popUpdate, which doDownLoadTask dismisses once permission
     * is granted.
     */
    private Dialog dialog;
    /**
     * The default 0 keeps the check quiet; only 1 shows the progress, up-to-date and failure
     * toasts, and the value is also copied to VersionUpdateService.from.
     */
    private int from = 0;    //1.用户点击菜单{检查更新}

    public VersionUpdateHelper(Context context) {
        this.context = context;
    }

    public VersionUpdateHelper(Context context, int from) {
        this.context = context;
        this.from = from;
    }

    /**
     * Returns without a request when there is no network or no package info, or while the service
     * is still downloading.
     */
    public void doCheckUpdateTask() {
        WWLog.e(TAG, "doCheckUpdateTask(): 执行版本检查任务 当前版本号:" + Util.getVersionCode(SVApp.applicationContext).versionName);
        if (!Util.hasNet(SVApp.applicationContext, false))
            return;
        if (Util.getVersionCode(SVApp.applicationContext) == null)
            return;
        // downLoading is the service's static flag; skipping here avoids offering a second
        // download while one is running.
        if (VersionUpdateService.downLoading) {//文件正在下载
            if (from == 1)
                CustomToast.showToast(SVApp.applicationContext, "正在下载...");
            return;
        }
        OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.latest))
                .tag(context)
                .params("appType", "2")
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // Any status code other than "200" ends the callback with no
                            // preference change, event or toast.
                            if ("200".equals(jsonObject.optJSONObject("message").optString("statusCode"))) {
                                JSONObject peopleJO = jsonObject.getJSONObject("data");
                                String appVersion = peopleJO.getString("appVersion");
                                url = peopleJO.getString("url");
                                // Stores the server's version name under the key "5.4".
                                sp.edit().putString("5.4", appVersion).apply();
                                PackageInfo packageInfo = Util.getVersionCode(SVApp.applicationContext);
                                String curVersion = packageInfo.versionName;
                                WWLog.e("", "curVersion--url" + url);
                                // Version names are compared as numbers, e.g. installed "1.2" and
                                // server "1.3" gives 1.2 < 1.3, so an update is offered; a name
                                // such as "1.2.3" throws NumberFormatException and lands in the
                                // catch below.
                                if (Double.parseDouble(curVersion) < Double.parseDouble(appVersion)) {
                                    // The flag is written before UpdateEvent is posted, so a
                                    // subscriber that reads "newVersion" already sees the new
                                    // value.
                                    sp.edit().putBoolean("newVersion", true).apply();
                                    EventBus.getDefault().post(new UpdateEvent());
                                    // Takes the last path segment, e.g. ".../app-3.apk" gives
                                    // "app-3.apk"; the service saves its file under the same name
                                    // rule, so the two can be compared.
                                    String serverFilename = url.substring(url.lastIndexOf('/') + 1);
                                    String filename = sp.getString("downloadVersion", "xxx");
                                    if (filename.equals(serverFilename)) {//已有最新版本下载好
                                        WWLog.e(TAG, "已下载最新版本");
                                        String md5 = sp.getString("downloadVersionMD5", "xxx");
                                        // Rebuilds the path from the external storage root,
                                        // FileCallback's target folder and the recorded name.
                                        File file = new File(Environment.getExternalStorageDirectory() + FileCallback.DM_TARGET_FOLDER + File.separator + filename);
                                        String encode = MD5.encode(file);
                                        // Only when the file's MD5 equals the hash stored after
                                        // download is the file offered for install; otherwise it
                                        // is treated as not downloaded and a fresh download is
                                        // offered.
                                        if (md5.equals(encode)) {//校验完整性 ok
                                            WWLog.e(TAG, "校验完整性 ok");
                                            popUpdate(appVersion, true);
                                        } else {
                                            WWLog.e(TAG, "校验完整性 err: md5: " + md5);
                                            popUpdate(appVersion, false);
                                        }
                                    } else {
                                        popUpdate(appVersion, false);
                                    }
                                } else {
                                    if (from == 1)
                                        CustomToast.showToast(SVApp.applicationContext, "当前已经是最新版本了");
                                    sp.edit().putBoolean("newVersion", false).apply();
                                    EventBus.getDefault().post(new UpdateEvent());
                                }
                            }
                        } catch (JSONException | NumberFormatException e) {
                            e.printStackTrace();
                            if (from == 1)
                                CustomToast.showToast(SVApp.applicationContext, "检查更新失败");
                        }
                    }
                });
    }

    /**
     * Builds a dialog that cannot be cancelled by back or outside taps. isDownload switches the
     * title and the first item between "install now" and "update now". Item 1 ("later") is
     * preselected, and an extra "ignore" button records skipUpdate.
     */
    private void popUpdate(String version, boolean isDownload) {
        String[] arr = new String[]{"现在更新", "下次再说"};
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        if (isDownload) {
            arr[0] = "现在安装";
            builder.setTitle("已下载新版本" + version + "  是否立即安装");
        } else {
            builder.setTitle("发现新版本" + version + "  是否下载更新");
        }
        // Tapping an item acts at once: index 0 installs or downloads, index 1 just closes the
        // dialog.
        builder.setSingleChoiceItems(arr, 1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    if (isDownload) {
                        String filename = sp.getString("downloadVersion", "xxx");
                        File file = new File(Environment.getExternalStorageDirectory() + FileCallback.DM_TARGET_FOLDER + File.separator + filename);
                        installApk(file);
                    } else {
                        // On Wi-Fi the download starts directly; otherwise a second dialog warns
                        // about mobile data use and downloads only if the user continues.
                        if (NetworkUtils.isWifiConnected(SVApp.applicationContext)) {
                            doDownLoadTask();
                        } else {
                            android.app.AlertDialog.Builder builer = new android.app.AlertDialog.Builder(context);
                            builer.setTitle("下载新版本");
                            builer.setMessage("检查到您的网络处于非wifi状态,下载新版本将消耗一定的流量,是否继续下载?");
                            builer.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                            builer.setPositiveButton("继续下载", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                    doDownLoadTask();
                                }
                            });
                            builer.show();
                        }
                    }
                } else {
                    dialog.dismiss();
                }
            }
        });
        builder.setNegativeButton("忽略", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Records skipUpdate as true before closing the dialog.
                sp.edit().putBoolean("skipUpdate", true).apply();
                dialog.dismiss();
            }
        });
        // Kept in the field so doDownLoadTask can close this dialog after permission is granted.
        dialog = builder.create();
        dialog.show();
        dialog.getWindow().setGravity(Gravity.CENTER);//居中显示
    }

    /**
     * When permission is granted, closes the update dialog, hands from to the service and starts
     * it, and the service begins downloading in its onCreate. When permission is denied, nothing
     * happens here; hasStoragePerms has already asked for it.
     */
    private void doDownLoadTask() {
        hasStoragePerms(new PermsCallbacks() {
            @Override
            public void onPermsGranted() {
                dialog.dismiss();
                VersionUpdateService.from = from;
                SVApp.applicationContext.startService(new Intent(SVApp.applicationContext, VersionUpdateService.class));
            }

            @Override
            public void onPermsDenied() {

            }
        });
    }

    /**
     * From Android N on, the file is shared through a FileProvider content URI whose authority is
     * the package name plus ".fileProvider", and the read grant lets the installer open it;
     * earlier versions use a plain file URI. NEW_TASK allows starting the activity from a context
     * that is not an activity.
     */
    public void installApk(File file) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(SVApp.applicationContext,
                    ContextUtil.getPackageName() + ".fileProvider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * Below JELLY_BEAN the permission list stays empty. When any permission is missing,
     * onPermsDenied runs first and then the permissions are requested with code 1003, which
     * matches the annotation.
     */
    @AfterPermissionGranted(1003)
    private void hasStoragePerms(PermsCallbacks permsCallbacks) {
        String[] perms = {};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            perms = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        if (EasyPermissions.hasPermissions(context, perms)) {
            permsCallbacks.onPermsGranted();
        } else {
            permsCallbacks.onPermsDenied();
            EasyPermissions.requestPermissions(context, "应用需要读写SD卡权限", 1003, perms);
        }
    }

}
