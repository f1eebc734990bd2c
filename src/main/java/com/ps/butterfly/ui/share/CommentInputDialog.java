/*
 * A comment box that sits at the bottom of the screen. The constructor inflates the input layout
 * and wires the send button to trim the text and pass any non-empty comment to the
 * CommentListener. It then sizes the window through applyWindowLayout. Showing the dialog focuses
 * the field and raises the soft keyboard, and every dismissal hides the keyboard again. The
 * context must be an Activity because both keyboard callbacks cast it. After dismiss() the dialog
 * reference is cleared, so isShowing() reports false from then on.
 */
package com.ps.butterfly.ui.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ps.butterfly.R;
import com.ps.butterfly.widgets.util.AppUtils;
import com.ps.butterfly.widgets.util.ToastUtils;

public class CommentInputDialog {
    private Context context;
    private Dialog dialog;
    private EditText commentInput;
    private LinearLayout sendButton;

    public CommentInputDialog(Context context, final CommentListener listener) {
        this.context = context;
        dialog = new Dialog(this.context, R.style.custom_dialog);

        View view = View.inflate(this.context, R.layout.input_comment_dialog, null);
        commentInput = view.findViewById(R.id.et_comment);

        sendButton = view.findViewById(R.id.ll_send);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means input made only of spaces counts as empty, so it triggers
                // the toast instead of reaching the listener.
                String comment = commentInput.getText().toString().trim();
                if (TextUtils.isEmpty(comment)) {
                    ToastUtils.showToast("请输入评论内容");
                } else {
                    // The dialog stays open after a submit, so closing it is left to the listener
                    // or the caller.
                    listener.submit(comment);
                }
            }
        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);

        // A padding of 0 makes the window exactly as wide as the display.
        CommentInputDialog.applyWindowLayout(dialog, this.context, 0);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // This runs only once the window is visible, so focus and the keyboard attach to
                // the shown field.
                commentInput.requestFocus();
                AppUtils.showSoftInput((Activity) CommentInputDialog.this.context);
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                AppUtils.hideSoftInput((Activity) CommentInputDialog.this.context);
            }
        });
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        // The guard makes a repeated call, or a call before show(), do nothing instead of touching
        // a null reference.
        if (isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * 窗口设置为全屏的宽,在底部
     */
    public static void applyWindowLayout(Dialog dialog, Context context, int dpPadding) {
        // Width is the display width minus twice the dp padding, converted to pixels. For example,
        // with dpPadding 8 the window is 16 dp narrower than the screen. Height wraps the content
        // and gravity pins the window to the bottom. With a null context nothing is changed,
        // including the animation.
        Window window = dialog.getWindow();
        if (context != null) {
            WindowManager wm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = width - AppUtils.dpToPx(dpPadding * 2);
            wl.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            // 设置显示位置
            wl.gravity = Gravity.BOTTOM;
            window.setAttributes(wl);
            // 设置窗口动画
            window.setWindowAnimations(R.style.dialogWindowAnim);
        }
    }

    /**
     * Receives the trimmed, non-empty comment text when send is tapped.
     */
    public interface CommentListener {
        void submit(String comment);
    }
}
