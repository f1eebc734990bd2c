/*
 * Runs the product search screen: a keyword typed, picked from saved history or hot tags, or sent
 * by an action_search broadcast goes through doSearch, which stores it in history, hides the
 * keyboard and calls onRefresh. onRefresh chooses a source. Keywords of up to five characters go
 * to the app's own paged searchGoods API. Longer keywords, or any keyword after that API answers
 * code 202 on page one, go to a Taobao search: by material when AppUtils.isTitleText accepts the
 * keyword, by coupon otherwise, and a coupon search that keeps no items hands over to the material
 * search. All results end up as HomeThemeEntity rows in homeGoods for one shared adapter, and the
 * Taobao searches also keep each raw item at the same index in materialGoods or couponGoods so a
 * click can open the matching detail or Taobao page. setHistoryVisible swaps the history panel and
 * the results area, and its flag decides whether the back key closes the screen or returns to
 * history.
 */
package com.ps.butterfly.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.model.TradeResult;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.alibaba.fastjson.JSON;
import com.cundong.recyclerview.EndlessRecyclerOnScrollListener;
import com.ps.butterfly.R;
import com.ps.butterfly.network.BaseObserver;
import com.ps.butterfly.network.TaobaoApi;
import com.ps.butterfly.network.model.BaseEntity;
import com.ps.butterfly.network.model.GoodsList;
import com.ps.butterfly.network.model.HomeThemeEntity;
import com.ps.butterfly.network.model.InitAppEntity;
import com.ps.butterfly.network.model.TbGoodsList;
import com.ps.butterfly.network.model.TbNoCouponEntity;
import com.ps.butterfly.ui.base.AppPrefs;
import com.ps.butterfly.ui.base.BaseActivity;
import com.ps.butterfly.ui.base.MyApp;
import com.ps.butterfly.widgets.control.ClearEditText;
import com.ps.butterfly.widgets.control.SimpleTextWatcher;
import com.ps.butterfly.widgets.control.weight.LoadingFooter;
import com.ps.butterfly.widgets.control.weight.LoadingFooterHelper;
import com.ps.butterfly.widgets.util.AppUtils;
import com.ps.butterfly.widgets.util.StatusBarUtils;
import com.ps.butterfly.widgets.util.ToastUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品搜索
 */
