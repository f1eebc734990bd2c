/*
 * A centered prompt asking the user to turn on notifications. Either button dismisses it, and the
 * open button also sends the user to this app's notification settings. However it closes, the
 * dismiss listener stores the current server time as the push-open time in AppPrefs. Outside taps
 * do not close it.
 */
package com.ps.butterfly.ui.share;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ps.butterfly.R;
import com.ps.butterfly.ui.base.AppPrefs;
import com.ps.butterfly.widgets.util.AppUtils;

public class PushPermissionDialog {

    private Dialog dialog;
    private Context context;
    private TextView cancelButton;
    private TextView openButton;

    public PushPermissionDialog(Context context) {
        this.context = context;
        this.dialog = new Dialog(this.context, R.style.custom_dialog);

        View view = View.inflate(this.context, R.layout.push_dialog, null);
        cancelButton = view.findViewById(R.id.tv_cancel);
        openButton = view.findViewById(R.id.tv_open);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the settings screen launches, so the time is
                // stored on this path too and the prompt is gone when the user comes back.
                dialog.dismiss();


                // On API 21 and above, the intent targets the notification settings screen for
                // this package and passes the package name and uid as extras. On older versions
                // the button only closes the dialog.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (Build.VERSION.SDK_INT >= 21) {
                        Intent intent = new Intent();
                        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                        intent.putExtra("app_package", PushPermissionDialog.this.context.getPackageName());
                        intent.putExtra("app_uid", PushPermissionDialog.this.context.getApplicationInfo().uid);
                        PushPermissionDialog.this.context.startActivity(intent);
                    } else if (Build.VERSION.SDK_INT == 19) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setData(Uri.parse("package:" + PushPermissionDialog.this.context.getPackageName()));
                        PushPermissionDialog.this.context.startActivity(intent);
                    }
                }

            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // This runs for cancel, open and back-key dismissals alike, because all of them
                // end in a dismiss.
                AppPrefs.getInstance().savePushOpenTime(AppUtils.getServerTime());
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
