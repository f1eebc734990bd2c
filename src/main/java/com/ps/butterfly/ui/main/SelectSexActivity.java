/*
 * Lets the user choose a gender before entering the main screen: the man and woman buttons set
 * maleSelected and swap their colors, backgrounds and left icons, and the confirm button saves the
 * choice and opens MainActivity. For a male choice it first reorders the stored navigation data,
 * reversing the top list and every style-0 sublist that has entries, and saves it back.
 */
package com.ps.butterfly.ui.main;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ps.butterfly.R;
import com.ps.butterfly.network.model.InitAppEntity;
import com.ps.butterfly.ui.base.BaseActivity;
import com.ps.butterfly.ui.base.AppPrefs;
import com.ps.butterfly.widgets.util.AppUtils;

import java.util.Collections;

public class SelectSexActivity extends BaseActivity {
    @Override
    protected String getPageName() {
        return "选择性别";
    }

    @BindView(R.id.tv_man)
    TextView mTvMan;
    @BindView(R.id.tv_woman)
    TextView mTvWoman;

    @Override
    public int getLayoutId() {
        return R.layout.select_sex_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    /**
     * False by default, so confirming without touching either button saves the female choice and
     * leaves the navigation order unchanged.
     */
    boolean maleSelected = false;

    @OnClick({R.id.tv_sure, R.id.tv_man, R.id.tv_woman})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                if(maleSelected) {
                    // Reorder the navigation bar and its single-style sublists for male users
                    InitAppEntity entity = AppPrefs.getInstance().getInitApp();
                    // reverseList returns the list that is stored, while the sublists below are
                    // reversed in place with Collections.reverse.
                    entity.getResults().getNavbar().setList(AppUtils.reverseList(entity.getResults().getNavbar().getList()));
                    for(InitAppEntity.ResultsBean.NavbarBean.ListBeanXXXXXXX navBean:entity.getResults().getNavbar().getList())
                    if(navBean.getSublist()!=null && navBean.getSublist().size()>0 && navBean.getStyleid()==0){
                        Collections.reverse(navBean.getSublist());
                    }
                    AppPrefs.getInstance().saveInitApp(entity);
                }
                // Saved for both choices, after any reordering has been written.
                AppPrefs.getInstance().saveIsMan(maleSelected);
                goTo(MainActivity.class);
                // Finishing removes this screen, so back from MainActivity does not return here.
                finish();
                break;
            case R.id.tv_man:
                maleSelected = true;
                mTvMan.setTextColor(getResources().getColor(R.color.white));
                mTvMan.setBackgroundResource(R.drawable.sure_bg_orange);
                setTabIcon(mTvMan, R.mipmap.icon_nv_nor);
                mTvWoman.setTextColor(getResources().getColor(R.color.c999999));
                mTvWoman.setBackgroundResource(R.drawable.bg_line_gray);
                setTabIcon(mTvWoman, R.mipmap.icon_nan_pre);
                break;
            case R.id.tv_woman:
                maleSelected = false;
                mTvMan.setTextColor(getResources().getColor(R.color.c999999));
                mTvMan.setBackgroundResource(R.drawable.bg_line_gray);
                setTabIcon(mTvMan, R.mipmap.icon_nv_pre);
                mTvWoman.setTextColor(getResources().getColor(R.color.white));
                mTvWoman.setBackgroundResource(R.drawable.sure_bg_orange);
                setTabIcon(mTvWoman, R.mipmap.icon_nan_nor);
                break;
        }
    }

    /**
     * Uses the drawable's minimum size as its bounds and places it to the left of the text.
     */
    private void setTabIcon(TextView mRb, int icon_nor) {
        Drawable nav_up = getResources().getDrawable(icon_nor);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        mRb.setCompoundDrawables(nav_up, null, null, null);
    }
}
