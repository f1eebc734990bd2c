/*
 * Fills a two-pane category browser and a coupon counter from the init data and gender flag cached
 * in AppPrefs. The left list (mCatRecF) shows top-level nav titles and the right list (mCatRecS)
 * shows each nav entry with a three-column grid of its sub-entries. Both adapters are built on the
 * same navList, so a given position means the same category in both panes. Tapping a left item
 * scrolls the right pane to it, and scrolling the right pane moves the left highlight; both paths
 * share selectedIndex. onHiddenChanged reloads navList only when the stored gender differs from
 * the one recorded at load.
 */
package com.ps.butterfly.ui.main.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.ps.butterfly.R;
import com.ps.butterfly.network.model.InitAppEntity;
import com.ps.butterfly.network.model.InitAppEntity.ResultsBean.NavbarBean.ListBeanXXXXXXX;
import com.ps.butterfly.ui.base.AppPrefs;
import com.ps.butterfly.ui.base.BaseFragment;
import com.ps.butterfly.ui.base.GlideHelper;
import com.ps.butterfly.ui.home.CategoryListActivity;
import com.ps.butterfly.ui.home.SearchActivity;
import com.ps.butterfly.ui.hot.FindGuideActivity;
import com.ps.butterfly.widgets.util.AppUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.Calendar;
import java.util.List;

/**
 * 发现
 */

public class SearchCouponFragment extends BaseFragment {


    @BindView(R.id.iv_taobao)
    ImageView mIvTaobao;
    @BindView(R.id.ll_guide)
    LinearLayout mLlGuide;
    @BindView(R.id.tv_coupon_num)
    TextView mTvCouponNum;
    @BindView(R.id.ll_num)
    LinearLayout mLlNum;
    @BindView(R.id.search)
    LinearLayout mSearch;
    @BindView(R.id.ll_search)
    RelativeLayout mLlSearch;
    @BindView(R.id.cat_rec_f)
    RecyclerView mCatRecF;
    @BindView(R.id.cat_rec_s)
    RecyclerView mCatRecS;
    @BindView(R.id.main_content)
    RelativeLayout mMainContent;
    @BindView(R.id.test)
    View mTest;
    InitAppEntity initAppEntity;
    CommonAdapter<ListBeanXXXXXXX> categoryAdapter;
    CommonAdapter<ListBeanXXXXXXX> subCategoryAdapter;
    List<ListBeanXXXXXXX> navList;
    /**
     * Adapter position of the highlighted top category; the left adapter's convert reads it, and
     * both the click handler and the scroll listener write it.
     */
    int selectedIndex = 0;
    /**
     * Holds the AppPrefs isMan value at the time navList was last loaded, so onHiddenChanged can
     * tell whether a reload is needed.
     */
    boolean lastNavFlag = false;//记录性别，用于判断是否改变

    @Override
    public int getLayoutId() {
        return R.layout.search_coupon_fragment;
    }

