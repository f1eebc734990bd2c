// Stand-in for OkGo 2.x's OkGo (com.lzy.okgo), which no registry serves: starts HTTP requests on one
// shared OkHttp client.
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;

import okhttp3.OkHttpClient;

public class OkGo {
    private static OkHttpClient client;

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
