// Stand-in for the app's share helper com.pure.share.ShareHelper (not in this source, no registry serves
// it): shares a link to a platform and authorises with a platform, through UMShareAPI.
package com.pure.share;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class ShareHelper {
    private final Context context;

    private ShareHelper(Context context) {
        this.context = context;
    }

    public static ShareHelper getInstance(Context context) {
        return new ShareHelper(context);
    }

    /** Shares title, text and url to the platform; imageUrl may be null (a text share carries no image). */
    public void share(SHARE_MEDIA platform, String title, String text, String imageUrl, String url) {
        UMShareAPI.get(context).share(context, platform, title, text, url);
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return UMShareAPI.get(context).isInstall(activity, platform);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        UMShareAPI.get(context).getPlatformInfo(activity, platform, listener);
    }

    /** Passes the platform user to the callback; a failure is shown as a toast. */
    public static UMAuthListener authListener(final Activity activity, final AuthCallback callback) {
        return new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA platform, Map<String, String> data) {
                callback.onComplete(data);
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                Toast.makeText(activity, "授权失败：" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        };
    }

    public interface AuthCallback {

        void onComplete(Map<String, String> data);
    }
}