    @Override
    protected void initData() {
        // mTvCouponNum must already be bound here, since updateCouponNum writes to it directly.
        updateCouponNum();
        initAppEntity= AppPrefs.getInstance().getInitApp();
        navList = initAppEntity.getResults().getNavbar().getList();
        lastNavFlag = AppPrefs.getInstance().isMan();

        categoryAdapter = new CommonAdapter<ListBeanXXXXXXX>(getContext(), R.layout.item_find_cat_f, navList) {
            @Override
            protected void convert(ViewHolder holder, final ListBeanXXXXXXX bean, final int position) {
                holder.setText(R.id.tv_name,bean.getTitle());
                // Each bind redraws the selection from selectedIndex, so a notifyDataSetChanged
                // after changing the index is enough to move the highlight.
                if(position == selectedIndex){
                    holder.getView(R.id.ll_item).setSelected(true);
                    holder.getView(R.id.tv_point).setVisibility(View.VISIBLE);
                    ((TextView)holder.getView(R.id.tv_name)).setTextColor(getResources().getColor(R.color.main_color));
                }else  {
                    holder.getView(R.id.tv_point).setVisibility(View.GONE);
                    holder.getView(R.id.ll_item).setSelected(false);
                    ((TextView)holder.getView(R.id.tv_name)).setTextColor(getResources().getColor(R.color.text_color_default));
                }

                holder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position captured when this row was bound is used as the index into
                        // both lists, which holds because both adapters use navList.
                        selectedIndex = position;
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mCatRecS.getLayoutManager();
                        linearLayoutManager.scrollToPositionWithOffset(selectedIndex, 0);
                        linearLayoutManager.setStackFromEnd(true);
                        scrollCategoryTo(selectedIndex);
                        // Rebinds every left row so that the old highlight is cleared and the new
                        // one is drawn.
                        categoryAdapter.notifyDataSetChanged();

                    }
                });
            }
        };
        subCategoryAdapter = new CommonAdapter<ListBeanXXXXXXX>(getContext(), R.layout.item_find_cat_s, navList) {

            @Override
            protected void convert(ViewHolder holder, final ListBeanXXXXXXX bean, int position) {
                holder.setText(R.id.tv_title,bean.getTitle());
                RecyclerView recyclerView = holder.getView(R.id.recycleview);
                // A nav entry with a null or empty sublist gets only its title; no grid adapter is
                // created for it.
                if(bean.getSublist()==null||bean.getSublist().size()==0){
                    return;
                }

                // Inner grid for one nav entry; bean here still refers to the outer nav entry,
                // which supplies navPid below.
                CommonAdapter subAdapter = new CommonAdapter<ListBeanXXXXXXX.SublistBean>( getContext(), R.layout.item_find_cat_s_item, bean.getSublist()) {
                    @Override
                    protected void convert(ViewHolder holder, final ListBeanXXXXXXX.SublistBean bean2, int subPosition) {
                        holder.setText(R.id.tv_title,bean2.getTitle());
                        // Images are requested only for a non-empty URL, and the placeholder shows
                        // until loading finishes.
                        if (!TextUtils.isEmpty(bean2.getImgurl())) {
                            GlideHelper.with(mContext).load(AppUtils.resolveUrl(bean2.getImgurl()))
                                    .transition(new DrawableTransitionOptions().crossFade())
                                    .placeholder(R.mipmap.default_image)
                                    .into((ImageView) holder.getView(R.id.iv_nav));
                        }
                        holder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Opens the category list with the sub-entry's title, id and sex,
                                // plus the parent nav id, so the target screen knows both levels.
                                startActivity(new Intent(mContext, CategoryListActivity.class)
                                        .putExtra("title", bean2.getTitle())
                                        .putExtra("navPid", bean.getId())
                                        .putExtra("sex", bean2.getSex())

                                        .putExtra("navId", bean2.getId()));
                            }
                        });
                    }
                };
                recyclerView.setLayoutManager(createGridLayoutManager(3, false));
                // The grid is disabled, non-focusable and opts out of nested scrolling, so the
                // outer right-hand list handles all scrolling.
                recyclerView.setEnabled(false);
                recyclerView.setFocusable(false);
                recyclerView.setHasFixedSize(true);
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setFocusableInTouchMode(false);
                recyclerView.setAdapter(subAdapter);
            }
        };
        //监听子分类列表滑动，同步大分类列表的选中状态
        mCatRecS.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {


                    // The mTest view's X/Y serve as a fixed probe point: whichever right-pane row
                    // lies under it decides which top category is current. For example, if rows 3
                    // and 4 straddle the probe and row 4 covers it, index becomes 4.
                    if (recyclerView.findChildViewUnder(mTest.getX(), mTest.getY()) != null) {
                        int index = mCatRecS.getChildAdapterPosition(recyclerView.findChildViewUnder(mTest.getX(), mTest.getY()));
                        // Work is done only when the row under the probe changes, so ordinary
                        // scrolling within one category touches nothing.
                        if (selectedIndex != index) {
                            //取消前一个分类的选中
                            ViewHolder holderLast = ((ViewHolder) mCatRecF.findViewHolderForAdapterPosition(selectedIndex));
                            if (holderLast != null) {
                                holderLast.getView(R.id.tv_point).setVisibility(View.GONE);
                                holderLast.getView(R.id.ll_item).setSelected(false);
                                ((TextView) holderLast.getView(R.id.tv_name)).setTextColor(getResources().getColor(R.color.text_color_default));
                            }
                            //选中当前分类
                            ViewHolder holderNew = ((ViewHolder) mCatRecF.findViewHolderForAdapterPosition(index));
                            if (holderNew != null) {
                                holderNew.getView(R.id.ll_item).setSelected(true);
                                holderNew.getView(R.id.tv_point).setVisibility(View.VISIBLE);
                                ((TextView) holderNew.getView(R.id.tv_name)).setTextColor(getResources().getColor(R.color.main_color));
                            }
                            selectedIndex = index;//确定新的选中
                            //归位调整位置
                            scrollCategoryTo(selectedIndex);
                        }

                    }
                } catch (Exception e) {
                    // Any exception during this sync is logged and swallowed, so the scroll itself
                    // is not interrupted.
                    Log.i("lxl", "lxl："+e.toString());
                }
            }

        });

        mCatRecF.setLayoutManager(createVerticalLayoutManager(true));
        mCatRecF.setAdapter(categoryAdapter);
        mCatRecS.setLayoutManager(createVerticalLayoutManager(true));
        mCatRecS.setAdapter(subCategoryAdapter);

    }

    private void updateCouponNum() {
        Calendar calendar = Calendar.getInstance();
        double multiple;
        // The multiplier depends on day of month mod 5, which gives 0 to 4. For example, on day
        // 12, 12 % 5 = 2 gives 1.65.
        switch (calendar.get(Calendar.DATE) % 5) {
            case 0:
                multiple = 1.55;
                break;
            case 1:
                multiple = 1.6;
                break;
            case 2:
                multiple = 1.65;
                break;
            case 3:
                multiple = 1.7;
                break;
            case 4:
                multiple = 1.75;
                break;
            case 5:
                multiple = 1.8;
                break;
            default:
                multiple = 1.5;
        }
        // Example: if getServerTime returned 1,000,000,000, riseNum would be 10,000, and on day 12
        // the text would show the formatted value of 16,500.
        long riseNum = AppUtils.getServerTime() / 100000;
        mTvCouponNum.setText(AppUtils.formatInteger(multiple * riseNum));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // The gender flag is read again and stored, so the next show of this fragment compares
            // against the new value.
            if (lastNavFlag != AppPrefs.getInstance().isMan()) {//性别改变时才重新刷新这几个控件数据
                lastNavFlag = AppPrefs.getInstance().isMan();
                // 发现页面的顶部大分类着陆点
                selectedIndex = 0;
                // The list object passed to both adapters is cleared and refilled rather than
                // replaced by a new list.
                navList.clear();
                //重新获取导航数据
                initAppEntity= AppPrefs.getInstance().getInitApp();
                navList.addAll(initAppEntity.getResults().getNavbar().getList());

                // Both panes return to position 0 to match the reset selectedIndex before their
                // adapters are notified.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mCatRecF.getLayoutManager();
                linearLayoutManager.scrollToPositionWithOffset(selectedIndex, 0);
                categoryAdapter.notifyDataSetChanged();

                LinearLayoutManager linearLayoutManager2 = (LinearLayoutManager) mCatRecS.getLayoutManager();
                linearLayoutManager2.scrollToPositionWithOffset(selectedIndex, 0);
                subCategoryAdapter.notifyDataSetChanged();
            }
        }
    }

    @OnClick({ R.id.ll_guide, R.id.search})
    public void click(View view) {
        // Dispatches on the id of the clicked view; any other id falls through with no action.
        switch (view.getId()) {
            case R.id.ll_guide://攻略
                goTo(FindGuideActivity.class);
                break;
            case R.id.search://搜索

                goTo(SearchActivity.class);
                break;
        }
    }
    //  使选中的分类滚动到列表中间
    private void scrollCategoryTo(int selectedIndex) {
        // Turns the adapter position into an index among the currently attached children by
        // subtracting the first visible position. For example, selectedIndex 7 with first visible
        // 4 gives child 3. An index outside the attached range gives null, and nothing scrolls.
        View selectedView = mCatRecF.getChildAt(selectedIndex - ((LinearLayoutManager) mCatRecF.getLayoutManager()).findFirstVisibleItemPosition());
        if (selectedView != null) {
            // Distance from the item's top to the list's vertical middle. For example, top 900 in
            // a 1200-high list gives 900 - 600 = 300, which scrolls up the content so the item's
            // top lands mid-list; a negative value scrolls the other way.
            int scrollDy = selectedView.getTop() - mCatRecF.getHeight() / 2;
            mCatRecF.smoothScrollBy(0, scrollDy);
        }
    }
}
