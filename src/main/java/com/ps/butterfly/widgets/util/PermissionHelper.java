/*
 * Runs an AndPermission request for one activity with request code 100 and handles the library's
 * result and rationale callbacks. Both listeners are instance fields set before the constructor
 * body runs, and they read activity and callback only when the library calls them. When any denied
 * permission is permanently refused, the library's settings dialog opens with request code 300.
 */
package com.ps.butterfly.widgets.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.NonNull;

import java.util.List;

/**
 * Requests permissions for one activity. callback is told only through onGranted.
 */
public class PermissionHelper {
    private Activity activity;
    private PermissionListener callback;

    public PermissionHelper(Activity activity,
                            PermissionListener callback) {
        this.activity = activity;
        this.callback = callback;
    }


    public void requestPermissions(String[] permissions) {
        com.yanzhenjie.permission.AndPermission.with(activity)
                .requestCode(100)
                .permission(permissions)
                .callback(resultListener)
                .rationale(rationaleListener)
                .start();
    }

    private com.yanzhenjie.permission.PermissionListener resultListener = new com.yanzhenjie.permission.PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            // Only the first element is passed on; if several permissions are granted, the others
            // are not reported.
            callback.onGranted(grantPermissions.get(0));
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            // Settings are offered only when hasAlwaysDeniedPermission reports a permanent
            // refusal; any other denial ends here.
            if (com.yanzhenjie.permission.AndPermission.hasAlwaysDeniedPermission(activity, deniedPermissions)) {
                com.yanzhenjie.permission.AndPermission.defaultSettingDialog(activity, 300).show();
            }
        }
    };

    private com.yanzhenjie.permission.RationaleListener rationaleListener = new com.yanzhenjie.permission.RationaleListener() {
        @Override
        public void showRequestPermissionRationale(int requestCode, final com.yanzhenjie.permission.Rationale rationale) {
            // Confirming resumes the paused request, and cancelling ends it.
            com.yanzhenjie.alertdialog.AlertDialog.newBuilder(activity).setTitle("提示").setMessage("我们需要的一些必要权限被禁止，请授权给我们。").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    rationale.resume();
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    rationale.cancel();
                }
            }).show();
        }
    };

    public interface PermissionListener {
        void onGranted(String grantedPermission);
    }
}
