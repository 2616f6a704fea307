/*
 * Starts the picker screen for a gallery choice or a camera shot and parks the request code,
 * config and callback in static fields, which PhotoSelectActivity reads when it starts and again
 * when it finishes. Only one request is held at a time: a new open call overwrites the previous
 * request's fields, so the earlier callback is no longer reached.
 */
package com.seltetix.base.galleryfinal;

import android.content.Intent;
import android.content.SharedPreferences;

import com.seltetix.base.SVApp;
import com.seltetix.base.galleryfinal.model.PhotoInfo;

import java.util.List;

/**
 * Opens the photo picker (PhotoSelectActivity) or the camera. The chosen or taken photos go to
 * the callback's onHanlderSuccess with the caller's request code; a cancel or failure goes to
 * onHanlderFailure with a text to show.
 */
public class GalleryFinal {
    /** The "baseData" preferences, for screens that read them from here. */
    public static SharedPreferences baseDataSpf;
    public static OnHanlderResultCallback mCallback;
    static FunctionConfig mCurrentFunctionConfig;
    static int mRequestCode;

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    public static void openGallerySingle(int requestCode, OnHanlderResultCallback callback) {
        openGallerySingle(requestCode, new FunctionConfig.Builder().build(), callback);
    }

    public static void openGallerySingle(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        // Single mode makes the picker hand back the first tapped photo at once and hides its
        // confirm button.
        config.setMutiSelect(false);
        open(requestCode, config, callback, false);
    }

    public static void openGalleryMuti(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        // A maximum of zero or less fails at once with a limit-reached text, and the picker is not
        // opened.
        if (config.getMaxSize() <= 0) {
            callback.onHanlderFailure(requestCode, "图片数量已达上限");
            return;
        }
        config.setMutiSelect(true);
        open(requestCode, config, callback, false);
    }

    public static void openCamera(int requestCode, OnHanlderResultCallback callback) {
        openCamera(requestCode, new FunctionConfig.Builder().build(), callback);
    }

    public static void openCamera(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        open(requestCode, config, callback, true);
    }

    private static void open(int requestCode, FunctionConfig config, OnHanlderResultCallback callback, boolean takePhoto) {
        // These must be set before the activity starts, since its onCreate reads the config from
        // mCurrentFunctionConfig.
        mRequestCode = requestCode;
        mCurrentFunctionConfig = config;
        mCallback = callback;
        Intent intent = new Intent(SVApp.applicationContext, PhotoSelectActivity.class);
        intent.putExtra(PhotoSelectActivity.TAKE_PHOTO_ACTION, takePhoto);
        // The start goes through the application context, which has no task of its own, so Android
        // needs the new-task flag here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SVApp.applicationContext.startActivity(intent);
    }
}
