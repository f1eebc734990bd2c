/*
 * Drives a resend button's countdown. bind must supply the TextView and prefix before start,
 * because each tick disables and dims the view and shows the remaining seconds, and the finish
 * restores it.
 */
package com.ps.butterfly.widgets.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 描   述: 重新发送按钮的倒计时
 */

public class ResendCountDownTimer extends CountDownTimer {
    private TextView textView;
    private String prefix;

    public void bind(TextView textView, String prefix) {
        this.textView = textView;
        this.prefix = prefix;
    }


    public ResendCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        textView.setAlpha(0.5f);
        // Seconds are truncated, so 59999 ms shows 59.
        textView.setText("重新发送" + prefix + millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        textView.setClickable(true);
        textView.setAlpha(1f);
        textView.setText("重新发送");
        this.cancel();
    }
}
