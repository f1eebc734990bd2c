/*
 * Runs a home tab: a two-column grid of coupon goods for one theme, loaded 16 per page, under a
 * header that holds a nested HomeAdapter list of the other home modules. initData builds both
 * adapters, attaches the header and calls loadThemes, which reads the cached app config, makes its
 * last theme entry the grid's theme, and loads each other entry, as a theme or as the flash-sale
 * module, into adapter2. onResume rebuilds the flash-sale time slots and restarts a one-second
 * countdown on the shared handler; when the countdown reaches zero it calls onResume again. A
 * pull-to-refresh first fetches the server's update stamps and diffs them against the stored ones
 * into a comma list of changed module keys, then fetches just those modules before reloading. When
 * a request fails, copies cached in AppPrefs from earlier successes are shown where they exist.
 */
package com.ps.butterfly.ui.home.fragment;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.cundong.recyclerview.EndlessRecyclerOnScrollListener;
import com.ps.butterfly.R;
import com.ps.butterfly.network.BaseObserver;
import com.ps.butterfly.network.TaobaoApi;
import com.ps.butterfly.network.model.BaseEntity;
import com.ps.butterfly.network.model.HomeThemeEntity;
import com.ps.butterfly.network.model.InitAppEntity;
import com.ps.butterfly.network.model.LimitTimeEntity;
import com.ps.butterfly.network.model.TqgJhsEntity;
import com.ps.butterfly.network.model.UpdataTimeEntity;
import com.ps.butterfly.ui.base.AppPrefs;
import com.ps.butterfly.ui.base.BaseListFragment;
import com.ps.butterfly.ui.base.GlideHelper;
import com.ps.butterfly.ui.base.MyApp;
import com.ps.butterfly.ui.home.GoodsDetailActivity;
import com.ps.butterfly.ui.main.adapter.HomeAdapter;
import com.ps.butterfly.ui.person.LoginActivity;
import com.ps.butterfly.ui.person.SignActivity;
import com.ps.butterfly.widgets.control.weight.LoadingFooter;
import com.ps.butterfly.widgets.control.weight.LoadingFooterHelper;
import com.ps.butterfly.widgets.util.AppUtils;
import com.ps.butterfly.widgets.util.DateUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Description: 优惠券首页一的数据
 */
