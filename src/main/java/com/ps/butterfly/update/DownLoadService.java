/*
 * Started service that downloads the file named by the intent's "url" extra through an
 * asynchronous OkHttp call. It writes the file to butterfly.apk in the app's external files
 * directory and opens the system installer on it. Each start enqueues its own call, and that call
 * stops the service with its start id once it fails or completes, whether or not the response was
 * successful.
 */
package com.ps.butterfly.update;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.content.FileProvider;
import android.util.Log;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * 下载新版本安装包（intent 的 "url"）到应用文件目录，下载完成后打开安装界面
 */
public class DownLoadService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // The file name is the same every time, so a new download overwrites the previous package.
        final File apk = new File(getExternalFilesDir(null), "butterfly.apk");
        Request request = new Request.Builder().url(intent.getStringExtra("url")).build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("dev", "dev：" + e.toString());
                // stopSelf(startId) stops the service only if no later start has come in, so an
                // overlapping download keeps running.
                stopSelf(startId);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A non-successful response writes nothing and opens no installer, but the
                    // finally block still closes the response and stops the service.
                    if (response.isSuccessful()) {
                        BufferedSink sink = Okio.buffer(Okio.sink(apk));
                        try {
                            sink.writeAll(response.body().source());
                        } finally {
                            // Closing the sink before install flushes every buffered byte to the
                            // file before the installer reads it.
                            sink.close();
                        }
                        install(apk);
                    }
                } finally {
                    response.close();
                    stopSelf(startId);
                }
            }
        });
        // If the process dies during a download, the service is not restarted.
        return START_NOT_STICKY;
    }

    /**
     * 7.0 起经 FileProvider 把文件交给安装程序
     */
    private void install(File apk) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a FileProvider declared as packageName + ".fileprovider",
            // otherwise getUriForFile throws.
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk);
        } else {
            uri = Uri.fromFile(apk);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is needed to start an activity from a service; the read grant lets the
        // installer open a content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }
}
