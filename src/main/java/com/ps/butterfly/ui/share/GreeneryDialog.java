/*
 * A bottom dialog that shows how many of three leaves have been earned and offers a browse action.
 * setLeafLevel both paints the leaves and shows the dialog, so it is the only way to open it.
 * Browse dismisses the dialog first and then calls GreeneryListener.onBrowse. The close button and
 * outside taps only dismiss it.
 */
package com.ps.butterfly.ui.share;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ps.butterfly.R;
import com.ps.butterfly.widgets.util.AppUtils;

public class GreeneryDialog {
    private Context context;

    private Dialog dialog;
    private LinearLayout closeButton;
    private TextView browseButton;
    private GreeneryListener listener;
    private ImageView leaf1;
    private ImageView leaf2;
    private ImageView leaf3;

    public GreeneryDialog(Context context, GreeneryListener listener) {
        this.listener = listener;
        this.dialog = new Dialog(context, R.style.custom_dialog);
        this.context = context;

        View view = View.inflate(context, R.layout.greenery_dialog, null);

        leaf1 = view.findViewById(R.id.iv_greenery_1);
        leaf2 = view.findViewById(R.id.iv_greenery_2);
        leaf3 = view.findViewById(R.id.iv_greenery_3);
        closeButton = view.findViewById(R.id.ll_close);
        browseButton = view.findViewById(R.id.tv_browse);

        browseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Because the dialog is dismissed before the callback, it is already closed when
                // the listener starts anything else.
                GreeneryDialog.this.listener.onBrowse();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        AppUtils.setDialogGravity(dialog, Gravity.BOTTOM, null);
        AppUtils.setDialogWidth(dialog, 0);
    }


    /**
     * The level sets how many leaves, counting from the left, use the chosen image: 0 means none,
     * 1 the first, 2 the first two. Any other value, negative or above 2, falls into default and
     * lights all three. For example, level 5 and level -1 both show three leaves.
     */
    public void setLeafLevel(int level) {

        switch (level) {
            case 0:
                leaf1.setBackgroundResource(R.mipmap.yezi1_unchose);
                leaf2.setBackgroundResource(R.mipmap.yezi2_unchose);
                leaf3.setBackgroundResource(R.mipmap.yezi3_unchose);
                break;
            case 1:
                leaf1.setBackgroundResource(R.mipmap.yezi1_chose);
                leaf2.setBackgroundResource(R.mipmap.yezi2_unchose);
                leaf3.setBackgroundResource(R.mipmap.yezi3_unchose);
                break;
            case 2:
                leaf1.setBackgroundResource(R.mipmap.yezi1_chose);
                leaf2.setBackgroundResource(R.mipmap.yezi2_chose);
                leaf3.setBackgroundResource(R.mipmap.yezi3_unchose);
                break;
            default:
                leaf1.setBackgroundResource(R.mipmap.yezi1_chose);
                leaf2.setBackgroundResource(R.mipmap.yezi2_chose);
                leaf3.setBackgroundResource(R.mipmap.yezi3_chose);
                break;

        }

        // The dialog is shown only after the images are set, so it never appears with leaves from
        // an earlier call.
        dialog.show();
    }


    /**
     * Implemented by the caller to react to the browse button.
     */
    public interface GreeneryListener {
        void onBrowse();

    }

}
