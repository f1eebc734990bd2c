/*
 * Shows a single guide image, loaded from the app's base URL plus a fixed image path, under a
 * title bar whose back button closes the screen. initData adjusts the system bars and then starts
 * the image load.
 */
package com.ps.butterfly.ui.hot;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.gyf.barlibrary.ImmersionBar;
import com.ps.butterfly.R;
import com.ps.butterfly.ui.base.AppPrefs;
import com.ps.butterfly.ui.base.BaseActivity;
import com.ps.butterfly.ui.base.GlideHelper;

public class FindGuideActivity extends BaseActivity {

    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.iv_img)
    ImageView mIvImg;

    @Override
    protected String getPageName() {
        return "找券指南";
    }

    @Override
    public int getLayoutId() {
        return R.layout.find_guide_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // On devices with a navigation bar, the screen switches to full screen with a transparent
        // navigation bar, unless the bar parameters already say full screen.
        if (ImmersionBar.hasNavigationBar(this)) {
            if (statusBar != null && !statusBar.getBarParams().fullScreen) {
                statusBar.fullScreen(true).transparentNavigationBar().init();
            }
        }
        // When dark status bar icons are unsupported the title bar padding is removed; otherwise fitsSystemWindows(false)
        // runs.
        if (!ImmersionBar.isSupportStatusBarDarkFont()) {
            mRlTitle.setPadding(0, 0, 0, 0);
        } else statusBar.fitsSystemWindows(false).init();

        // No placeholder or error drawable is set for this load; only a cross-fade is applied.
        GlideHelper.with(this)
                .load(AppPrefs.getInstance().getBaseUrl() + "img/HowToSearchCoupon.jpg")
                .transition(new DrawableTransitionOptions().crossFade())
                .into(mIvImg);
    }

    @OnClick(R.id.ll_back)
    public void click(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind fills mRlTitle and mIvImg and wires the back click through
        // FindGuideActivity_ViewBinding.
        ButterKnife.bind(this);
    }
}
