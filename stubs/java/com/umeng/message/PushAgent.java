// Stand-in for UMeng push's PushAgent (com.umeng.message), a closed SDK that needs UMeng's push servers:
// no message arrives.
package com.umeng.message;

import android.content.Context;

import com.umeng.socialize.utils.ContextUtil;

public class PushAgent {
    private static PushAgent instance;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
            // UMeng's parts share the app context.
            ContextUtil.setContext(context);
        }
        return instance;
    }

    /** UMeng counts the start on its servers, which aren't reached here. */
    public void onAppStart() {
    }
}
