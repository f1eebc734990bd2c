/*
 * Presents an available app update stored in AppPrefs. populate fills in the version name and a
 * list of change notes, show displays the dialog, and the update button hands control to
 * UpdateListener. Cancel, update and the back key all dismiss the dialog, and every dismissal
 * records the server time through saveUpdateCloseTime, so closing after choosing update also
 * counts as a close.
 */
package com.ps.butterfly.ui.share;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ps.butterfly.R;
import com.ps.butterfly.ui.base.AppPrefs;
import com.ps.butterfly.widgets.util.AppUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class UpdateDialog {

    private UpdateListener listener;
    private Dialog dialog;
    private Context context;
    private TextView versionView, cancelView, updateView;
    private RecyclerView recyclerView;


    public UpdateDialog(Context context, UpdateListener listener) {
        this.dialog = new Dialog(context, R.style.custom_dialog);
        this.context = context;
        this.listener = listener;
        View view = View.inflate(context, R.layout.updata_dialog, null);
        versionView = view.findViewById(R.id.tv_version);
        cancelView = view.findViewById(R.id.tv_cancel);
        updateView = view.findViewById(R.id.tv_updata);
        recyclerView = view.findViewById(R.id.rv_updata);
        // Registered once here; it fires for both buttons and for back-key cancels.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                AppPrefs.getInstance().saveUpdateCloseTime(AppUtils.getServerTime());
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        updateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismiss is requested before the listener runs, so the listener cannot rely on
                // the dialog still being shown.
                dialog.dismiss();
                listener.onClick();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        AppUtils.setDialogGravity(dialog, Gravity.CENTER, null);
        AppUtils.setDialogWidth(dialog, 0);
    }

    public interface UpdateListener {
        void onClick();
    }

    /**
     * Call before show; until then the version text and list stay as inflated. Each call builds a
     * new adapter from the update info stored at that moment.
     */
    public void populate() {
        try {
            versionView.setText(AppPrefs.getInstance().getUpdateTime().getResults().getAppinfo().getVersion_name());
            List<String> list = new ArrayList<>();
            String content = AppPrefs.getInstance().getUpdateTime().getResults().getAppinfo().getUpdata_content();
            // The change notes are one string separated by '#', and each piece becomes a row, so
            // "Fix login#New theme" gives two rows. String.split drops trailing empty pieces, so
            // "a#b#" also gives two rows, while "#a" gives an empty first row.
            String[] result = content.split("#");
            for (String string : result) {
                list.add(string);
            }
            CommonAdapter<String> adapter = new CommonAdapter<String>(context, R.layout.item_updata, list) {
                @Override
                protected void convert(ViewHolder viewHolder, String data, int position) {
                    viewHolder.setText(R.id.tv_title, data);
                }
            };
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adapter);
        } catch (Exception e) {
            Log.i("lxl", "lxl：" + e.toString());
        }
    }

    public void show() {
        dialog.show();
    }

}