public class LikePageFragment extends BaseListFragment<HomeThemeEntity.ResultsBean.ListBean> {
    /**
     * Nested adapter inside the header view; it receives module data from loadThemes and its
     * callbacks, and a countdown value on each tick.
     */
    HomeAdapter adapter2;
    /**
     * Theme whose goods fill the grid, taken from the last theme entry in loadThemes; it stays 0
     * until then.
     */
    int themeId = 0;
    /**
     * Comma list of changed module keys built by fetchUpdateTime. Empty means nothing changed, and
     * a value equal to defaultFields means no stamps were stored, which fetchChangedModules treats
     * as a full replace.
     */
    String updateFields = "";
    /**
     * Set on each successful stamp fetch and read by fetchChangedModules once the merge is done.
     */
    UpdataTimeEntity pendingUpdateTime;
    /**
     * Kept so onDestroy can cancel the infinitely repeating shake.
     */
    ObjectAnimator shakeAnimator;
    /**
     * Every module key with no trailing comma, unlike the lists built key by key;
     * fetchChangedModules compares against this exact text.
     */
    String defaultFields = "barnner,navbar,recommend2,theme,hot,flashsale,preference,competitive,hotsearch,brand2,lowprice,action";
    /**
     * Milliseconds until the next slot's end, lowered by 1000 per tick.
     */
    long countdownMillis = 0;
    /**
     * Bound to the Looper of the thread that constructs the fragment, and used for
     * countdownRunnable.
     */
    Handler handler = new Handler();
    /**
     * Self-reposting tick. Starting from 3000 it shows 2000, 1000 and 0 on three ticks, and the
     * fourth tick sees 0 and calls onResume, which rebuilds the slots and posts this runnable
     * again.
     */
    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            if (countdownMillis <= 0) {
                //倒计时结束，刷新首页数据
                onResume();
            } else {
                // Decremented before the adapter update so the shown value is the time left after
                // this second.
                countdownMillis -= 1000;
                adapter2.updateCountdown(countdownMillis);
                //每隔1秒执行一次
                handler.postDelayed(this, 1000);
            }
        }
    };
    /**
     * Time slots built by buildLimitTimes; null until the first onResume.
     */
    List<LimitTimeEntity> limitTimes;
    /**
     * Index of the last slot whose end has passed, written as a side effect of resolveSaleState;
     * it picks the flash-sale request's part and the countdown's target slot.
     */
    int currentLimitIndex = 0;
    //限时抢购商品，取前三个显示
    List<TqgJhsEntity.ResultsBean> limitGoods;


    @Override
    protected void initData() {
        // The sign-in icon starts visible; the scroll listener below later swaps it with the
        // back-to-top button.
        mIvSignin.setVisibility(View.VISIBLE);
        // A separate Handler from the field one, so onDestroy's removeCallbacks does not cancel
        // this delayed start; the animator is stored so it can still be cancelled.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator animator = createShakeAnimator(mIvSignin, 2f);
                shakeAnimator = animator;
                animator.setRepeatCount(ObjectAnimator.INFINITE);
                animator.start();
            }
        }, 500);

        // Both lists are created before the adapter binds items; later code clears and refills
        // these same instances rather than replacing them.
        limitGoods = new ArrayList<>();
        items = new ArrayList<>();
        adapter = new CommonAdapter<HomeThemeEntity.ResultsBean.ListBean>(getContext(), R.layout.item_home_goods, items) {
            @Override
            protected void convert(ViewHolder holder, HomeThemeEntity.ResultsBean.ListBean bean, int position) {
                ImageView cover = holder.getView(R.id.iv_cover);
                AppUtils.setAspectSize(cover, 10, 2);
                GlideHelper.with(getContext())
                        .load(AppUtils.addHttpsPrefix(bean.getPict_url())).placeholder(R.mipmap.default_image)
                        .transition(new DrawableTransitionOptions().crossFade())
                        .into((ImageView) holder.getView(R.id.iv_cover));
                holder.getView(R.id.tv_baoyou).setVisibility(View.VISIBLE);
                AppUtils.setPlatformPrice((TextView) holder.getView(R.id.tv_price_raw), bean.getUser_type(), bean.getZk_final_price());
                holder.setText(R.id.tv_volume, AppUtils.formatMonthlySales(bean.getVolume()));
                holder.setText(R.id.tv_title, AppUtils.removeWhitespace(bean.getTitle()));
                holder.setText(R.id.tv_coupon, AppUtils.formatYuanInt(bean.getReal_coupon()) + "元券");
                AppUtils.setPriceSpan((TextView) holder.getView(R.id.tv_price_now), "￥", bean.getReal_price(), 18);
                // Margins depend on position parity, so the two grid columns get different insets;
                // only the first argument differs, 0 for even positions and 5dp for odd ones.
                if (position % 2 == 0) {
                    AppUtils.setMargins2(holder.getView(R.id.ll_item_goods), 0, 0, AppUtils.dpToPx(5), AppUtils.dpToPx(5));
                } else {
                    AppUtils.setMargins2(holder.getView(R.id.ll_item_goods), AppUtils.dpToPx(5), 0, AppUtils.dpToPx(5), AppUtils.dpToPx(5));
                }
                // A new listener is set on each bind, so a recycled view carries the listener for
                // its latest position.
                holder.getView(R.id.ll_item_goods).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getContext(), GoodsDetailActivity.class)
                                .putExtra("main_url", items.get(position - 1).getPict_url())
                                .putExtra("data", items.get(position - 1).getId()));
                    }
                });
            }
        };
        setLayoutManager(createGridLayoutManager(2, true));
        super.initData();
        //其他首页模块，可以整个跟随滚动
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.recycleview, null, false);
        com.cundong.recyclerview.RecyclerViewUtils.setHeaderView(mRecyclerView, headerView);
        RecyclerView recyclerView = (RecyclerView) headerView.findViewById(R.id.recycleview);
        adapter2 = new HomeAdapter(getContext());
        recyclerView.setLayoutManager(createVerticalLayoutManager(false));
        AppUtils.disableScroll(recyclerView);
        recyclerView.setAdapter(adapter2);
        // Must run after adapter2 exists, since loadThemes and its callbacks call setInitData and
        // addTheme on it.
        loadThemes();
        // The cast needs a LinearLayoutManager or a subclass such as GridLayoutManager on the
        // outer list.
        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                // With first visible position 2 or more the back-to-top button replaces the
                // sign-in icon; at 0 or 1 the sign-in icon returns.
                if (position >= 2) {
                    mIvTop.setVisibility(View.VISIBLE);
                    mIvSignin.setVisibility(View.GONE);
                } else {
                    mIvTop.setVisibility(View.GONE);
                    mIvSignin.setVisibility(View.VISIBLE);
                }
            }
        });
        // Swaps the icons at once instead of waiting for a scroll callback after the jump.
        mIvTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerView.scrollToPosition(0);
                mIvTop.setVisibility(View.GONE);
                mIvSignin.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Builds a one-second animator with keyframes every tenth: scale dips to 0.9, holds at 1.1 and
     * returns to 1.0, while rotation swings between plus and minus 3 times scaleRatio degrees;
     * with the 2f used in initData that is between -6 and 6 degrees. Repeat count is left to the
     * caller.
     */
    public static ObjectAnimator createShakeAnimator(View view, float scaleRatio) {
        PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0f, 1.0f),
                Keyframe.ofFloat(0.1f, 0.9f),
                Keyframe.ofFloat(0.2f, 0.9f),
                Keyframe.ofFloat(0.3f, 1.1f),
                Keyframe.ofFloat(0.4f, 1.1f),
                Keyframe.ofFloat(0.5f, 1.1f),
                Keyframe.ofFloat(0.6f, 1.1f),
                Keyframe.ofFloat(0.7f, 1.1f),
                Keyframe.ofFloat(0.8f, 1.1f),
                Keyframe.ofFloat(0.9f, 1.1f),
                Keyframe.ofFloat(1.0f, 1.0f));

        PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0f, 1.0f),
                Keyframe.ofFloat(0.1f, 0.9f),
                Keyframe.ofFloat(0.2f, 0.9f),
                Keyframe.ofFloat(0.3f, 1.1f),
                Keyframe.ofFloat(0.4f, 1.1f),
                Keyframe.ofFloat(0.5f, 1.1f),
                Keyframe.ofFloat(0.6f, 1.1f),
                Keyframe.ofFloat(0.7f, 1.1f),
                Keyframe.ofFloat(0.8f, 1.1f),
                Keyframe.ofFloat(0.9f, 1.1f),
                Keyframe.ofFloat(1.0f, 1.0f));

        // Rotation, like both scales, starts and ends at its rest value, so a repeating animation
        // joins each cycle without a jump.
        PropertyValuesHolder pvhRotation = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(0.1f, -3f * scaleRatio),
                Keyframe.ofFloat(0.2f, -3f * scaleRatio),
                Keyframe.ofFloat(0.3f, 3f * scaleRatio),
                Keyframe.ofFloat(0.4f, -3f * scaleRatio),
                Keyframe.ofFloat(0.5f, 3f * scaleRatio),
                Keyframe.ofFloat(0.6f, -3f * scaleRatio),
                Keyframe.ofFloat(0.7f, 3f * scaleRatio),
                Keyframe.ofFloat(0.8f, -3f * scaleRatio),
                Keyframe.ofFloat(0.9f, 3f * scaleRatio),
                Keyframe.ofFloat(1.0f, 0f));

        // With 1000 ms, each 0.1 keyframe step lasts 100 ms.
        return ObjectAnimator.ofPropertyValuesHolder(view,
                pvhScaleX, pvhScaleY, pvhRotation)
                .setDuration(1000);
    }


    @Override
    public void onRefresh() {
        super.onRefresh();
        //先判断首页更新时间，再判断各个模块是否有改变，有改变的进行刷新，否则不刷新
        fetchUpdateTime();
    }

    /**
     * Routes a sign-in icon tap by login state: to the sign-in screen when logged in, otherwise to
     * login.
     */
    @OnClick
    public void click(View v) {
        switch (v.getId()) {
            case R.id.iv_signin:
                if (AppPrefs.getInstance().isLoggedIn()) {
                    goTo(SignActivity.class);
                } else {
                    goTo(LoginActivity.class);
                }
                break;
        }
    }

    /**
     * Paging hook; loadThemeGoods reads currentPage and themeId as they stand when it runs.
     */
    @Override
    public void loadData() {
        loadThemeGoods();
    }

    /**
     * Needs a stored init config with a non-empty theme list; get(size - 1) on an empty list
     * throws IndexOutOfBoundsException, which nothing here catches.
     */
    private void loadThemes() {

        InitAppEntity mInitAppEntity = AppPrefs.getInstance().getInitApp();
        //themeid最后一个为第一个模块的id
        themeId = mInitAppEntity.getResults().getTheme().getList().get(mInitAppEntity.getResults().getTheme().getList().size() - 1).getTargetid();
        // The grid request starts before any module request, and the module results then reach
        // adapter2 in whatever order their responses arrive.
        loadThemeGoods();
        adapter2.setInitData(mInitAppEntity.getResults());

        // Stops before the last entry, which is the grid theme. For types 2 and 4 the first comma
        // token containing "go" is split on "="; for example "a=1,go=rush" gives keyword ["go",
        // "rush"] and loads the flash sale. A type 2 or 4 entry with any other value loads
        // nothing.
        for (int i = 0; i < mInitAppEntity.getResults().getTheme().getList().size() - 1; i++) {
            InitAppEntity.ResultsBean.ThemeBean.ListBeanXXXXXXXXXXX theme = mInitAppEntity.getResults().getTheme().getList().get(i);
            if ((theme.getType() == 2 || theme.getType() == 4) && !TextUtils.isEmpty(theme.getTargetsrc())) {
                //从targetsrc中取出go=的值，决定加载哪个模块
                String[] ss = theme.getTargetsrc().split(",");
                // An empty start leaves keyword.length at 0 when no token matches, so neither
                // branch below runs.
                String[] keyword = new String[0];
                for (String s : ss) {
                    if (s.contains("go")) {
                        keyword = s.split("=");
                        break;
                    }
                }
                if (keyword.length > 1 && "rush".equals(keyword[1])) {
                    loadFlashSale();
                } else if (keyword.length > 1 && "lowprice".equals(keyword[1])) {
                    loadTheme(theme.getTargetid());
                }
            } else {
                //其他模块targetId直接为themeId
                loadTheme(theme.getTargetid());
            }
        }
    }

    //大部分主题模块，都是这样获取的

    private void loadTheme(final int id) {
        // params is a shared field replaced on each request; the map goes to signParams at once,
        // before a later call replaces the field.
        params = new HashMap<>();
        params.put("themeid", id);
        TaobaoApi.applySchedulers(TaobaoApi.getApiService().getThemeGoods(MyApp.signParams(params)))
                .subscribe(new BaseObserver(appHelper) {
                    @Override
                    public void onSuccess(BaseEntity baseEntity) {
                        handleResult((HomeThemeEntity) baseEntity);
                    }

                    public void handleResult(HomeThemeEntity entity) {
                            // The result is tagged with its id and cached under the plain id
                            // string, while loadThemeGoods caches under "targetId" plus the id, so
                            // the two caches stay apart even for the same id.
                            entity.getResults().setThemeid(id + "");
                            adapter2.addTheme(entity.getResults());
                            AppPrefs.getInstance().saveHomeThemeForKey(entity, id + "");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Falls back to the copy saved by the last success for this id; with none
                        // saved, nothing is added.
                        if (AppPrefs.getInstance().getHomeThemeForKey(id + "") != null) {
                            adapter2.addTheme(AppPrefs.getInstance().getHomeThemeForKey(id + "").getResults());
                        }
                    }
                });
    }

    //限时抢购模块
    private void loadFlashSale() {
        // When the slots were never built, onResume runs buildLimitTimes to create them before the
        // index below is read.
        if (limitTimes == null) {
            onResume();
        }
        params = new HashMap<>();
        params.put("page", 1);
        // part is the raw token from the config list for the current slot.
        params.put("part", limitTimes.get(currentLimitIndex).getParmTime());
        params.put("rows", 16);

        TaobaoApi.applySchedulers(TaobaoApi.getApiService().getFlashSaleGoods(MyApp.signParams(params)))
                .subscribe(new BaseObserver(mRefresh) {
                    @Override
                    public void onSuccess(BaseEntity baseEntity) {
                        handleResult((TqgJhsEntity) baseEntity);
                    }

                    public void handleResult(TqgJhsEntity entity) {
                        if (entity.getResults() != null) {
                            limitGoods.clear();
                            // Keeps the first three results: 16 results give 3 entries, 2 give 2.
                            for (int i = 0; i < entity.getResults().size(); i++) {
                                if (limitGoods.size() < 3) {
                                    limitGoods.add(entity.getResults().get(i));
                                }
                            }
                            adapter2.setLimitGoods(limitGoods);
                            loader.save("home_limit", limitTimes.toString());
                            // This saved list is what onError restores.
                            AppPrefs.getInstance().saveLimitGoods(limitGoods);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base error handling runs first, then the cached goods are shown if
                        // any exist.
                        super.onError(e);
                        if (AppPrefs.getInstance().getLimitGoods() != null) {
                            limitGoods.clear();
                            limitGoods.addAll(AppPrefs.getInstance().getLimitGoods());
                            adapter2.setLimitGoods(limitGoods);
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds slots and the countdown on each resume; the countdown's end and loadFlashSale
        // also trigger this path.
        buildLimitTimes();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shakeAnimator != null) {
            shakeAnimator.cancel();
        }
        // The runnable reposts itself each second, so without this removal ticks would go on after
        // the fragment is gone.
        if (handler != null && countdownRunnable != null) {
            handler.removeCallbacks(countdownRunnable);
        }
    }

    /**
     * Reads hour tokens from the first flash-sale entry's comma list. Slot 0 spans yesterday
     * 23:00:00 to 23:59:59; slot i spans today from token i-1 to one hour before token i. For
     * "00,10,13": slot 1 runs 00:00:00 to 09:59:59 and shows 10:00, slot 2 runs 10:00:00 to
     * 12:59:59 and shows 13:00.
     */
    private void buildLimitTimes() {
        //确定可用时间段
        try {
            limitTimes = new ArrayList<>();
            // The offset from fetchUpdateTime shifts the device clock toward server time before
            // the date strings are taken.
            String yesterday = DateUtils.formatTimestamp(System.currentTimeMillis() + AppPrefs.getInstance().getTimeOffset() - 24 * 3600 * 1000L, "yyyy-MM-dd") + " ";
            String today = DateUtils.formatTimestamp(System.currentTimeMillis() + AppPrefs.getInstance().getTimeOffset(), "yyyy-MM-dd") + " ";
            InitAppEntity mInitAppEntity = AppPrefs.getInstance().getInitApp();
            String[] times = mInitAppEntity.getResults().getFlashsale().getList().get(0).getTargetsrc().split(",");
            for (int i = 0; i < times.length; i++) {
                if (i == 0) {
                    LimitTimeEntity day1 = new LimitTimeEntity();
                    day1.setParmTime(times[i]);
                    day1.setShowTime(times[0] + ":00");
                    day1.setStart(yesterday + "23:00:00");
                    day1.setEnd(yesterday + "23:59:59");
                    // resolveSaleState also moves currentLimitIndex, so after the loop it holds
                    // the highest slot whose end is past, given ascending tokens.
                    day1.setIsStart(resolveSaleState(day1, 0));
                    day1.setPage(i + 1);
                    limitTimes.add(day1);
                } else {
                    LimitTimeEntity day1 = new LimitTimeEntity();
                    day1.setParmTime(times[i]);
                    day1.setShowTime(times[i] + ":00");
                    day1.setStart(today + times[i - 1] + ":00:00");
                    // Pads single-digit hours: token 10 gives "09", token 13 gives "12". A
                    // non-numeric token throws NumberFormatException, which the catch below logs
                    // with the list only partly filled.
                    day1.setEnd(today + (Integer.valueOf(times[i]) - 1 > 9 ? (Integer.valueOf(times[i]) - 1) : ("0" + (Integer.valueOf(times[i]) - 1))) + ":59:59");
                    day1.setIsStart(resolveSaleState(day1, i));
                    day1.setPage(i + 1);
                    limitTimes.add(day1);
                }
            }
            // The countdown targets the next slot's end minus AppUtils.getServerTime(); with index
            // 1 in the example above that is today 12:59:59. On the last slot it falls back to a
            // fixed 86,400,000 ms, which fits in int arithmetic.
            if (currentLimitIndex < times.length - 1) {
                //获取下一个限时抢购倒计时
                countdownMillis = DateUtils.parseTimeMillis(limitTimes.get(currentLimitIndex + 1).getEnd(), "yyyy-MM-dd HH:mm:ss") - AppUtils.getServerTime();
            } else {
                countdownMillis = 24 * 3600 * 1000;
            }
            if (handler != null && countdownRunnable != null) {
                // Removing first keeps a single tick chain running however many times this method
                // is called.
                handler.removeCallbacks(countdownRunnable);
                handler.postDelayed(countdownRunnable, 1000);
            }
        } catch (Exception e) {
            Log.i("lxl", "lxl：" + e.toString());
        }
    }

    /**
     * Compares the offset-adjusted clock with the slot's end, not its start: before the end it
     * returns "未开始"; at or after it, it records position in currentLimitIndex and returns "已开抢".
     */
    private String resolveSaleState(LimitTimeEntity timeRange, int position) {

        String result;
        long timeMillis = DateUtils.parseTimeMillis(timeRange.getEnd(), "yyyy-MM-dd HH:mm:ss");
        if (System.currentTimeMillis() + AppPrefs.getInstance().getTimeOffset() < timeMillis) {
            result = "未开始";
        } else {
            currentLimitIndex = position;
            result = "已开抢";
        }
        return result;
    }

    //每页请求16条数据
    private void loadThemeGoods() {
        params = new HashMap<>();
        params.put("themeid", themeId);
        params.put("rows", 16);
        params.put("page", currentPage);
        // sex is 1 when isMan is set and 2 otherwise.
        if (AppPrefs.getInstance().isMan()) {
            params.put("sex", 1);
        } else {
            params.put("sex", 2);
        }
        TaobaoApi.applySchedulers(TaobaoApi.getApiService().getThemeGoods(MyApp.signParams(params)))
                .subscribe(new BaseObserver(mRefresh) {
                    @Override
                    public void onSuccess(BaseEntity baseEntity) {
                        handleResult((HomeThemeEntity) baseEntity);
                    }

                    public void handleResult(HomeThemeEntity entity) {
                        // Page 1 replaces the list and is cached under "targetId" plus themeId;
                        // later pages append.
                        if (currentPage == 1) {
                            items.clear();
                            AppPrefs.getInstance().saveHomeThemeForKey(entity, "targetId" + themeId);
                        }
                        items.addAll(entity.getResults().getList());
                        adapter.notifyDataSetChanged();
                        LoadingFooterHelper.setState(mRecyclerView, LoadingFooter.LoadingState.Normal);
                        // A short page ends paging: 10 results set hasMore false and show the end
                        // footer, while exactly 16 leave it open, so one more request follows,
                        // returning fewer.
                        if (entity.getResults().getList().size() < 16) {
                            hasMore = false;
                            LoadingFooterHelper.setState(mRecyclerView, LoadingFooter.LoadingState.TheEnd);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            // A page-1 failure runs the base error handling and appends the cached
                            // first page if one exists. A later page changes only the footer, to
                            // the network-error state, and lowers currentPage by one; the items
                            // already shown stay.
                            if (currentPage == 1) {
                                super.onError(e);
                                if (AppPrefs.getInstance().getHomeThemeForKey("targetId" + themeId) != null) {
                                    items.addAll(AppPrefs.getInstance().getHomeThemeForKey("targetId" + themeId).getResults().getList());
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                currentPage--;
                                LoadingFooterHelper.setState(mRecyclerView, LoadingFooter.LoadingState.NetWorkError);
                            }
                        } catch (Exception ee) {
                            Log.i("lxl", "lxl：" + e.toString());
                        }
                    }
                });
    }

    private void fetchUpdateTime() {
        // Reset first, because the branches below append to it.
        updateFields = "";
        params = new HashMap<>();
        TaobaoApi.applySchedulers(TaobaoApi.getApiService().getUpdateTime(MyApp.signParams(params)))
                .subscribe(new BaseObserver(mRefresh) {
                    @Override
                    public void onSuccess(BaseEntity baseEntity) {
                        handleResult((UpdataTimeEntity) baseEntity);
                    }

                    public void handleResult(UpdataTimeEntity entity) {
                        try {
                            UpdataTimeEntity old = AppPrefs.getInstance().getUpdateTime();
                            if (old == null) {
                                // With no stamps stored, every module is fetched.
                                updateFields = defaultFields;
                            } else {
                                // Each differing stamp appends its key and a comma; if only theme
                                // and hot differ the result is "theme,hot,". recommend2 and
                                // preference tolerate a null stored stamp; a null in any other
                                // throws inside the try, which logs it and loads nothing.
                                if (!old.getResults().getBarnner().equals(entity.getResults().getBarnner())) {
                                    updateFields = updateFields + "barnner,";
                                }
                                if (!old.getResults().getNavbar().equals(entity.getResults().getNavbar())) {
                                    updateFields = updateFields + "navbar,";
                                }
                                if (old.getResults().getRecommend2() == null
                                        || !old.getResults().getRecommend2().equals(entity.getResults().getRecommend2())) {
                                    updateFields = updateFields + "recommend2,";
                                }
                                if (!old.getResults().getTheme().equals(entity.getResults().getTheme())) {
                                    updateFields = updateFields + "theme,";
                                }
                                if (!old.getResults().getFlashsale().equals(entity.getResults().getFlashsale())) {
                                    updateFields = updateFields + "flashsale,";
                                }
                                if (!old.getResults().getHot().equals(entity.getResults().getHot())) {
                                    updateFields = updateFields + "hot,";
                                }
                                if (!old.getResults().getHotsearch().equals(entity.getResults().getHotsearch())) {
                                    updateFields = updateFields + "hotsearch,";
                                }
                                if (!old.getResults().getCompetitive().equals(entity.getResults().getCompetitive())) {
                                    updateFields = updateFields + "competitive,";
                                }
                                if (old.getResults().getPreference() == null
                                        || !old.getResults().getPreference().equals(entity.getResults().getPreference())) {
                                    updateFields = updateFields + "preference,";
                                }
                                if (!old.getResults().getBrand2().equals(entity.getResults().getBrand2())) {
                                    updateFields = updateFields + "brand2,";
                                }
                                if (!old.getResults().getLowprice().equals(entity.getResults().getLowprice())) {
                                    updateFields = updateFields + "lowprice,";
                                }
                                if (!old.getResults().getAction().equals(entity.getResults().getAction())) {
                                    updateFields = updateFields + "action,";
                                }
                            }
                            // Offset is server time minus device time: server 10:00:05 against
                            // device 10:00:00 gives +5000 ms, later added to
                            // System.currentTimeMillis() in buildLimitTimes and resolveSaleState.
                            AppPrefs.getInstance().setTimeOffset(DateUtils.parseTimeMillis(entity.getResults().getCurrentTime(), "yyyy-MM-dd HH:mm:ss") - System.currentTimeMillis());
                            // The new timestamps are saved only after the changed modules have been
                            // fetched, so a failed fetch is requested again on the next refresh.
                            pendingUpdateTime = entity;
                            // With nothing changed the stored stamps stay as they are and just the
                            // grid reloads.
                            if (TextUtils.isEmpty(updateFields)) {
                                //没有模块更新，只加载主题商品
                                loadThemeGoods();
                            } else {
                                fetchChangedModules();
                            }
                        } catch (Exception e) {
                            Log.i("lxl", "lxl：" + e.toString());
                        }
                    }
                });
    }

    /**
     * Asks for just the changed modules; a full key list replaces the stored config whole,
     * otherwise each named module is copied into the stored config.
     */
    private void fetchChangedModules() {
        params = new HashMap<>();
        params.put("fields", updateFields);
        TaobaoApi.applySchedulers(TaobaoApi.getApiService().getInitApp(MyApp.signParams(params)))
                .subscribe(new BaseObserver() {
                    @Override
                    public void onSuccess(BaseEntity baseEntity) {
                        handleResult((InitAppEntity) baseEntity);
                    }

                    public void handleResult(InitAppEntity other) {
                        try {
                            if (updateFields.equals(defaultFields)) {
                                AppPrefs.getInstance().saveInitApp(other);
                            } else {
                                InitAppEntity entity = AppPrefs.getInstance().getInitApp();
                                if (updateFields.contains("barnner")) {
                                    entity.getResults().setBarnner(other.getResults().getBarnner());
                                }
                                if (updateFields.contains("navbar")) {
                                    entity.getResults().setNavbar(other.getResults().getNavbar());
                                }
                                if (updateFields.contains("recommend2")) {
                                    entity.getResults().setRecommend2(other.getResults().getRecommend2());
                                }
                                if (updateFields.contains("theme")) {
                                    entity.getResults().setTheme(other.getResults().getTheme());
                                }
                                if (updateFields.contains("flashsale")) {
                                    entity.getResults().setFlashsale(other.getResults().getFlashsale());
                                }
                                // Matches "hot," with its comma because "hotsearch," also contains
                                // "hot"; every key in a built list ends with a comma, so hot
                                // itself is still found.
                                if (updateFields.contains("hot,")) {
                                    entity.getResults().setHot(other.getResults().getHot());
                                }
                                if (updateFields.contains("hotsearch")) {
                                    entity.getResults().setHotsearch(other.getResults().getHotsearch());
                                }
                                if (updateFields.contains("brand2")) {
                                    entity.getResults().setBrand2(other.getResults().getBrand2());
                                }
                                if (updateFields.contains("competitive")) {
                                    entity.getResults().setCompetitive(other.getResults().getCompetitive());
                                }
                                if (updateFields.contains("preference")) {
                                    entity.getResults().setPreference(other.getResults().getPreference());
                                }
                                if (updateFields.contains("lowprice")) {
                                    entity.getResults().setLowprice(other.getResults().getLowprice());
                                }
                                if (updateFields.contains("action")) {
                                    entity.getResults().setAction(other.getResults().getAction());
                                }
                                AppPrefs.getInstance().saveInitApp(entity);
                            }
                            AppPrefs.getInstance().saveUpdateTime(pendingUpdateTime);
                            // Reloads the grid and feeds the merged config to adapter2 again,
                            // after the new stamps are saved.
                            loadThemes();
                        } catch (Exception e) {
                            Log.i("lxl", "lxl：" + e.toString());
                        }
                    }
                });
    }

}
