/*
 * Asks the user to confirm a search keyword. setKey stores and displays the keyword and opens the
 * dialog, the confirm button notifies the ConfirmListener and closes it, and cancel just closes
 * it. On any close the current key is saved as the search keyword in AppPrefs.
 */
package com.ps.butterfly.ui.share;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ps.butterfly.R;
import com.ps.butterfly.ui.base.AppPrefs;
import com.ps.butterfly.widgets.util.AppUtils;

public class SearchDialog {

    private ConfirmListener listener;
    private Dialog dialog;
    private Context context;
    private TextView cancelView, sureView, keyView;
    /**
     * Overwritten by setKey; this is the value persisted on dismiss.
     */
    private String key = "";

    public SearchDialog(Context context, ConfirmListener listener) {
        this.dialog = new Dialog(context, R.style.custom_dialog);
        this.context = context;
        this.listener = listener;
        View view = View.inflate(context, R.layout.search_dialog, null);
        cancelView = view.findViewById(R.id.tv_cancel);
        sureView = view.findViewById(R.id.tv_sure);
        keyView = view.findViewById(R.id.tv_key);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onConfirm is called before dismiss is requested, so the listener sees the dialog
                // still open and the key not yet saved.
                listener.onConfirm();
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Also runs after cancel and back-key closes, so a declined keyword is saved too.
                AppPrefs.getInstance().saveSearchKeyword(key);
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        AppUtils.setDialogGravity(dialog, Gravity.CENTER, null);
        AppUtils.setDialogWidth(dialog, 50);
    }

    public String getKey() {
        return key;
    }

    /**
     * Showing is part of setting the key, and there is no separate show method, so this is the
     * only way to open the dialog.
     */
    public void setKey(String key) {
        this.key = key;
        keyView.setText(key);
        dialog.show();
    }

    public interface ConfirmListener {
        void onConfirm();
    }

}
