/*
 * Shows a modal confirm dialog as soon as an instance is constructed, and the object only keeps
 * the callback for the two-button variant. One constructor offers confirm and cancel and reports
 * each choice to a ConfirmCallback. The other offers only confirm, cannot be dismissed with back
 * or an outside touch, and reports to an OnConfirmListener.
 */
package com.ps.butterfly.widgets.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * 描   述: 确认对话框
 */

public class ConfirmDialog {
    private ConfirmCallback callback;

    public ConfirmDialog(Context context, String message, ConfirmCallback callback) {
        this.callback = callback;
        // This dialog stays cancelable and has no cancel listener, so closing it with back calls
        // neither onConfirm nor onCancel.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setTitle("提示")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ConfirmDialog.this.callback.onConfirm();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ConfirmDialog.this.callback.onCancel();
                        dialog.dismiss();
                    }
                }).create().show();
    }

    public ConfirmDialog(Context context, String msg, final OnConfirmListener listener) {
        new AlertDialog.Builder(context).setMessage(msg)
                .setCancelable(false)
                .setTitle("提示")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        listener.onConfirm();
                    }
                }).show();
    }

    public interface ConfirmCallback {
        void onConfirm();
        void onCancel();
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

}
