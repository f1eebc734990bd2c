/*
 * A bottom-sheet chooser of share targets that reports the user's choice through ShareListener and
 * leaves closing to the caller. The checked flag picks which of two optional entries appears, the
 * code entry or the QZone entry, and hides the other. Each entry passes an SHARE_MEDIA platform
 * and a tag, with null media marking the actions that are not platforms.
 */
package com.ps.butterfly.ui.share;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.ps.butterfly.R;
import com.ps.butterfly.widgets.util.AppUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareDialog {


    private ShareListener listener;
    private Dialog dialog;
    private Context context;
    private LinearLayout wxView, wechatView, qqView, qzoneView, sinaView, linkView, codeView;

    public ShareDialog(boolean checked, Context context, ShareListener listener) {
        this.dialog = new Dialog(context, R.style.custom_dialog);
        this.context = context;
        this.listener = listener;
        View view = View.inflate(context, R.layout.share_dialog, null);
        wxView = view.findViewById(R.id.ll_wx);
        wechatView = view.findViewById(R.id.ll_wechat);
        qqView = view.findViewById(R.id.ll_qq);
        qzoneView = view.findViewById(R.id.ll_qq_z);
        sinaView = view.findViewById(R.id.ll_sina);
        linkView = view.findViewById(R.id.ll_link);
        codeView = view.findViewById(R.id.ll_code);

        // Exactly one of codeView and qzoneView is visible: checked shows the code entry and hides
        // QZone, and unchecked does the reverse.
        if (checked) {
            codeView.setVisibility(View.VISIBLE);
            qzoneView.setVisibility(View.GONE);
        } else {
            codeView.setVisibility(View.GONE);
            qzoneView.setVisibility(View.VISIBLE);
        }
        // Platform clicks do not dismiss the dialog; the caller calls dismiss when the share flow
        // needs it.
        wxView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onShare(SHARE_MEDIA.WEIXIN, null);
            }
        });
        wechatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onShare(SHARE_MEDIA.WEIXIN_CIRCLE, null);
            }
        });
        qqView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onShare(SHARE_MEDIA.QQ, null);
            }
        });
        qzoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onShare(SHARE_MEDIA.QZONE, null);
            }
        });
        sinaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onShare(SHARE_MEDIA.SINA, null);
            }
        });
        linkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Null media with a null tag is the link action, so listeners must check media for
                // null before handing it to the share SDK.
                listener.onShare(null, null);
            }
        });
        codeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Null media with the "tbCode" tag separates the code action from the link action,
                // so the listener must compare the tag and not just the media.
                listener.onShare(null, "tbCode");
            }
        });

        // Unlike the centered dialogs in this package, a tap outside closes this one, and it is
        // anchored to the bottom with the dialogWindowAnim window style.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        AppUtils.setDialogGravity(dialog, Gravity.BOTTOM, R.style.dialogWindowAnim);
        AppUtils.setDialogWidth(dialog, 0);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public interface ShareListener {
        void onShare(SHARE_MEDIA media, String tag);
    }

}
