// Stand-in for UMeng share's UMAuthListener (com.umeng.socialize), a closed SDK: told the outcome of a
// platform authorisation.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public interface UMAuthListener {

    /** data holds the platform user: "uid", "name", "gender", "iconurl". */
    void onComplete(SHARE_MEDIA platform, Map<String, String> data);

    void onError(SHARE_MEDIA platform, Throwable t);
}
