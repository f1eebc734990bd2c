package com.ps.butterfly.widgets.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.NonNull;

import java.util.List;

/**
 * Requests permissions for one activity. callback is told only through onDenied.
 */
public class PermissionHelper {
    private Activity activity;
    private PermissionListener callback;

    public PermissionHelper(Activity activity,
                            PermissionListener callback) {
        this.activity = activity;
        this.callback = callback;
    }


    /**
     * The request code is always 100, so separate calls cannot be told apart by code.
     */
    public void requestPermissions(String[] permissions) {
        com.yanzhenjie.permission.a_2.a(activity)
                .a(100)
                .a(permissions)
                .a(deniedListener)
                .a(rationaleListener)
                .b();
    }

    private com.yanzhenjie.permission.d deniedListener = new com.yanzhenjie.permission.d() {
        @Override
        public void a(int requestCode, @NonNull List<String> grantPermissions) {
            // Only the first element of the list is passed on. An empty list throws
            // IndexOutOfBoundsException.
            callback.onDenied(grantPermissions.get(0));
        }

        @Override
        public void b(int requestCode, @NonNull List<String> deniedPermissions) {
            // The follow-up with code 300 runs only when this check on activity and
            // deniedPermissions passes. Otherwise nothing more happens and callback is not called.
            if (com.yanzhenjie.permission.a_2.a(activity, deniedPermissions)) {
                com.yanzhenjie.permission.a_2.a(activity, 300).a();
            }
        }
    };

    private com.yanzhenjie.permission.h rationaleListener = new com.yanzhenjie.permission.h() {
        @Override
        public void a(int requestCode, final com.yanzhenjie.permission.g rationale) {
            // Both buttons cancel the dialog before handing the user's choice to rationale.
            com.yanzhenjie.alertdialog.a_2.a(activity).a("提示").b("我们需要的一些必要权限被禁止，请授权给我们。").a("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    rationale.c();
                }
            }).b("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    rationale.a();
                }
            }).b();
        }
    };

    public interface PermissionListener {
        void onDenied(String deniedPermission);
    }
}
