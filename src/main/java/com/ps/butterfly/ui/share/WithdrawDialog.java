/*
 * Collects a withdrawal amount. It shows the available balance read from the stored user info,
 * enables the confirm button only while the input holds non-blank text, and passes that text to
 * WithdrawListener. Confirming does not close the dialog, so the caller decides when to call
 * dismiss, and closing clears the input before the next show.
 */
package com.ps.butterfly.ui.share;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ps.butterfly.R;
import com.ps.butterfly.ui.base.AppPrefs;
import com.ps.butterfly.widgets.control.SimpleTextWatcher;
import com.ps.butterfly.widgets.util.AppUtils;

public class WithdrawDialog {

    private WithdrawListener listener;
    private ImageView closeIcon;
    private TextView moneyView, sureView;
    private EditText moneyInput;
    private Dialog dialog;
    private String inputText;
    private Context context;

    public WithdrawDialog(Context context, WithdrawListener listener) {
        // The anonymous listeners capture this local variable, which is the same instance stored
        // in the field.
        Dialog dialog = new Dialog(context, R.style.custom_dialog);
        this.dialog = dialog;
        this.context = context;
        this.listener = listener;
        View view = View.inflate(context, R.layout.withdraw_dialog, null);
        closeIcon = (ImageView) view.findViewById(R.id.iv_close);
        moneyView = (TextView) view.findViewById(R.id.tv_money);
        moneyInput = (EditText) view.findViewById(R.id.et_money);
        sureView = (TextView) view.findViewById(R.id.tv_sure);

        // 可提现金额
        int withdraw_money = AppPrefs.getInstance().getUserInfo().getResults().getWithdraw_money();
        // The stored amount is an integer; zero or negative values, or values whose scaled result
        // is not positive, display a literal 0 instead of the scaled figure.
        if (withdraw_money <= 0 || AppUtils.divideScaled(withdraw_money,100.0,2) <= 0) {
            moneyView.setText(Html.fromHtml("只可提现整数，可用余额<font color= '#1fbaff'>0" + "</font> 元"));
        } else {
            moneyView.setText(Html.fromHtml("只可提现整数，可用余额<font color= '#1fbaff'>" +  String.valueOf(AppUtils.divideScaled(withdraw_money,100.0,2)+ "</font> 元")));
        }
        moneyInput.addTextChangedListener(new SimpleTextWatcher(new SimpleTextWatcher.TextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so an input of only spaces counts as empty and keeps
                // confirm disabled.
                inputText = s.toString().trim();
                if (TextUtils.isEmpty(inputText)) {
                    sureView.setEnabled(false);
                } else {
                    sureView.setEnabled(true);
                }
            }
        }));

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the trimmed text from the last change event without parsing or range
                // checks, so the listener must validate it.
                listener.onWithdraw(inputText);

            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clearing the field fires afterTextChanged, which resets inputText to an empty
                // string and disables confirm before the next show.
                moneyInput.setText("");
            }
        });
        // Unlike the update and ad dialogs, a tap outside closes this one, and that close also
        // clears the input.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        AppUtils.setDialogGravity(dialog,Gravity.CENTER,null);
        AppUtils.setDialogWidth(dialog,40);
    }

    public void show(){
        dialog.show();
    }

    public void dismiss(){
        dialog.dismiss();
    }

    public interface WithdrawListener {
        void onWithdraw(String value);
    }
}
