/*
 * Shows the user's withdrawable balance in a list header above a paged list of withdrawal records,
 * and lets the user ask for a withdrawal. initData builds the adapter, the header and a scroll
 * listener, then starts loadWallet and loadWithdrawHistory. Scrolling to the end advances page and
 * calls loadWithdrawHistory again. page, hasMore, refreshCount and historyList are shared by the
 * scroll listener, the history callbacks and withdraw. Amounts arrive in hundredths: they are
 * divided by 100 for display, and entered withdrawal amounts are multiplied by 100 before
 * comparing.
 */
package com.ps.butterfly.ui.person;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cundong.recyclerview.EndlessRecyclerOnScrollListener;
import com.cundong.recyclerview.RecyclerViewUtils;
import com.ps.butterfly.R;
import com.ps.butterfly.network.BaseObserver;
import com.ps.butterfly.network.TaobaoApi;
import com.ps.butterfly.network.model.BaseEntity;
import com.ps.butterfly.network.model.UserInfoEntity;
import com.ps.butterfly.network.model.WithdrowHistoryEntity;
import com.ps.butterfly.ui.base.AppPrefs;
import com.ps.butterfly.ui.base.BaseActivity;
import com.ps.butterfly.ui.base.MyApp;
import com.ps.butterfly.ui.share.WithdrawDialog;
import com.ps.butterfly.ui.share.WithdrawSucceedDialog;
import com.ps.butterfly.widgets.control.weight.LoadingFooter;
import com.ps.butterfly.widgets.control.weight.LoadingFooterHelper;
import com.ps.butterfly.widgets.util.AppUtils;
import com.ps.butterfly.widgets.util.StatusBarUtils;
import com.ps.butterfly.widgets.util.ToastUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WalletActivity extends BaseActivity {
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    @BindView(R.id.ll_bar)
    RelativeLayout mLlBar;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.line)
    View mLine;
    @BindView(R.id.iv_error)
    ImageView mIvError;
    @BindView(R.id.tv_error)
    TextView mTvError;
    @BindView(R.id.tv_Retry)
    TextView mTvRetry;

    @Override
    public int getLayoutId() {
        return R.layout.wallet_activity;
    }

    @Override
    protected String getPageName() {
        return "我的钱包";
    }

    /**
     * These live in the header view inflated in initData, not in the bound layout, so they stay
     * null until initData has run.
     */
    TextView tvMoney;
    TextView tvWithdraw;

    /**
     * historyList is the adapter's backing list, so it is changed in place and never replaced.
     */
    CommonAdapter<WithdrowHistoryEntity.ResultsBean> adapter;
    List<WithdrowHistoryEntity.ResultsBean> historyList;
    /**
     * page is the 1-based history page last requested, in rows of 16.
     */
    int page = 1;
    /**
     * refreshCount is a generation number: each history request captures it, and its callbacks do
     * nothing if it has changed since, as it does after a withdrawal.
     */
    int refreshCount;
    /**
     * hasMore turns false once a page returns fewer than 16 rows, and withdraw sets it back to
     * true.
     */
    boolean hasMore = true;//列表是否获取更多

    @Override
    protected void initData(Bundle savedInstanceState) {
        //设置沉浸式的时候顶部一段距离
        if (AppUtils.isNotImmersive()) {
            mLlBar.setPadding(0, AppUtils.dpToPx(10.0f), 0, 0);
        } else {
            mLlBar.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        }


        historyList = new ArrayList<>();
        // priceX is in hundredths: a positive value shows as "+￥" and priceX/100 to two decimals,
        // while zero or a negative value takes the "-￥" branch with its sign removed, so -300
        // shows "-￥" followed by 3 at scale 2.
        adapter = new CommonAdapter<WithdrowHistoryEntity.ResultsBean>(this, R.layout.item_wallet_content, historyList) {
            @Override
            protected void convert(ViewHolder holder, WithdrowHistoryEntity.ResultsBean data, int position) {
                holder.setText(R.id.tv_title, data.getMsg());
                if (data.getPriceX() > 0) {
                    holder.setText(R.id.tv_price, "+￥" + AppUtils.divideScaled(data.getPriceX(), 100.0, 2));

                } else {
                    holder.setText(R.id.tv_price, "-￥" + AppUtils.divideScaled(-data.getPriceX(), 100.0, 2));
                }
                holder.setText(R.id.tv_time, data.getCtime());
            }
        };


        bindAdapterWithHeader(mRecycleview, adapter);

        mRecycleview.setLayoutManager(createVerticalLayoutManager(true));
        mRecycleview.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            private int scrollY = 0;

            @Override
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);
                // 设置loading状态,防止多次加载
                LoadingFooter.LoadingState state = LoadingFooterHelper.getState(mRecycleview);
                if (state == LoadingFooter.LoadingState.Loading) {
                    return;
                }

                if (hasMore) {
                    LoadingFooterHelper.setState(WalletActivity.this, mRecycleview, 16, LoadingFooter.LoadingState.Loading, null);

                    // The page advances before the request; the error path in loadWithdrawHistory steps
                    // it back.
                    page = page + 1;
                    loadWithdrawHistory();
                } else {
                    //不在加载
                    LoadingFooterHelper.setState(WalletActivity.this, mRecycleview, 16, LoadingFooter.LoadingState.TheEnd, null);
                }

            }

            // 随列表滚动渐变标题栏背景和图标颜色
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The offset is summed from dy deltas since the listener was attached, not read
                // back from the view.
                scrollY += dy;
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // Position 0 is the header; once it has scrolled out of the layout the bar is
                // simply kept fully white.
                if (layoutManager.findViewByPosition(0) != null) {
                    // The fade spans header height minus bar height. For a 600 px header and a 150
                    // px bar the range is 450: scrollY 225 gives per 0.5, a half-white bar, and is
                    // the last value that keeps the light title and icon.
                    float wholeRang = layoutManager.findViewByPosition(0).getHeight() - mLlBar.getHeight();

                    if (scrollY <= wholeRang) {
                        float per = scrollY / wholeRang;
                        // Overscroll can push the summed offset below zero, so the blend factor is
                        // clamped to 0.
                        if (per < 0) {
                            per = 0;
                        }
                        mLlBar.setBackgroundColor(ColorUtils.blendARGB(0x00000000, ContextCompat.getColor(WalletActivity.this, R.color.white), per));

                    } else {
                        mLlBar.setBackgroundColor(ColorUtils.blendARGB(0x00000000, ContextCompat.getColor(WalletActivity.this, R.color.white), 1.0f));

                    }

                    // The title, back icon and divider swap to their dark variants halfway through
                    // the fade, so they stay readable on the lightening bar.
                    if (scrollY <= wholeRang / 2) {
                        mTvTitle.setTextColor(getResources().getColor(R.color.white));
                        mIvBack.setBackgroundResource(R.mipmap.nav_icon_back);
                        mLine.setVisibility(View.GONE);
                    } else {
                        mLine.setVisibility(View.VISIBLE);
                        mIvBack.setBackgroundResource(R.mipmap.nav_icon_back_black);
                        mTvTitle.setTextColor(getResources().getColor(R.color.text_color_default));
                    }
                } else {
                    mLlBar.setBackgroundColor(ColorUtils.blendARGB(0x00000000, ContextCompat.getColor(WalletActivity.this, R.color.white), 1.0f));

                }

            }
        });


        // Inflated without a parent; setHeaderView below is what attaches it to the list.
        View view = LayoutInflater.from(this).inflate(R.layout.item_wallet_head, null, false);
        tvMoney = (TextView) view.findViewById(R.id.tv_money);
        tvWithdraw = (TextView) view.findViewById(R.id.tv_withdraw);
        RecyclerViewUtils.setHeaderView(mRecycleview, view);
        tvWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The account name comes from the cached user info, which loadWallet refreshes;
                // without one the user is sent to bind an Alipay account instead.
                if (TextUtils.isEmpty(AppPrefs.getInstance().getUserInfo().getResults().getAccount_name())) {
                    goTo(BindAliActivity.class);
                    ToastUtils.showToast("请绑定支付宝");
                } else {

                    if (AppPrefs.getInstance().getUserInfo().getResults().getWithdraw_money() == 0) {
                        ToastUtils.showToast("余额不足");
                    } else {
                        // The dialog and its listener are created once and reused on later taps.
                        if (withdrawDialog == null) {
                            withdrawDialog = new WithdrawDialog(WalletActivity.this, new WithdrawDialog.WithdrawListener() {
                                @Override
                                public void onWithdraw(String money) {

                                    // The dialog returns whole units while the balance is in
                                    // hundredths: entering 5 gives 500, which exceeds a balance of
                                    // 450 and shows the insufficient-balance toast.
                                    if (Integer.valueOf(money) * 100 > AppPrefs.getInstance().getUserInfo().getResults().getWithdraw_money()) {
                                        ToastUtils.showToast("余额不足");
                                    } else {
                                        withdraw(Integer.valueOf(money));
                                    }

                                }
                            });
                        }
                        withdrawDialog.show();

                    }
                }
            }
        });

        // Balance and first history page load in parallel, and the retry button repeats both.
        loadWallet();
        loadWithdrawHistory();
        mTvRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadWallet();
                loadWithdrawHistory();
            }
        });
    }


    /**
     * 获取钱包数据
     */
    private void loadWallet() {
        // params is reassigned for every request, so each call builds its own signed map.
        params = new HashMap<>();
        params.put("uid", AppPrefs.getInstance().getUserInfo().getResults().getUid());
        params.put("token", AppPrefs.getInstance().getUserInfo().getResults().getSession_code());

        TaobaoApi.applySchedulers(TaobaoApi.getApiService().getUserInfo(MyApp.signParams(params)))
                .subscribe(new BaseObserver(appHelper) {
                    @Override
                    public void onSuccess(BaseEntity data) {
                        handleResult((UserInfoEntity) data);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    private void handleResult(final UserInfoEntity results) {

                        // The response is stored first and the balance is read back from prefs, so
                        // the header shows what later withdraw checks will use.
                        AppPrefs.getInstance().saveUserInfo(results);

                        int moneyInt = AppPrefs.getInstance().getUserInfo().getResults().getWithdraw_money();

                        // Zero or a negative balance shows a plain "0"; otherwise 12345 hundredths
                        // shows as 123.45 at scale 2.
                        if (moneyInt <= 0) {
                            tvMoney.setText(String.valueOf(0));
                        } else {

                            tvMoney.setText(String.valueOf(AppUtils.divideScaled(moneyInt, 100.0, 2)));
                        }


                    }
                });

    }


    @OnClick({R.id.ll_back})
    public void click(View view) {
        switch (view.getId()) {

            case R.id.ll_back: {
                finish();
                break;
            }
        }
    }


    /**
     * 获取提现记录
     */
    private void loadWithdrawHistory() {
        // Each history request asks for 16 rows of the current page, the same size used to decide
        // hasMore.
        params = new HashMap<>();
        params.put("page", page);
        // page and refreshCount are captured now because both can change before the response
        // arrives.
        final int requestPage = page, requestRefresh = refreshCount;
        params.put("rows", 16);
        params.put("uid", AppPrefs.getInstance().getUserInfo().getResults().getUid());
        params.put("token", AppPrefs.getInstance().getUserInfo().getResults().getSession_code());

        TaobaoApi.applySchedulers(TaobaoApi.getApiService().getWithdrawHistory(MyApp.signParams(params)))
                .subscribe(new BaseObserver() {
                    @Override
                    public void onSuccess(BaseEntity data) {
                        if (requestRefresh != refreshCount) {
                            return;
                        }
                        handleResult((WithdrowHistoryEntity) data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (requestRefresh != refreshCount) {
                            return;
                        }
                        try {

                            // A failed first page goes to BaseObserver's own error handling. A
                            // failed later page steps page back, so the next end-of-list event
                            // retries the same page, and the footer shows a network error.
                            if (requestPage == 1) {
                                super.onError(e);
                            } else {
                                page = page - 1;

                                LoadingFooterHelper.setState(mRecycleview, LoadingFooter.LoadingState.NetWorkError);

                            }

                        } catch (Exception ee) {
                            Log.i("jdoe", "jdoe：" + e.toString());
                        }

                    }

                    private void handleResult(final WithdrowHistoryEntity results) {
                        // Page 1 replaces the list, so a reload after a withdrawal does not
                        // duplicate rows.
                        if (requestPage == 1) {
                            historyList.clear();
                        }
                        historyList.addAll(results.getResults());
                        adapter.notifyDataSetChanged();

                        LoadingFooterHelper.setState(mRecycleview, LoadingFooter.LoadingState.Normal);//列表加载完，显示列表数据
                        // A short page marks the end. When the last page has exactly 16 rows, one
                        // more request runs and returns an empty page before the end is shown.
                        if (results.getResults().size() < 16) {
                            hasMore = false;
                            LoadingFooterHelper.setState(mRecycleview, LoadingFooter.LoadingState.TheEnd);
                        }


                    }


                });
    }


    WithdrawSucceedDialog successDialog;
    WithdrawDialog withdrawDialog;

    /**
     * money is in whole units and is sent unscaled as price; only the local balance below is kept
     * in hundredths.
     */
    public void withdraw(final int money) {
        params = new HashMap<>();
        params.put("uid", AppPrefs.getInstance().getUserInfo().getResults().getUid());
        params.put("token", AppPrefs.getInstance().getUserInfo().getResults().getSession_code());

        params.put("price", money);
        appHelper.showLoading();

        TaobaoApi.applySchedulers(TaobaoApi.getApiService().applyWithdraw(MyApp.signParams(params)))
                .subscribe(new BaseObserver<BaseEntity>(appHelper) {
                    @Override
                    public void onSuccess(BaseEntity data) {
                        withdrawDialog.dismiss();
                        UserInfoEntity userInfo = AppPrefs.getInstance().getUserInfo();
                        // The cached balance drops by money times 100 right away, clamped at 0:
                        // 450 minus 500 gives 0. loadWallet then replaces it with the server
                        // value.
                        int money1 = userInfo.getResults().getWithdraw_money() - money * 100;
                        userInfo.getResults().setWithdraw_money(money1 < 0 ? 0 : money1);
                        AppPrefs.getInstance().saveUserInfo(userInfo);
                        // History restarts from page 1 with a new generation, so replies to page
                        // requests still in flight are dropped.
                        page = 1;
                        hasMore = true;
                        refreshCount++;
                        loadWithdrawHistory();
                        loadWallet();

                        if (successDialog == null) {
                            successDialog = new WithdrawSucceedDialog(WalletActivity.this);
                        }
                        successDialog.show();
                    }
                });

    }

}
