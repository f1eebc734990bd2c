/*
 * Shows toasts through one shared Toast built from the application context, which is reused by
 * changing its text instead of creating a new Toast for each message. The resource-id overload
 * does not use it and makes a fresh Toast on every call.
 */
package com.ps.butterfly.widgets.util;

import android.widget.Toast;

import com.ps.butterfly.ui.base.MyApp;

/**
 * 描   述:实现单例模式的  Toast工具类
 */

public class ToastUtils {
    private static String lastMessage = "";
    protected static Toast toast = null;
    private static long lastShowTime = 0;
    private static long currentTime = 0;

    public static void showToast(String message) {
        if (toast == null) {
            toast = Toast.makeText(MyApp.getInstance()
                            .getApplicationContext(),
                    message,
                    Toast.LENGTH_LONG);
            toast.show();
            lastShowTime = System.currentTimeMillis();
        } else {
            currentTime = System.currentTimeMillis();
            // A repeated message is shown again only when more than 1 ms has passed since
            // lastShowTime, and a new message replaces the text.
            if (message.equals(lastMessage)) {
                if (currentTime - lastShowTime > 1) {
                    toast.show();
                }
            } else {
                lastMessage = message;
                toast.setText(message);
                toast.show();
            }
        }
        lastShowTime = currentTime;
    }

    public static void showToast(int  message) {
        Toast.makeText(MyApp.getInstance()
                        .getApplicationContext(),
                message,
                Toast.LENGTH_LONG).show();
    }
}
