/*
 * Shows a centered promotional dialog for one goods item. The constructor inflates the layout and
 * wires up closing, bind fills the views from a list entry and sets the coupon action, and show
 * displays the dialog. Every dismissal, whether through the close area, the coupon area or the
 * back key, records the current server time through AppPrefs as the moment the ad was closed.
 */
package com.ps.butterfly.ui.share;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ps.butterfly.R;
import com.ps.butterfly.network.model.HomeThemeEntity;
import com.ps.butterfly.ui.base.AppPrefs;
import com.ps.butterfly.ui.base.GlideHelper;
import com.ps.butterfly.ui.home.GoodsDetailActivity;
import com.ps.butterfly.widgets.util.AppUtils;

public class AdDialog {

    /**
     * The wrapped platform dialog; every listener below dismisses this same instance.
     */
    private Dialog dialog;
    private Context context;
    private ImageView coverImage, backgroundImage;
    private TextView titleView, priceNowView, priceRawView, couponView;
    private LinearLayout closeLayout, couponLayout;

    public AdDialog(Context context) {
        this.dialog = new Dialog(context, R.style.custom_dialog);
        this.context = context;
        View view = View.inflate(context, R.layout.suspend_ad_dialog, null);
        coverImage = view.findViewById(R.id.iv_img);
        backgroundImage = view.findViewById(R.id.iv_bg);
        titleView = view.findViewById(R.id.tv_title);
        priceNowView = view.findViewById(R.id.tv_price_now);
        priceRawView = view.findViewById(R.id.tv_price_raw);
        couponLayout = view.findViewById(R.id.ll_coupon);
        couponView = view.findViewById(R.id.tv_coupon);
        closeLayout = view.findViewById(R.id.ll_close);

        // Touches outside do not close the ad, but the back key still cancels it, and that cancel
        // also reaches the dismiss listener.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        AppUtils.setDialogGravity(dialog, Gravity.CENTER, null);
        AppUtils.setDialogWidth(dialog, 0);

        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Runs for every way the dialog closes, so the saved suspend-ad time reflects the last
        // close no matter which control was used.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                AppPrefs.getInstance().saveSuspendAd(AppUtils.getServerTime());
            }
        });
    }

    /**
     * Call before show so the coupon area has an action; a repeated call reloads the image and
     * replaces the previous click listener.
     */
    public void bind(final HomeThemeEntity.ResultsBean.ListBean data) {
        // The steps run in order, so an exception in an earlier setter skips the later ones,
        // including the coupon listener, and is only logged.
        try {
            GlideHelper.with(context)
                    .load(data.getPict_url())
                    .centerCrop()
                    .into(coverImage);
            AppUtils.setSourceLabel(titleView, data.getUser_type(), data.getTitle());
            AppUtils.setPriceSpan(priceNowView, "￥", data.getReal_price(), 18);
            AppUtils.setPlatformPrice(priceRawView, data.getUser_type(), data.getZk_final_price());
            couponView.setText(String.valueOf(AppUtils.formatYuanInt(data.getReal_coupon())));
            couponLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismiss runs first so the close time is saved even though the user moves on
                    // to the detail screen. The context must be able to start an activity without
                    // FLAG_ACTIVITY_NEW_TASK, as an Activity can.
                    dialog.dismiss();
                    context.startActivity(new Intent(context, GoodsDetailActivity.class)
                            .putExtra("main_url", data.getPict_url())
                            .putExtra("data", data.getId()));
                }
            });
        } catch (Exception e) {
            Log.i("lxl", "lxl：" + e.toString());
        }
    }

    public void show() {
        dialog.show();
    }

}
