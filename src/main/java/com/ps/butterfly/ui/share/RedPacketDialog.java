/*
 * A centered prompt for a new-user red packet. The open button starts NewPacketActivity and closes
 * the dialog, the close button only closes it, and outside taps are ignored. Every dismissal sets
 * the first-mine flag in AppPrefs to false.
 */
package com.ps.butterfly.ui.share;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ps.butterfly.R;
import com.ps.butterfly.ui.base.AppPrefs;
import com.ps.butterfly.ui.person.NewPacketActivity;
import com.ps.butterfly.widgets.util.AppUtils;

public class RedPacketDialog {
    private Context context;

    private Dialog dialog;
    private ImageView closeButton;
    private TextView openButton;

    public RedPacketDialog(final Context context) {
        this.dialog = new Dialog(context, R.style.custom_dialog);
        this.context = context;

        View view = View.inflate(context, R.layout.red_packet_dialog, null);
        closeButton = view.findViewById(R.id.iv_close);
        openButton = view.findViewById(R.id.tv_open);

        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is started before the dismiss, and the dismiss listener still runs
                // afterwards and clears the flag.
                context.startActivity(new Intent(context, NewPacketActivity.class));
                dialog.dismiss();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The flag is cleared on dismissal rather than on a button, so it happens whether the user
        // opens the packet, closes it or backs out.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                AppPrefs.getInstance().saveFirstMine(false);
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        AppUtils.setDialogGravity(dialog, Gravity.CENTER, null);
        AppUtils.setDialogWidth(dialog, 0);
    }
    public void show() {
        dialog.show();
    }

}
