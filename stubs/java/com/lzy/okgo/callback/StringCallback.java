// Stand-in for OkGo 2.x's StringCallback (com.lzy.okgo.callback), which no registry serves: gets a GET's
// body as text, or the failure, on the main thread.
package com.lzy.okgo.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class StringCallback {

    public abstract void onSuccess(String s, Call call, Response response);

    /** response is null when no answer came. */
    public void onError(Call call, Response response, Exception e) {
    }
}
