/*
 * Stand-in for com.zhy.http.okhttp.callback.FileCallBack (the okhttputils library), which no
 * registry serves here. HttpUtil.download drives it with okhttp: saveFile writes the response body
 * to destFileDir/destFileName (making the folder), reporting inProgress(bytes so far, total bytes,
 * id) on the main thread, and returns the file; the caller then reports onResponse or onError.
 */
package com.zhy.http.okhttp.callback;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Response;

public abstract class FileCallBack {

    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(File response, int id);

    /** Download progress on the main thread: progress bytes of total received. */
    public void inProgress(float progress, long total, int id) {
    }

    public File saveFile(Response response, final int id) throws IOException {
        File dir = new File(destFileDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, destFileName);
        final long total = response.body().contentLength();
        Handler main = new Handler(Looper.getMainLooper());
        InputStream in = response.body().byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buf = new byte[2048];
            long sum = 0;
            for (int len; (len = in.read(buf)) != -1; ) {
                out.write(buf, 0, len);
                sum += len;
                final long done = sum;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // Unlike okhttputils, whose saveFile passes the fraction received (bytes
                        // so far divided by total, 0 to 1) as the progress argument, this stub
                        // passes the byte count itself.
                        inProgress(done, total, id);
                    }
                });
            }
        } finally {
            out.close();
            in.close();
        }
        return file;
    }
}