public class SearchActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.ll_title_bar)
    LinearLayout mLlTitleBar;
    @BindView(R.id.et_search)
    ClearEditText mEtSearch;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.sv_history)
    ScrollView mSvHistory;
    @BindView(R.id.rl_clear)
    RelativeLayout mRlClear;
    @BindView(R.id.tf_history)
    TagFlowLayout mTfHistory;
    @BindView(R.id.tf_hot)
    TagFlowLayout mTfHot;
    @BindView(R.id.tv_error)
    TextView mTvError;
    @BindView(R.id.iv_error)
    ImageView mIvError;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;

    /**
     * Single adapter for every search source; it renders homeGoods, so any change to that list
     * must be followed by a notify call.
     */
    CommonAdapter<HomeThemeEntity.ResultsBean.ListBean> goodsAdapter;
    /**
     * Rows shown by goodsAdapter. After a Taobao search, row i here and row i of materialGoods or
     * couponGoods describe the same item, because both are appended together only when the price
     * check passes.
     */
    List<HomeThemeEntity.ResultsBean.ListBean> homeGoods;
    /**
     * Raw coupon-search items, kept for the click handler, which passes one to
     * GoodsDetailActivity. Left empty when the coupon search hands over to the material search,
     * because loadMaterialSearch clears it.
     */
    List<GoodsList.TbkDgItemCouponGetResponseBean.ResultsBean.TbkCouponBean> couponGoods;
    /**
     * Raw material-search items, read by the click handler for their coupon share URL or item URL.
     */
    List<TbGoodsList.TbkDgMaterialOptionalResponseBean.ResultListBean.MapDataBean> materialGoods;
    List<TbNoCouponEntity.TbkItemGetResponseBean.ResultsBean.NTbkItemBean> noCouponGoods;

    InputMethodManager inputMethodManager;
    /**
     * Shared by the history and hot-tag views; it holds whichever of the two adapters was built
     * last, while each TagFlowLayout keeps the one passed to its own setAdapter.
     */
    TagAdapter tagAdapter;
    /**
     * Hot tags filtered to the user's man or woman preference; indexes match the tags drawn in
     * mTfHot, which the tag click relies on.
     */
    List<InitAppEntity.ResultsBean.HotsearchBean.ListBeanXXXXX> hotSearchTags;

    /**
     * Current search text. The text watcher keeps it trimmed, onRefresh may rewrite it through
     * extractBracketText, and history tags, hot tags and the broadcast receiver overwrite it.
     */
    String keyword = "";

    /**
     * One-based page of the own-API search; loadMore raises it and a failed later page lowers it
     * back.
     */
    int pageIndex = 1;
    /**
     * Cleared when an own-API page returns fewer than 16 rows, and after a Taobao search that
     * lists items, since those load a single page.
     */
    boolean hasMore = true;
    /**
     * Mirrors which panel setHistoryVisible last showed; onKeyDown reads it to decide what the
     * back key does.
     */
    boolean historyVisible = true;
    boolean fallbackSearch = false; //自有搜索无结果时改用淘宝搜索
    boolean titleSearch = false; //本次搜索的关键词是否为商品标题
    /**
     * Taken from the launching intent; only the value "nine" changes the request, adding a
     * maxprice parameter.
     */
    String searchType = "";


    @Override
    protected String getPageName() {
        return "搜索";
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // Without immersive mode the bar gets a plain 8dp top padding; otherwise its top padding
        // equals the status bar height so the bar's content starts below the status bar.
        if (AppUtils.isNotImmersive()){
            mLlTitleBar.setPadding(AppUtils.dpToPx(15),AppUtils.dpToPx(8),AppUtils.dpToPx(15),AppUtils.dpToPx(8));
        }else{
            mLlTitleBar.setPadding(AppUtils.dpToPx(15),StatusBarUtils.getStatusBarHeight(this),AppUtils.dpToPx(15),AppUtils.dpToPx(8));
        }

        // Either extra may be absent; a null keyword passes TextUtils.isEmpty below and opens the
        // history panel.
        keyword=getIntent().getStringExtra("data");
        searchType=getIntent().getStringExtra("searchType");
        styleSwipeRefresh(mRefresh);

        // Paired with unregisterReceiver in onDestroy.
        registerSearchReceiver();

        mRefresh.setOnRefreshListener(this);
        homeGoods = new ArrayList<>();
        couponGoods = new ArrayList<>();
        materialGoods = new ArrayList<>();
        noCouponGoods = new ArrayList<>();

        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        //键盘搜索
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean res = false;
                // Accepts the keyboard's search action or a hardware Enter key; event is null when
                // the callback comes from an editor action, hence the null check. Returning true
                // consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    doSearch();
                    res = true;
                }
                return res;
            }
        });

        //监听输入
        mEtSearch.addTextChangedListener(new SimpleTextWatcher(new SimpleTextWatcher.TextChangeListener() {
            @Override
            public void onTextChanged(Editable s) {
                // Clearing the box returns to the history panel, but typing text does not hide it;
                // results appear only once a search runs.
                keyword = s.toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    setHistoryVisible(true);
                }
            }
        }));

        // Opened with a keyword, the screen searches at once; opened without one, it shows history
        // and raises the keyboard. This search starts before goodsAdapter is built below, which is
        // why the offline paths of loadMaterialSearch and loadCouponSearch check the adapter for
        // null.
        if(TextUtils.isEmpty(keyword)){
            setHistoryVisible(true);
            focusSearchInput();
        }else{
            setHistoryVisible(false);
            doSearch();
        }
        mEtSearch.setText(keyword);

        //商品
        goodsAdapter = new CommonAdapter<HomeThemeEntity.ResultsBean.ListBean>(this, R.layout.item_hot_goods, homeGoods) {
            @Override
            protected void convert(ViewHolder holder, HomeThemeEntity.ResultsBean.ListBean data, int position) {
                // Binds one row from a HomeThemeEntity item; Taobao items reach here already
                // converted, so every source shares this layout.
                loadImage((ImageView) holder.getView(R.id.iv_cover), data.getPict_url());
                holder.setText(R.id.tv_title, data.getTitle());
                AppUtils.setPlatformPrice((TextView) holder.getView(R.id.tv_price_raw), data.getUser_type(), data.getZk_final_price());
                holder.setText(R.id.tv_buy_num, AppUtils.formatMonthlySales(data.getVolume()));
                // The real price is drawn with a ￥ prefix at size 20; for Taobao items it is the
                // list price minus the coupon, computed in the search callbacks.
                AppUtils.setPriceSpan((TextView) holder.getView(R.id.tv_price_now), "￥", data.getReal_price(), 20);

                // A positive coupon shows the coupon badge and the raw price and hides the
                // right-side tag; without a coupon only the right-side tag stays. Example:
                // real_coupon 2000 gives the badge text formatYuanInt(2000) followed by 元券.
                if(data.getReal_coupon()>0){
                    holder.setText(R.id.tv_coupon,AppUtils.formatYuanInt(data.getReal_coupon()) + "元券");
                    holder.getView(R.id.fl_coupon).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tv_price_raw).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tv_right_rush).setVisibility(View.GONE);
                }else{
                    holder.getView(R.id.fl_coupon).setVisibility(View.GONE);
                    holder.getView(R.id.tv_right_rush).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tv_price_raw).setVisibility(View.GONE);
                }

                // The store line is shown only when the searched keyword passed the title-text test
                // and a store name is present.
                if(titleSearch&&!TextUtils.isEmpty(data.getStoreName())){
                    holder.getView(R.id.tv_store_name).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_store_name, "店铺：" + data.getStoreName()+" >");
                }else{
                    holder.getView(R.id.tv_store_name).setVisibility(View.GONE);
                }



            }
        };
        goodsAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Taobao rows are read from materialGoods or couponGoods at the same position.
                // Which list is used depends on the title-text test on the searched keyword.
                if(homeGoods.get(position).isTbSearch()){
                    //淘宝搜索
                    if(titleSearch){
                        if(!TextUtils.isEmpty(materialGoods.get(position).getCoupon_share_url())){
                            openTaobaoPage("http:"+materialGoods.get(position).getCoupon_share_url());
                        }else{
                            openTaobaoPage("http:"+materialGoods.get(position).getUrl());
                        }
                    }else{
                        // A coupon search that keeps no items hands over to loadMaterialSearch,
                        // which leaves couponGoods empty and fills materialGoods, so an empty
                        // couponGoods means this row came from the material search.
                        if(couponGoods.size()>0){
                            // type 1 tells GoodsDetailActivity it receives a raw coupon item; the
                            // type 0 call below sends only the item id and cover image URL for the
                            // app's own items.
                            startActivity(new Intent(SearchActivity.this, GoodsDetailActivity.class).putExtra("type", 1).putExtra("data", couponGoods.get(position)));
                        }else{
                            openTaobaoPage("http:"+materialGoods.get(position).getUrl());
                        }
                    }

                }else{
                    //自己的数据
                    startActivity(new Intent(SearchActivity.this, GoodsDetailActivity.class).putExtra("type", 0).putExtra("main_url", homeGoods.get(position).getPict_url()).putExtra("data", homeGoods.get(position).getId()));
                }

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });


        bindAdapterWithHeader(mRecycleview, goodsAdapter);
        mRecycleview.setLayoutManager(createVerticalLayoutManager(true));
        mRecycleview.addOnScrollListener(new EndlessRecyclerOnScrollListener() {

            @Override
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);

                // Skips the trigger while the footer already shows Loading, so repeated scrolling
                // to the end does not request the same page twice; once hasMore is false only the
                // end footer is shown.
                if (LoadingFooterHelper.getState(mRecycleview) == LoadingFooter.LoadingState.Loading) {
                    return;
                } else {
                    if(hasMore){
                        LoadingFooterHelper.setState(SearchActivity.this, mRecycleview, 16, LoadingFooter.LoadingState.Loading, null);
                        loadMore();
                    }else{
                        LoadingFooterHelper.setState(SearchActivity.this, mRecycleview, 16, LoadingFooter.LoadingState.TheEnd, null);
                    }
                }
            }
        });

        //热门搜索
        if (AppPrefs.getInstance().getInitApp() != null&& AppPrefs.getInstance().getInitApp().getResults()!=null&& AppPrefs.getInstance().getInitApp().getResults().getHotsearch()!=null
                &&AppPrefs.getInstance().getInitApp().getResults().getHotsearch().getList()!=null&&AppPrefs.getInstance().getInitApp().getResults().getHotsearch().getList().size()>0) {
            // Hot tags are built only when the saved app-init data holds a non-empty hot-search
            // list; otherwise mTfHot gets no adapter.
            setupHotTags(AppPrefs.getInstance().getInitApp().getResults().getHotsearch().getList());
        }



    }

    /**
     * Shows a loading indicator, then opens the url natively through AlibcTrade with an isv_code
     * extra. Both callbacks close the indicator, and onResume closes it again when the user
     * returns to this screen.
     */
    private void openTaobaoPage(String url){
        appHelper.showLoading();
        Map<String,String> exParams = new HashMap<>();
        exParams.put("isv_code","appisvcode");
        AlibcTrade.show(this, new AlibcPage(url), new AlibcShowParams(OpenType.Native, true), null, exParams, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(TradeResult tradeResult) {
                appHelper.dismissLoading();
            }

            @Override
            public void onFailure(int code, String msg) {
                appHelper.dismissLoading();
            }
        });
    }

    @OnClick({R.id.tv_search, R.id.ll_clear})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                doSearch();
                break;
            case R.id.ll_clear:
                // Passing null clears the stored history; loadSearchHistory then redraws the panel
                // from what is stored.
                AppPrefs.getInstance().saveSearchArtHistory((List<String>) null);
                loadSearchHistory();
                break;
        }
    }


    /**
     * Switches between the history panel and the results area. Showing history also hides any
     * error view and reloads the saved keywords, so the tags reflect the latest searches.
     */
    private void setHistoryVisible(boolean visible) {
        historyVisible = visible;
        if (visible) {
            mRefresh.setVisibility(View.GONE);
            mSvHistory.setVisibility(View.VISIBLE);

            mTvError.setVisibility(View.GONE);
            mIvError.setVisibility(View.GONE);

            loadSearchHistory();
        } else {
            mSvHistory.setVisibility(View.GONE);
            mRefresh.setVisibility(View.VISIBLE);
        }

    }


    @Override
    protected void onResume() {
        // Reset before super.onResume runs. The loading indicator from openTaobaoPage is closed
        // here as well, covering a return from the trade page.
        openSearchDirectly=false;
        super.onResume();
        if(appHelper!=null){
            appHelper.dismissLoading();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances registerSearchReceiver in initData.
        unregisterReceiver(searchReceiver);
    }

    /**
     * Entry point for every search trigger. An empty keyword only shows a toast; otherwise the
     * keyword is saved to history before onRefresh may rewrite it with extractBracketText, so
     * history keeps the text as entered.
     */
    private void doSearch() {
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.showToast("请输入搜索内容");
        } else {
            setHistoryVisible(false);
            saveKeyword();
            hideKeyboard();
            onRefresh();
        }
    }

    private void loadSearchHistory() {
        // Reversed so the most recent search, which saveKeyword appends at the end, is drawn
        // first. Example: stored [a, b, c] is drawn as c, b, a. The tag click reads the same
        // reversed list, so positions match.
        final List<String> history = AppPrefs.getInstance().getSearchArtHistory();
        Collections.reverse(history);
        // An empty history hides both the clear row and the tag view.
        if (history.size() == 0) {
            mRlClear.setVisibility(View.GONE);
            mTfHistory.setVisibility(View.GONE);
        } else {
            mRlClear.setVisibility(View.VISIBLE);
            mTfHistory.setVisibility(View.VISIBLE);
            tagAdapter = new TagAdapter<String>(history) {

                @Override
                public View getView(FlowLayout parent, int position, String str) {
                    final TextView view = (TextView) LayoutInflater.from(SearchActivity.this).inflate(R.layout.item_search_history, mTfHistory, false);
                    view.setText(str);
                    return view;
                }
            };
            mTfHistory.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // A history tag fills the box and searches again, which also moves that
                    // keyword to the end of the stored history.
                    keyword = history.get(position);
                    mEtSearch.setText(keyword);
                    doSearch();
                    return false;
                }
            });
            mTfHistory.setAdapter(tagAdapter);
        }
    }

    private void saveKeyword() {
        // A repeated keyword is removed and appended, so searching it again moves it instead of
        // adding a copy. Example: [a, b, c] searched with b becomes [a, c, b].
        List<String> histories = AppPrefs.getInstance().getSearchArtHistory();
        if (histories.contains(keyword)) {
            histories.remove(keyword);
        }
        histories.add(keyword);
        AppPrefs.getInstance().saveSearchArtHistory(histories);
    }

    /**
     * Hides the keyboard through whichever view holds focus, and does nothing when no view does.
     */
    private void hideKeyboard() {
        if (inputMethodManager != null) {
            View view = getCurrentFocus();
            if (view != null) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                mEtSearch.clearFocus();
            }
        }
    }

    /**
     * Empties the box, which the text watcher answers by showing history, then gives the box focus
     * and asks the window to show the keyboard.
     */
    private void focusSearchInput() {
        mEtSearch.setText("");
        mEtSearch.setFocusable(true);
        mEtSearch.setFocusableInTouchMode(true);
        mEtSearch.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    public void onRefresh() {
        // Called by pull-to-refresh and by doSearch; paging restarts at page 1. The keyword is
        // first reduced by extractBracketText and titleSearch is computed from the result, so the
        // click handler later reads the same decision that picked the source here.
        LoadingFooterHelper.setState(mRecycleview, LoadingFooter.LoadingState.Normal);
        pageIndex = 1;
        hasMore = true;
        keyword=AppUtils.extractBracketText(keyword);
        titleSearch=AppUtils.isTitleText(keyword);

        // fallbackSearch is consumed here, so only the one retry after a 202 bypasses the own API.
        // Example: a three-character keyword goes to requestSearchGoods; a ten-character keyword,
        // or the same three characters after a 202, goes to a Taobao search.
        if(fallbackSearch||keyword.length()>5){
            fallbackSearch=false;
            if(AppUtils.isTitleText(keyword)){
                loadMaterialSearch();
            }else{
                loadCouponSearch();
            }
        }else{
            requestSearchGoods();
        }

    }





    /**
     * Moves to the next own-API page and marks the footer loading; if that request fails, onError
     * lowers pageIndex again.
     */
    private void loadMore() {
        if(hasMore){
            LoadingFooterHelper.setState(this, mRecycleview, 16, LoadingFooter.LoadingState.Loading, null);
            pageIndex++;
            requestSearchGoods();
        }else{
            LoadingFooterHelper.setState(this, mRecycleview, 16, LoadingFooter.LoadingState.TheEnd, null);
        }
    }


    private void requestSearchGoods() {
        // params is rebuilt for each request so a key such as maxprice does not carry over from an
        // earlier search; the map is signed by MyApp.signParams before sending.
        params = new HashMap<>();
        params.put("search", keyword);
        // The page size of 16 must stay in step with the short-page check in showResult.
        params.put("rows", 16);
        params.put("page", pageIndex);
        if("nine".equals(searchType)){
            params.put("maxprice", 1000);
        }
        TaobaoApi.applySchedulers(TaobaoApi.getApiService().searchGoods(MyApp.signParams(params)))
                .subscribe(new BaseObserver(mRefresh) {

            @Override
            public void onSuccess(BaseEntity response) {
                showResult((HomeThemeEntity) response);

            }

            @Override
            public void showError(BaseEntity response) {
                showFailure((HomeThemeEntity) response);
            }

            public void showResult(HomeThemeEntity response) {

                // Page 1 replaces the list and scrolls to the top; later pages append.
                if (pageIndex == 1) {
                    homeGoods.clear();
                    mRecycleview.scrollToPosition(0);
                }
                homeGoods.addAll(response.getResults().getList());
                goodsAdapter.notifyDataSetChanged();
                LoadingFooterHelper.setState(mRecycleview, LoadingFooter.LoadingState.Normal);

                // A short page ends paging. Example: pages of 16 and then 9 rows leave hasMore
                // false after page 2, and the next scroll to the end shows the end footer.
                if (response.getResults().getList().size() < 16) {
                    hasMore = false;
                }

                mTvError.setVisibility(View.GONE);
                mIvError.setVisibility(View.GONE);
            }

            public void showFailure(HomeThemeEntity response) {
                mRefresh.setRefreshing(false);
                // Code 202 on the first page sets the fallback flag and starts the search again,
                // which onRefresh then sends to the Taobao search. On a later page, with this
                // keyword's items already listed, a 202 is ignored.
                if(response.code==202){
                    if(pageIndex==1){
                        fallbackSearch=true;
                        doSearch();
                    }
                } else{
                    super.showError(response);
                }

                // After a failed first page, no rows from an earlier search stay on screen.
                if (pageIndex == 1) {
                    homeGoods.clear();
                    goodsAdapter.notifyDataSetChanged();
                }
            }


            @Override
            public void onError(Throwable e) {
                try {
                    mRefresh.setRefreshing(false);
                    // On a failed later page, pageIndex is stepped back so the next scroll
                    // requests that page again, and the footer shows the network error state. The
                    // error view appears only when no rows are listed.
                    if (pageIndex == 1) {
                        super.onError(e);
                    }else{
                        pageIndex--;
                        LoadingFooterHelper.setState(mRecycleview, LoadingFooter.LoadingState.NetWorkError);
                    }

                    if (goodsAdapter.getItemCount() == 0) {
                        mTvError.setVisibility(View.VISIBLE);
                        mIvError.setVisibility(View.VISIBLE);
                        mTvError.setText("加载失败");
                        mIvError.setBackgroundResource(R.mipmap.jiazaishibai);
                    } else {
                        mTvError.setVisibility(View.GONE);
                        mIvError.setVisibility(View.GONE);
                    }
                } catch (Exception e1) {
                    logInfo(e1.toString());
                }

            }
        });
    }

    /**
     * Searches Taobao material by keyword in a single request and rebuilds the list. With no
     * network it only toasts, and shows the failure view when nothing is listed.
     */
    private void loadMaterialSearch() {
        mRefresh.setRefreshing(false);
        if (!AppUtils.isNetworkConnected(this)) {
            ToastUtils.showToast(R.string.net_fail);
            if (goodsAdapter == null || goodsAdapter.getItemCount() == 0) {
                mTvError.setVisibility(View.VISIBLE);
                mIvError.setVisibility(View.VISIBLE);
                mTvError.setText("加载失败");
                mIvError.setBackgroundResource(R.mipmap.jiazaishibai);
            } else {
                mTvError.setVisibility(View.GONE);
                mIvError.setVisibility(View.GONE);
            }
            return;
        } else {
            TaobaoApi.searchMaterials(keyword, SearchActivity.this, new TaobaoApi.ResponseCallback() {

                @Override
                public void onResponse(String serverString) {
                    // All four lists are cleared together so row i of homeGoods and materialGoods
                    // stay aligned; emptying couponGoods is what lets the click handler fall back
                    // to materialGoods.
                    homeGoods.clear();
                    materialGoods.clear();
                    couponGoods.clear();
                    noCouponGoods.clear();
                    if(mRefresh!=null){
                        mRefresh.setRefreshing(false);
                    }


                    // An empty reply counts as a network failure; the lists were already cleared
                    // above.
                    if (TextUtils.isEmpty(serverString)) {
                        ToastUtils.showToast(R.string.net_fail);
                        if (goodsAdapter.getItemCount() == 0) {
                            mTvError.setVisibility(View.VISIBLE);
                            mIvError.setVisibility(View.VISIBLE);
                            mTvError.setText("加载失败");
                            mIvError.setBackgroundResource(R.mipmap.jiazaishibai);
                        } else {
                            mTvError.setVisibility(View.GONE);
                            mIvError.setVisibility(View.GONE);
                        }

                    } else {
                        TbGoodsList response = JSON.parseObject(serverString, TbGoodsList.class);
                        if (response.getTbk_dg_material_optional_response() != null && response.getTbk_dg_material_optional_response().getResult_list() != null && response.getTbk_dg_material_optional_response().getResult_list().getMap_data() != null
                                && response.getTbk_dg_material_optional_response().getResult_list().getMap_data().size() > 0) {
                            mRecycleview.scrollToPosition(0);

                            for (TbGoodsList.TbkDgMaterialOptionalResponseBean.ResultListBean.MapDataBean data : response.getTbk_dg_material_optional_response().getResult_list().getMap_data()) {
                                // Items with fewer than 5 recorded sales are skipped.
                                if(data.getVolume()>=5){
                                    HomeThemeEntity.ResultsBean.ListBean goods=new HomeThemeEntity.ResultsBean.ListBean();
                                    goods.setPict_url(data.getPict_url());
                                    goods.setVolume(data.getVolume());
                                    goods.setTitle(data.getTitle());
                                    goods.setZk_final_price(data.getZk_final_price());
                                    goods.setStoreName(data.getShop_title());
                                    goods.setUser_type(data.getUser_type());

                                    int realPrice;
                                    if(!TextUtils.isEmpty(data.getCoupon_info())){
                                        // The coupon amount is the number between 减 and 元 in
                                        // coupon_info, times 100. Example: a captured 20 gives
                                        // coupon 2000, and if yuanToFen returns 5900 for the list
                                        // price, realPrice is 5900 - 2000 = 3900.
                                        int coupon=Integer.valueOf(AppUtils.extractByRegex(data.getCoupon_info(),"减(.*?)元"))*100;
                                        realPrice=AppUtils.yuanToFen(data.getZk_final_price())-coupon;
                                        goods.setReal_coupon(coupon);
                                    }else{
                                        realPrice=AppUtils.yuanToFen(data.getZk_final_price());
                                    }
                                    goods.setReal_price(realPrice);
                                    goods.setTbSearch(true);
                                    // Items whose final price is 10 or less in these units are
                                    // dropped, including any the coupon brings to zero or below.
                                    // materialGoods keeps the same rows, so a position reads both.
                                    if(realPrice>10){
                                        homeGoods.add(goods);
                                        materialGoods.add(data);
                                    }
                                }

                            }

                            // Results come as one page, so paging stops; the end footer is shown
                            // when some item was kept.
                            hasMore=false;
                            mTvError.setVisibility(View.GONE);
                            mIvError.setVisibility(View.GONE);
                            if(homeGoods.size()>0){
                                goodsAdapter.notifyDataSetChanged();
                                mRecycleview.scrollToPosition(0);

                                LoadingFooterHelper.setState(mRecycleview, LoadingFooter.LoadingState.TheEnd);
                            }else{
                                mTvError.setVisibility(View.VISIBLE);
                                mIvError.setVisibility(View.VISIBLE);
                                mTvError.setText("未找到您想要的商品");
                                mIvError.setBackgroundResource(R.mipmap.zanwushuju);
                            }

                        } else {
                            mTvError.setVisibility(View.VISIBLE);
                            mIvError.setVisibility(View.VISIBLE);
                            mTvError.setText("未找到您想要的商品");
                            mIvError.setBackgroundResource(R.mipmap.zanwushuju);
                        }

                        goodsAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * Coupon variant of the Taobao search, used for keywords that fail isTitleText. It clears only
     * homeGoods and couponGoods; when the reply lacks its item list or keeps no item, it starts
     * loadMaterialSearch, which clears and refills every list.
     */
    private void loadCouponSearch() {
        mRefresh.setRefreshing(false);
        if (!AppUtils.isNetworkConnected(this)) {
            ToastUtils.showToast(R.string.net_fail);
            if (goodsAdapter == null || goodsAdapter.getItemCount() == 0) {
                mTvError.setVisibility(View.VISIBLE);
                mIvError.setVisibility(View.VISIBLE);
                mTvError.setText("加载失败");
                mIvError.setBackgroundResource(R.mipmap.jiazaishibai);
            } else {
                mTvError.setVisibility(View.GONE);
                mIvError.setVisibility(View.GONE);
            }
            return;
        } else {
            TaobaoApi.searchCoupons(keyword, this, new TaobaoApi.ResponseCallback() {
                @Override
                public void onResponse(String serverString) {
                    homeGoods.clear();
                    couponGoods.clear();

                    if(mRefresh!=null){
                        mRefresh.setRefreshing(false);
                    }

                    if (TextUtils.isEmpty(serverString)) {
                        ToastUtils.showToast(R.string.net_fail);
                        if (goodsAdapter.getItemCount() == 0) {
                            mTvError.setVisibility(View.VISIBLE);
                            mIvError.setVisibility(View.VISIBLE);
                            mTvError.setText("加载失败");
                            mIvError.setBackgroundResource(R.mipmap.jiazaishibai);
                        } else {
                            mTvError.setVisibility(View.GONE);
                            mIvError.setVisibility(View.GONE);
                        }
                    } else {
                        GoodsList response = JSON.parseObject(serverString, GoodsList.class);
                        if (response.getTbk_dg_item_coupon_get_response() != null && response.getTbk_dg_item_coupon_get_response().getResults() != null&& response.getTbk_dg_item_coupon_get_response().getResults().getTbk_coupon() != null
                                && response.getTbk_dg_item_coupon_get_response().getResults().getTbk_coupon().size() > 0) {
                            mRecycleview.scrollToPosition(0);
                            for (GoodsList.TbkDgItemCouponGetResponseBean.ResultsBean.TbkCouponBean data : response.getTbk_dg_item_coupon_get_response().getResults().getTbk_coupon()) {
                                if(data.getVolume()>=5){
                                    HomeThemeEntity.ResultsBean.ListBean goods=new HomeThemeEntity.ResultsBean.ListBean();
                                    goods.setPict_url(data.getPict_url());
                                    goods.setVolume(data.getVolume());
                                    goods.setTitle(data.getTitle());
                                    goods.setZk_final_price(data.getZk_final_price());
                                    goods.setStoreName(data.getShop_title());
                                    goods.setUser_type(data.getUser_type());

                                    int realPrice;
                                    if(!TextUtils.isEmpty(data.getCoupon_info())){
                                        // Same coupon arithmetic as the material search: the
                                        // number between 减 and 元, times 100, is subtracted from
                                        // yuanToFen of the list price.
                                        int coupon=Integer.valueOf(AppUtils.extractByRegex(data.getCoupon_info(),"减(.*?)元"))*100;
                                        realPrice=AppUtils.yuanToFen(data.getZk_final_price())-coupon;
                                        goods.setReal_coupon(coupon);
                                    }else{
                                        realPrice=AppUtils.yuanToFen(data.getZk_final_price());
                                    }
                                    goods.setReal_price(realPrice);
                                    goods.setTbSearch(true);
                                    // Items whose final price is 10 or less in these units are
                                    // dropped. couponGoods keeps the same rows, so a position reads
                                    // both.
                                    if(realPrice>10){
                                        homeGoods.add(goods);
                                        couponGoods.add(data);
                                    }
                                }

                            }

                            // One page only, as with the material search.
                            hasMore=false;

                            mTvError.setVisibility(View.GONE);
                            mIvError.setVisibility(View.GONE);
                            if(homeGoods.size()>0){
                                goodsAdapter.notifyDataSetChanged();
                                mRecycleview.scrollToPosition(0);

                                LoadingFooterHelper.setState(mRecycleview, LoadingFooter.LoadingState.TheEnd);
                            }else{
                                // Nothing passed the sales and price filters, so the same keyword
                                // is tried against the material search; titleSearch stays false,
                                // and the click handler then reaches materialGoods through the
                                // empty couponGoods.
                                loadMaterialSearch();
                            }
                        } else {
                            loadMaterialSearch();
                        }
                    }
                }
            });
        }
    }


    /**
     * Splits tags by styleid, where 1 goes to the man list and any other value to the woman list,
     * and keeps only the list matching AppPrefs.isMan. Example: styleids 1, 2, 1 give two tags for
     * a man and one for anyone else.
     */
    private void setupHotTags(List<InitAppEntity.ResultsBean.HotsearchBean.ListBeanXXXXX> tags) {
        hotSearchTags = new ArrayList<>();
        List<InitAppEntity.ResultsBean.HotsearchBean.ListBeanXXXXX> manTags = new ArrayList<>();
        List<InitAppEntity.ResultsBean.HotsearchBean.ListBeanXXXXX> womanTags = new ArrayList<>();

        for (InitAppEntity.ResultsBean.HotsearchBean.ListBeanXXXXX tag : tags) {
            if (tag.getStyleid() == 1) {
                manTags.add(tag);
            } else {
                womanTags.add(tag);
            }
        }

        if(AppPrefs.getInstance().isMan()){
            hotSearchTags.addAll(manTags);
        }else{
            hotSearchTags.addAll(womanTags);
        }

        tagAdapter = new TagAdapter<InitAppEntity.ResultsBean.HotsearchBean.ListBeanXXXXX>(hotSearchTags) {

            @Override
            public View getView(FlowLayout parent, int position, InitAppEntity.ResultsBean.HotsearchBean.ListBeanXXXXX str) {
                // Reuses the history tag layout; a targetid of 1 gets the end_color text color,
                // any other value c666666.
                final TextView view = (TextView) LayoutInflater.from(SearchActivity.this).inflate(R.layout.item_search_history, mTfHistory, false);
                view.setText(str.getTargetsrc());

                if (str.getTargetid() == 1) {
                    view.setTextColor(getResources().getColor(R.color.end_color));
                } else {
                    view.setTextColor(getResources().getColor(R.color.c666666));
                }
                return view;
            }
        };
        mTfHot.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Reads hotSearchTags by the clicked position, which matches the order the adapter
                // draws.
                keyword = hotSearchTags.get(position).getTargetsrc();
                mEtSearch.setText(keyword);
                doSearch();
                return false;
            }
        });
        mTfHot.setAdapter(tagAdapter);
    }

    /**
     * Lets an action_search broadcast start a search on this screen; called once from initData.
     */
    public void registerSearchReceiver() {
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction("action_search");
        registerReceiver(searchReceiver, intentfilter);
    }

    BroadcastReceiver searchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents without an action are ignored.
            if (intent == null || TextUtils.isEmpty(intent.getAction())) {
                return;
            }
            String action = intent.getAction();
            if (action.equals("action_search")) {
                // The box is emptied, then filled with the keywords extra, and the results panel
                // is shown before doSearch runs with that keyword.
                mEtSearch.setText("");
                keyword=intent.getStringExtra("keywords");
                mEtSearch.setText(keyword);
                setHistoryVisible(false);
                doSearch();
            }

        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes only the back key: from the results it returns to history and reopens the
        // keyboard, from history it closes the screen. Other keys return false.
        boolean res = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            res = true;
            if (historyVisible) {
                finish();
            } else {
                setHistoryVisible(true);
                focusSearchInput();
            }
        }
        return res;
    }
}
