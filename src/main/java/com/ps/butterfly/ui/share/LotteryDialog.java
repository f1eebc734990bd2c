/*
 * A centered result dialog: showMessage puts styled text into the message view and then shows the
 * dialog. The jump button closes the dialog, copies a fixed string to the clipboard and tries to
 * open another app's launcher screen through an explicit component. If that app is absent, a toast
 * is shown instead.
 */
package com.ps.butterfly.ui.share;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ps.butterfly.R;
import com.ps.butterfly.widgets.util.AppUtils;
import com.ps.butterfly.widgets.util.ToastUtils;

public class LotteryDialog {
    private Dialog dialog;
    private Context context;
    private TextView hongbaoText;
    private TextView jumpButton;

    public LotteryDialog(final Context context) {
        this.dialog = new Dialog(context, R.style.custom_dialog);
        this.context = context;

        View view = View.inflate(context, R.layout.lottery_dialog, null);
        jumpButton = view.findViewById(R.id.tv_jump);
        hongbaoText = view.findViewById(R.id.tv_hb);

        jumpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The copy happens before the launch attempt, so the text is on the clipboard even
                // when the launch fails.
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText("蝴蝶优选");
                try {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    // NEW_TASK is needed to start another app's entry activity as its own task,
                    // and it also lets a non-Activity context start it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(cmp);
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ToastUtils.showToast("请先安装微信");
                }

            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        AppUtils.setDialogGravity(dialog, Gravity.CENTER, null);
        AppUtils.setDialogWidth(dialog, 0);
    }

    public void showMessage(Spanned message) {
        hongbaoText.setText(message);
        dialog.show();
    }


}
