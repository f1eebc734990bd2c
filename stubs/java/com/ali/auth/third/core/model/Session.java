// Stand-in for Alibaba login's Session (com.ali.auth.third.core.model), a closed SDK: the logged-in Taobao
// user.
package com.ali.auth.third.core.model;

public class Session {
    public String nick;
}
