/*
 * Shows a centered confirmation after a withdrawal. It has no data to bind and closes through the
 * close icon, a tap outside or the back key. Nothing is saved or reported when it closes.
 */
package com.ps.butterfly.ui.share;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.ps.butterfly.R;
import com.ps.butterfly.widgets.util.AppUtils;

public class WithdrawSucceedDialog {

    private ImageView closeIcon;
    private Dialog dialog;
    private Context context;

    /**
     * Needs only a context; each call to show reuses the same dialog instance.
     */
    public WithdrawSucceedDialog(Context context) {
        this.dialog = new Dialog(context, R.style.custom_dialog);
        this.context = context;
        View view = View.inflate(context, R.layout.withdraw_succeed_dialog, null);
        closeIcon = view.findViewById(R.id.iv_close);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        AppUtils.setDialogGravity(dialog, Gravity.CENTER, null);
        AppUtils.setDialogWidth(dialog, 40);
    }

    public void show() {
        dialog.show();
    }

}
