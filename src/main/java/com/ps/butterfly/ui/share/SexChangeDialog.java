/*
 * A centered dialog that plays a gender-switch animation; touches outside it are ignored.
 * switchSex sets the image, the title and a freshly loaded animation, and show displays the
 * dialog. There is no button, so callers close it through getDialog(). Dismissal clears the
 * animation from the image.
 */
package com.ps.butterfly.ui.share;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.ps.butterfly.R;
import com.ps.butterfly.widgets.util.AppUtils;

public class SexChangeDialog {
    private Context context;

    private Dialog dialog;
    private ImageView image;
    private TextView title;
    /**
     * Holds the latest animation loaded by switchSex and stays null until the first call.
     */
    private Animation animation = null;

    public SexChangeDialog(Context context) {
        this.dialog = new Dialog(context, R.style.custom_dialog);
        this.context = context;

        View view = View.inflate(context, R.layout.change_sex_dialog, null);
        image = view.findViewById(R.id.iv_img);
        title = view.findViewById(R.id.tv_title);

        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);

        AppUtils.setDialogGravity(dialog, Gravity.CENTER, null);
        AppUtils.setDialogWidth(dialog, 0);

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Detaches the animation from the image so it stops once the dialog closes.
                image.clearAnimation();
            }
        });

    }

    /**
     * Exposes the underlying Dialog so callers can dismiss it, since the layout has no close
     * control.
     */
    public Dialog getDialog() {
        return dialog;
    }

    /**
     * true uses the female image and title, and false uses the male ones. Both branches load a new
     * instance of the same animation resource, so a repeated call restarts the animation from the
     * beginning.
     */
    public void switchSex(boolean isWoman) {
        if (isWoman) {
            animation = AnimationUtils.loadAnimation(context, R.anim.sex_change_anim);
            image.setBackgroundResource(R.mipmap.nv);
            title.setText("正在切换女生版");
            image.setAnimation(animation);
            animation.start();
        } else {
            title.setText("正在切换男生版");
            animation = AnimationUtils.loadAnimation(context, R.anim.sex_change_anim);
            image.setBackgroundResource(R.mipmap.nan);
            image.setAnimation(animation);
            animation.start();
        }
    }

    public void show() {
        dialog.show();
    }


}
