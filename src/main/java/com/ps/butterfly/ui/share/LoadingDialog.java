/*
 * A centered progress dialog whose image is loaded through Glide; taps outside cannot close it.
 * showLoading, hideLoading and dismissLoading only forward to show and dismiss. The dialog
 * reference is never cleared, so it can be shown again after a dismissal.
 */
package com.ps.butterfly.ui.share;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.ps.butterfly.R;
import com.ps.butterfly.ui.base.GlideHelper;
import com.ps.butterfly.widgets.util.AppUtils;

public class LoadingDialog {
    private Context context;

    private Dialog dialog;
    private ImageView spinner;

    public LoadingDialog(Context context) {
        this.dialog = new Dialog(context, R.style.loading_dialog);
        this.context = context;

        View view = View.inflate(context, R.layout.loading_dialog, null);

        spinner = view.findViewById(R.id.iv_lode);

        // Glide loads the progress resource into the spinner once, at construction.
        GlideHelper.with(context).load(R.mipmap.progress).into(spinner);


        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);

        AppUtils.setDialogGravity(dialog, Gravity.CENTER, null);
        AppUtils.setDialogWidth(dialog, 0);
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing(){

       return dialog.isShowing();
    }
    public void dismiss(){
        dialog.dismiss();
    }

    public void showLoading() {
        show();
    }

    public void hideLoading() {
        dismiss();
    }

    public void dismissLoading() {
        dismiss();
    }
}
