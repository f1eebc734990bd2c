/*
 * Central place for outgoing HTTP. It lazily builds Retrofit services for the ButterflyApi
 * interface and supplies the thread switch used with their Observables. It also sends form-posted
 * router calls whose result string is handed back on the UI thread. Every path shares one
 * OkHttpClient and takes its address from AppPrefs.
 */
package com.ps.butterfly.network;

import android.app.Activity;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.ps.butterfly.ui.base.AppPrefs;

import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 网络请求入口：主服务、发现页服务（Hdyx/App/...）和淘宝开放平台接口，地址都取自 AppPrefs.getBaseUrl()（默认值见 res/values/urls.xml）
 */
public class TaobaoApi {
    /**
     * One client serves both Retrofit services and the direct posts, so they share its connection
     * pool and settings.
     */
    private static OkHttpClient client = new OkHttpClient();
    private static ButterflyApi apiService;
    private static ButterflyApi backupApiService;

    /**
     * 淘宝接口的回调，在主线程调用；失败时为 ""
     */
    public interface ResponseCallback {
        void onResponse(String response);
    }

    public static ButterflyApi getApiService() {
        // Built on first use and then cached, so a base URL changed later in AppPrefs does not
        // reach this service; post, by contrast, reads the URL on every call.
        if (apiService == null) {
            apiService = create(AppPrefs.getInstance().getBaseUrl());
        }
        return apiService;
    }

    public static ButterflyApi getBackupApiService() {
        if (backupApiService == null) {
            backupApiService = create(AppPrefs.getInstance().getBaseUrl());
        }
        return backupApiService;
    }

    private static ButterflyApi create(String baseUrl) {
        // Retrofit requires a base URL that ends with a slash. The fastjson converter turns bodies
        // into model classes, and the RxJava2 adapter lets ButterflyApi methods return
        // Observables.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(Retrofit2ConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ButterflyApi.class);
    }

    /**
     * 在 io 线程请求，主线程回调
     */
    public static <T> Observable<T> applySchedulers(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 生成淘口令
     */
    public static void createTpwd(String text, String url, String logo, Activity activity, ResponseCallback callback) {
        // Each router request is a form whose method field names the remote operation, followed by
        // that operation's own parameters.
        FormBody body = new FormBody.Builder()
                .add("method", "taobao.tbk.tpwd.create")
                .add("text", text)
                .add("url", url)
                .add("logo", logo)
                .build();
        post(body, activity, callback);
    }

    /**
     * 好券清单
     */
    public static void searchCoupons(String keyword, Activity activity, ResponseCallback callback) {
        FormBody body = new FormBody.Builder()
                .add("method", "taobao.tbk.dg.item.coupon.get")
                .add("q", keyword)
                .build();
        post(body, activity, callback);
    }

    /**
     * 物料搜索
     */
    public static void searchMaterials(String keyword, Activity activity, ResponseCallback callback) {
        FormBody body = new FormBody.Builder()
                .add("method", "taobao.tbk.dg.material.optional")
                .add("q", keyword)
                .build();
        post(body, activity, callback);
    }

    private static void post(FormBody body, final Activity activity, final ResponseCallback callback) {
        Request request = new Request.Builder()
                .url(AppPrefs.getInstance().getBaseUrl() + "taobao/router")
                .post(body)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answer(activity, callback, "");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx status yields the same empty string as a network failure, so callers
                // cannot tell an error from an empty body.
                String result = response.isSuccessful() ? response.body().string() : "";
                response.close();
                answer(activity, callback, result);
            }
        });
    }

    private static void answer(Activity activity, final ResponseCallback callback, final String response) {
        // OkHttp runs enqueue callbacks on its own worker thread, so the result is posted to the
        // activity's UI thread before the callback sees it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(response);
            }
        });
    }
}
