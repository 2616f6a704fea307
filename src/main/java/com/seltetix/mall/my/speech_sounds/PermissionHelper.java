package com.seltetix.mall.my.speech_sounds;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions for an activity. The activity hands its onRequestPermissionsResult
 * to handleRequestPermissionsResult, which then tells the listener.
 */
public class PermissionHelper {
    private static final int REQUEST_CODE = 1100;
    private final Activity activity;
    private PermissionListener listener;
    private String hint;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public interface PermissionListener {
        void doAfterGrand(String... permission);

        void doAfterDenied(String... permission);
    }

    /** Calls doAfterGrand at once when all are held, else asks for the missing ones. */
    public void requestPermissions(String hint, PermissionListener listener, String... permissions) {
        this.hint = hint;
        this.listener = listener;
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // From Android 11 on, apps write their own folders without WRITE_EXTERNAL_STORAGE and
            // it is never granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) continue;
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.doAfterGrand(permissions);
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    public void handleRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || listener == null) return;
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) denied.add(permissions[i]);
        }
        if (denied.isEmpty() && grantResults.length > 0) {
            listener.doAfterGrand(permissions);
        } else {
            Toast.makeText(activity, hint, Toast.LENGTH_LONG).show();
            listener.doAfterDenied(denied.toArray(new String[0]));
        }
    }
}
