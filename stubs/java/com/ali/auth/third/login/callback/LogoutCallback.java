// Stand-in for Alibaba login's LogoutCallback (com.ali.auth.third.login.callback), a closed SDK: told how a
// Taobao logout ended.
package com.ali.auth.third.login.callback;

public interface LogoutCallback {

    void onSuccess();

    void onFailure(int code, String msg);
}
