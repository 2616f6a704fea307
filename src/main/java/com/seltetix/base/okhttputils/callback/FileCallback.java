/*
 * Streams the body on the background thread into a fixed file under external storage. Progress is
 * throttled and posted to the main thread through OkHttpUtils' delivery handler.
 */
package com.seltetix.base.okhttputils.callback;

import android.os.Environment;

import com.seltetix.base.okhttputils.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Response;

/**
 * Writes the response body to a file in DM_TARGET_FOLDER on external storage, reporting
 * downloadProgress as it goes, and hands the file to onResponse.
 */
public abstract class FileCallback extends AbsCallback<File> {
    /** Download folder under the external storage directory. */
    public static final String DM_TARGET_FOLDER = File.separator + "download" + File.separator;

    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileName) {
        this.destFileDir = Environment.getExternalStorageDirectory() + DM_TARGET_FOLDER;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response) throws Exception {
        File dir = new File(destFileDir);
        // Creates the folder, including any missing parents, before the file is opened.
        if (!dir.exists()) dir.mkdirs();
        File file = new File(dir, destFileName);
        // OkHttp gives -1 here when the length is unknown, and progress is then reported as 0.
        final long total = response.body().contentLength();
        long start = System.currentTimeMillis();
        long lastReport = 0;
        long current = 0;
        byte[] buf = new byte[8192];
        InputStream in = response.body().byteStream();
        FileOutputStream out = new FileOutputStream(file);
        try {
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
                current += len;
                long now = System.currentTimeMillis();
                // Reports at most once every 200 ms, except that the chunk which reaches the total
                // length is always reported.
                if (now - lastReport < 200 && current != total) continue;
                lastReport = now;
                final long size = current;
                // This is the average speed since the start; for example, 500000 bytes after 2000
                // ms gives 250000 B/s. The max with 1 prevents division by zero.
                final long speed = current * 1000 / Math.max(1, now - start);
                OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        downloadProgress(size, total, total > 0 ? size * 1f / total : 0, speed);
                    }
                });
            }
            out.flush();
        } finally {
            // The streams are closed even when reading or writing fails, and the exception still
            // propagates.
            out.close();
            in.close();
        }
        return file;
    }
}
