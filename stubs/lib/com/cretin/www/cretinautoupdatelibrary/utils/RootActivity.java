// Stand-in for CretinAutoUpdateLibrary's RootActivity: base of the app's update screen. download() fetches
// downloadInfo's apkUrl over HTTP (OkHttp) into update.apk in the app's external files folder and reports start,
// progress, completion (with the file's path) or failure (with its cause) to the screen's listener on the main
// thread; cancelTask() stops the transfer and reports pause(), and the next download() starts it again.
package com.cretin.www.cretinautoupdatelibrary.utils;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.cretin.www.cretinautoupdatelibrary.interfaces.AppDownloadListener;
import com.cretin.www.cretinautoupdatelibrary.model.DownloadInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public abstract class RootActivity extends Activity {

    static final String EXTRA_DOWNLOAD_INFO = "download_info";

    private static final OkHttpClient CLIENT = new OkHttpClient();

    protected DownloadInfo downloadInfo;

    private final Handler main = new Handler(Looper.getMainLooper());
    private Call call;

    public abstract AppDownloadListener obtainDownloadListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        downloadInfo = (DownloadInfo) getIntent().getSerializableExtra(EXTRA_DOWNLOAD_INFO);
    }

    public void download() {
        final AppDownloadListener listener = obtainDownloadListener();
        final File file = new File(getExternalFilesDir(null), "update.apk");
        final Call current;
        try {
            current = CLIENT.newCall(new Request.Builder().url(downloadInfo.getApkUrl()).build());
        } catch (IllegalArgumentException e) {
            listener.downloadFail(e.toString());
            return;
        }
        call = current;
        listener.downloadStart();
        current.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliver(current, true, () -> listener.downloadFail(e.toString()));
            }

            @Override
            public void onResponse(Call c, Response response) {
                // The bytes go to a file of this transfer's own, so a stopped transfer never writes into the next one's.
                File part = new File(file.getPath() + "." + System.identityHashCode(current));
                try (Response r = response; InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                    if (!r.isSuccessful()) throw new IOException("HTTP " + r.code() + " " + r.message());
                    long length = r.body().contentLength();
                    long done = 0;
                    int shown = -1;
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                        done += n;
                        int progress = length > 0 ? (int) (done * 100 / length) : 0;
                        if (progress != shown) {
                            shown = progress;
                            deliver(current, false, () -> listener.downloading(progress));
                        }
                    }
                } catch (IOException e) {
                    part.delete();
                    deliver(current, true, () -> listener.downloadFail(e.toString()));
                    return;
                }
                if (!part.renameTo(file)) {
                    deliver(current, true, () -> listener.downloadFail("cannot write " + file));
                    return;
                }
                deliver(current, true, () -> listener.downloadComplete(file.getPath()));
            }
        });
    }

    /**
     * Runs a report on the main thread, unless its transfer was stopped meanwhile; the last report (completion or
     * failure) ends the transfer.
     */
    private void deliver(final Call from, final boolean last, final Runnable report) {
        main.post(() -> {
            if (call != from) return;
            if (last) call = null;
            report.run();
        });
    }

    public void cancelTask() {
        if (call != null) {
            call.cancel();
            call = null;
        }
        AppDownloadListener listener = obtainDownloadListener();
        if (listener != null) {
            listener.pause();
        }
    }
}
