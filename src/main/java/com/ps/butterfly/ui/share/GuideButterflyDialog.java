/*
 * A centered help dialog that fills three text views with fixed instruction strings: raising a
 * butterfly, releasing it, and the caveats. It closes from its close icon or an outside tap.
 * Nothing in it changes after construction, so show() can be called repeatedly.
 */
package com.ps.butterfly.ui.share;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ps.butterfly.R;
import com.ps.butterfly.widgets.util.AppUtils;

public class GuideButterflyDialog {
    private Context context;

    private Dialog dialog;
    private ImageView closeButton;
    private TextView ruleView;
    private TextView flyView;
    private TextView attentionView;

    /**
     * Each step ends with \n, so the TextView renders one step per line.
     */
    private String ruleText = "第一步：点击右侧图标【放大镜】寻找虫卵；（找到后点击虫卵的所在位置可变成幼虫）\n" +
            "第二步：拖动右侧图标【树叶】到幼虫的位置喂养，连续喂养3片树叶即可成长为蛹；（树叶可通过浏览商品获得，浏览5件商品获得1片树叶，每天上限3片）\n" +
            "第三步：点击蛹的所在位置即可变成蝴蝶；";

    private String flyText = "第一步：点击正在飞舞的蝴蝶或左上角的头像进入【待放飞】页面，点击[确定放飞]，放飞成功后我们将给您发放现金奖励；\n" +
            "第二步：点击【已放飞】页面找到您放飞的蝴蝶，点击[去提现]；\n" +
            "第三步：获得奖励后绑定支付宝进行提现；";

    /**
     * The two literals are joined at compile time and set into the attention view.
     */
    private String attentionText = "新用户拥有首次放飞蝴蝶资格，第2只蝴蝶后需要邀请1位好友一起放飞，您的好友也可获得现金奖励，" +
            "如48小时未放飞的蝴蝶将失效，可在标本库查看失效的蝴蝶。";

    public GuideButterflyDialog(final Context context) {
        this.dialog = new Dialog(context, R.style.custom_dialog);

        this.context = context;

        View view = View.inflate(context, R.layout.guide_butterfly_dialog, null);
        closeButton = view.findViewById(R.id.iv_close);
        ruleView = view.findViewById(R.id.tv_rule);
        flyView = view.findViewById(R.id.tv_fly);
        attentionView = view.findViewById(R.id.tv_attention);

        ruleView.setText(ruleText);
        flyView.setText(flyText);
        attentionView.setText(attentionText);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);

        // This dialog is centered, unlike the bottom sheets.
        AppUtils.setDialogGravity(dialog, Gravity.CENTER, null);
        AppUtils.setDialogWidth(dialog, 0);
    }

    public void show() {
        dialog.show();
    }


}
