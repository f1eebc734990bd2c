// Stand-in for Alibaba Baichuan's AlibcLoginCallback (com.alibaba.baichuan.android.trade.callback), a
// closed SDK: told how a Taobao login ended.
package com.alibaba.baichuan.android.trade.callback;

public interface AlibcLoginCallback {

    void onSuccess();

    void onFailure(int code, String msg);
}
