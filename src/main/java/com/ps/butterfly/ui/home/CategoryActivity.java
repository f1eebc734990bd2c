/*
 * Reads a navigation item passed as the "data" extra and sets the title bar from it. It then
 * places a CategoryPageFragment, configured with the item's id, sex filter and sub-list, into the
 * content container.
 */
package com.ps.butterfly.ui.home;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ps.butterfly.R;
import com.ps.butterfly.network.model.InitAppEntity;
import com.ps.butterfly.ui.base.BaseActivity;
import com.ps.butterfly.ui.home.fragment.CategoryPageFragment;
import com.ps.butterfly.widgets.control.BaseTitleBar;

public class CategoryActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    BaseTitleBar                mTitleBar;

    CategoryPageFragment        mCategoryFragment;

    @Override
    protected String getPageName() {
        return "分类";
    }

    @Override
    public int getLayoutId() {
        return R.layout.category_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Callers must put a ListBeanXXXXXXX under "data". Without it, item is null and the next
        // line throws.
        InitAppEntity.ResultsBean.NavbarBean.ListBeanXXXXXXX item = (InitAppEntity.ResultsBean.NavbarBean.ListBeanXXXXXXX) getIntent().getSerializableExtra("data");
        mTitleBar.setTitle(item.getTitle());
        mCategoryFragment = new CategoryPageFragment();
        // The fragment is configured through setters on the instance before it is added, not
        // through fragment arguments.
        mCategoryFragment.setNavPid(item.getId());
        mCategoryFragment.setSexFilter(item.getSex());
        mCategoryFragment.setSubCategories(item.getSublist());
        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        // replace() removes any fragment already in R.id.content before adding this one.
        tx.replace(R.id.content, mCategoryFragment);
        // Allows the commit even after state was saved; the fragment is then not kept in the
        // saved state.
        tx.commitAllowingStateLoss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
