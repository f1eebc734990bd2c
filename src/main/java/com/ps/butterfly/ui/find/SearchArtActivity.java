/*
 * Runs an article search screen that switches between a history panel (hot tags plus past
 * keywords) and a paged result list. Typing updates keyword, and the search key, the search button
 * or any tag runs search(). search() hides the history, stores the keyword and calls onRefresh to
 * request page 1; scrolling to the list end increments page and requests the next one. The fields
 * page, hasMore, refreshCount and searchedKeyword are shared by these paths, and refreshCount lets
 * replies from an earlier search be dropped. Back returns from results to history before it closes
 * the screen.
 */
package com.ps.butterfly.ui.find;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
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
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.cundong.recyclerview.EndlessRecyclerOnScrollListener;
import com.ps.butterfly.R;
import com.ps.butterfly.network.TaobaoApi;
import com.ps.butterfly.network.BaseObserver;
import com.ps.butterfly.network.model.ArtHotEntity;
import com.ps.butterfly.network.model.SearchArtEntity;
import com.ps.butterfly.ui.base.AppPrefs;
import com.ps.butterfly.ui.base.BaseActivity;
import com.ps.butterfly.ui.base.MyApp;
import com.ps.butterfly.widgets.control.ClearEditText;
import com.ps.butterfly.widgets.control.ShapedImageView;
import com.ps.butterfly.widgets.control.SimpleTextWatcher;
import com.ps.butterfly.widgets.control.weight.LoadingFooter;
import com.ps.butterfly.widgets.control.weight.LoadingFooterHelper;
import com.ps.butterfly.widgets.util.AppUtils;
import com.ps.butterfly.widgets.util.StatusBarUtils;
import com.ps.butterfly.widgets.util.ToastUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class SearchArtActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{
    @BindView(R.id.et_search)
    ClearEditText mEtSearch;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    @BindView(R.id.ll_title_bar)
    LinearLayout mLlTitleBar;
    @BindView(R.id.line1)
    View mLine1;
    @BindView(R.id.tf_hot)
    TagFlowLayout mTfHot;
    @BindView(R.id.ll_clear)
    LinearLayout mLlClear;
    @BindView(R.id.rl_clear)
    RelativeLayout mRlClear;
    @BindView(R.id.tf_history)
    TagFlowLayout mTfHistory;
    @BindView(R.id.sv_history)
    ScrollView mSvHistory;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;

    @BindView(R.id.iv_error)
    ImageView mIvError;
    @BindView(R.id.tv_error)
    TextView mTvError;
    @BindView(R.id.tv_Retry)
    TextView mTvRetry;
    /**
     * Backing list of the result adapter; fetchSearchResults clears it on page 1, appends later
     * pages, then notifies the adapter.
     */
    List<SearchArtEntity.ArticleDataBean> articles;
    CommonAdapter<SearchArtEntity.ArticleDataBean> adapter;
    InputMethodManager inputMethodManager;
    TagAdapter tagAdapter;
    /**
     * 1-based page of the latest request: onRefresh resets it to 1, the scroll listener increments
     * it, and a failed later page decrements it again.
     */
    int page = 1;
    /**
     * Cleared when a page returns fewer than 10 articles, the page size sent with each request;
     * while false, reaching the list end only shows the end footer.
     */
    boolean hasMore = true;
    /**
     * Incremented by each onRefresh; every request captures it so that replies belonging to an
     * older search are ignored.
     */
    int refreshCount;
    String keyword = "";//搜索关键字
    /**
     * Keyword of the current result list, taken from keyword when page 1 is requested. Later
     * pages use it so they match the results already shown.
     */
    String searchedKeyword = "";
    /**
     * Read by onKeyDown to choose between closing the screen and going back from results to
     * history.
     */
    boolean showingHistory = true;//是否展示历史

    @Override
    protected String getPageName() {
        return "搜索文章";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Without immersive mode the bar keeps 8dp top padding; otherwise the top padding is the
        // status bar height plus 5dp, so the bar sits below the status bar.
        if (AppUtils.isNotImmersive()) {
            mLlTitleBar.setPadding(AppUtils.dpToPx(15.0F), AppUtils.dpToPx(8.0F), AppUtils.dpToPx(15.0F), AppUtils.dpToPx(8.0F));
        } else {
            mLlTitleBar.setPadding(AppUtils.dpToPx(15.0F), StatusBarUtils.getStatusBarHeight(this)+AppUtils.dpToPx(5.0F), AppUtils.dpToPx(15.0F), AppUtils.dpToPx(8.0F));
        }
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mTvSearch.setHint("输入关键字，如：衬衫");
        styleSwipeRefresh(mRefresh);
        mRefresh.setOnRefreshListener(this);

        //文章列表
        articles = new ArrayList<>();
        // Rows show avatar, image, title, nick and counts; avatar and nick open HomepageActivity
        // with the publisher id as "data", and the whole row opens ArticleDetailActivity with the
        // article id.
        adapter = new CommonAdapter<SearchArtEntity.ArticleDataBean>(this, R.layout.item_find_collection, articles) {
            @Override
            protected void convert(ViewHolder holder, final SearchArtEntity.ArticleDataBean article, int position) {
                loadAvatar((ImageView) holder.getView(R.id.iv_head), article.getAvatar());
                loadImage((ShapedImageView) holder.getView(R.id.iv_img), article.getImg());
                holder.setText(R.id.tv_title, article.getTitle());
                holder.setText(R.id.tv_nick, article.getNick());
                holder.setText(R.id.tv_read, article.getComments());
                holder.setText(R.id.tv_praise_num, article.getCollects());
                holder.getView(R.id.iv_head).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(SearchArtActivity.this, HomepageActivity.class).putExtra("data", article.getPublisher_id()));
                    }
                });
                holder.getView(R.id.tv_nick).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(SearchArtActivity.this, HomepageActivity.class).putExtra("data", article.getPublisher_id()));

                    }
                });
                holder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(SearchArtActivity.this, ArticleDetailActivity.class).putExtra("data", article.getId()));

                    }
                });
            }
        };

        //设置搜索键的监听事件
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both the IME search action and an Enter key event start a search; event can be
                // null, hence the check. Returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    search();
                    return true;
                }
                return false;
            }
        });
        //设置输入框输入监听
        mEtSearch.addTextChangedListener(new SimpleTextWatcher(new SimpleTextWatcher.TextChangeListener() {
            @Override
            public void onTextChanged(Editable editable) {
                // keyword follows the trimmed input on every change, so search() reads it
                // directly; clearing the box switches back to the history panel.
                keyword = editable.toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    showHistory(true);
                }
            }
        }));

        bindAdapterWithHeader(mRecycleview, adapter);
        mRecycleview.setLayoutManager(createVerticalLayoutManager(true));
        mRecycleview.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadNextPage(View currentView) {
                super.onLoadNextPage(currentView);
                // A footer already in Loading means a page request is in flight, so repeated
                // scroll callbacks do not send duplicates.
                if (LoadingFooterHelper.getState(mRecycleview) == LoadingFooter.LoadingState.Loading)
                    return;
                if (hasMore) {
                    LoadingFooterHelper.setState(SearchArtActivity.this, mRecycleview, 16, LoadingFooter.LoadingState.Loading, null);
                    // page is raised before the request; if this page fails, fetchSearchResults
                    // lowers it again so the next scroll retries the same page.
                    page++;
                    loadNextPage();
                } else {
                    LoadingFooterHelper.setState(SearchArtActivity.this, mRecycleview, 16, LoadingFooter.LoadingState.TheEnd, null);
                }
            }
        });

        //加载热搜标签
        if (!TextUtils.isEmpty(AppPrefs.getInstance().getCache("art_hot_tag"))) {
            renderHotTags();
        }
        fetchHotTags();
        showHistory(true);
        resetSearchInput();

    }

    /**
     * 显示搜索历史
     */
    private void showHistory(boolean show) {
        // Showing history hides the result list and both error views and reloads the history tags;
        // hiding it only swaps the two containers and leaves the error views as they are.
        showingHistory = show;
        if (show) {
            mRefresh.setVisibility(View.GONE);
            mSvHistory.setVisibility(View.VISIBLE);
            mTvError.setVisibility(View.GONE);
            mIvError.setVisibility(View.GONE);
            loadHistory();
        } else {
            mSvHistory.setVisibility(View.GONE);
            mRefresh.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 清空输入框并弹出软键盘
     */
    private void resetSearchInput() {
        // Focus is requested and the window's soft input mode set to visible so the keyboard comes
        // up for a new query.
        mEtSearch.setText("");
        mEtSearch.setFocusable(true);
        mEtSearch.setFocusableInTouchMode(true);
        mEtSearch.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    private void renderHotTags() {
        // Tags are always read back from the "art_hot_tag" cache, so the startup path and the
        // network reply in fetchHotTags draw them the same way.
        if (!TextUtils.isEmpty(AppPrefs.getInstance().getCache("art_hot_tag"))) {
            final ArtHotEntity hotTags = JSON.parseObject(AppPrefs.getInstance().getCache("art_hot_tag"), ArtHotEntity.class);
            tagAdapter = new TagAdapter<ArtHotEntity.DataBean>(hotTags.getData()) {
                @Override
                public View getView(FlowLayout parent, int position, ArtHotEntity.DataBean hotTag) {
                    TextView view = (TextView) LayoutInflater.from(SearchArtActivity.this).inflate(R.layout.item_search_history, mTfHistory, false);
                    view.setText(hotTag.getName());
                    // Tags whose flag is "1" get the end_color highlight; all others use c666666.
                    if ("1".equals(hotTag.getFlag())) {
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
                    // Tapping a hot tag puts its name into the input and searches for it.
                    keyword = hotTags.getData().get(position).getName();
                    mEtSearch.setText(keyword);
                    search();
                    return false;
                }
            });
            mTfHot.setAdapter(tagAdapter);
        }
    }

    /**
     * 保存搜索关键字
     */
    private void saveKeyword() {
        // An existing copy is removed before appending, so each keyword is stored once with the
        // newest at the end; e.g. [a, b] becomes [b, a] after searching a.
        List<String> historys = AppPrefs.getInstance().getSearchHistory();
        if (historys.contains(keyword))
            historys.remove(keyword);
        historys.add(keyword);
        AppPrefs.getInstance().saveSearchHistory(historys);
    }

    /**
     * 搜索
     */
    private void search() {
        // An empty keyword only shows a toast. Otherwise the order is: switch to results, record
        // the keyword, drop the keyboard, then request page 1 through onRefresh.
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.showToast("请输入搜索内容");
            return;
        }
        showHistory(false);
        saveKeyword();
        hideKeyboard();
        onRefresh();
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        // The keyboard is hidden through the focused view's window token; when no view has focus,
        // nothing is hidden.
        if (inputMethodManager != null) {
            View tv = getCurrentFocus();
            if (tv != null) {
                inputMethodManager.hideSoftInputFromWindow(tv.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                mEtSearch.clearFocus();
            }
        }
    }


    @OnClick({R.id.tv_search, R.id.ll_clear})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                search();
                break;
            case R.id.ll_clear:
                // After the stored history is replaced with null, loadHistory rereads storage to
                // redraw the panel.
                AppPrefs.getInstance().saveSearchHistory((List<String>) null);
                loadHistory();
                break;
        }
    }

    /**
     * 加载搜索历史
     */
    private void loadHistory() {
        final List<String> history = AppPrefs.getInstance().getSearchHistory();
        // History is stored oldest first, so reversing shows the latest keyword first; the click
        // listener indexes this reversed list, e.g. stored [b, a] shows a, b and tapping position
        // 0 searches a.
        Collections.reverse(history);
        // With no entries both the clear row and the tag area are hidden.
        if (history.size() == 0) {
            mRlClear.setVisibility(View.GONE);
            mTfHistory.setVisibility(View.GONE);
        } else {
            mRlClear.setVisibility(View.VISIBLE);
            mTfHistory.setVisibility(View.VISIBLE);
            tagAdapter = new TagAdapter<String>(history) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView view = (TextView) LayoutInflater.from(SearchArtActivity.this).inflate(R.layout.item_search_history, mTfHistory, false);
                    view.setText(s);
                    return view;
                }
            };
            mTfHistory.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    keyword = history.get(position);
                    mEtSearch.setText(keyword);
                    search();
                    return false;
                }
            });
            mTfHistory.setAdapter(tagAdapter);
        }
    }

    @Override
    public void onRefresh() {
        // Also the swipe-to-refresh callback, so a pull reloads page 1 of the current keyword. It
        // resets paging, bumps refreshCount to invalidate pending replies, and fixes
        // searchedKeyword for every page of this search.
        LoadingFooterHelper.setState(mRecycleview, LoadingFooter.LoadingState.Normal);
        page = 1;
        hasMore = true;
        refreshCount++;
        searchedKeyword = keyword;
        fetchSearchResults();
    }

    public void loadNextPage() {
        fetchSearchResults();
    }

    /**
     * 获取热搜标签
     */
    private void fetchHotTags() {
        params = new HashMap<>();
        TaobaoApi.applySchedulers(TaobaoApi.getBackupApiService().getArticleHotTags(MyApp.signParams(params)))
                .subscribe(new BaseObserver<ArtHotEntity>(mRefresh) {
                    @Override
                    public void onSuccess(ArtHotEntity artHotEntity) {
                        AppPrefs.getInstance().putCache("art_hot_tag", artHotEntity);
                        renderHotTags();
                    }

                    @Override
                    public void onError(Throwable t) {

                    }


                });
    }

    /**
     * 搜索文章结果
     */
    private void fetchSearchResults() {
        params = new HashMap<>();
        // Pages send searchedKeyword, not keyword, so editing the box does not mix a new query
        // into a list already shown.
        params.put("key", searchedKeyword);
        params.put("page", page);
        // page and refreshCount are copied because the fields can change before the reply; e.g. a
        // reply sent as refresh 1 that lands after a new search raised the count to 2 is dropped.
        final int requestPage = page, requestRefresh = refreshCount;
        params.put("pageSize", 10);
        // userId is sent only when a user is logged in.
        if (AppPrefs.getInstance().isLoggedIn()) {
            params.put("userId", AppPrefs.getInstance().getUserInfo().getResults().getUid());
        }
        mRefresh.setVisibility(View.VISIBLE);
        mRefresh.setRefreshing(true);
        TaobaoApi.applySchedulers(TaobaoApi.getBackupApiService().searchArticles(MyApp.signParams(params)))
                .subscribe(new BaseObserver<SearchArtEntity>(mRefresh) {
                    @Override
                    public void onSuccess(SearchArtEntity entity) {
                        if (requestRefresh != refreshCount)
                            return;
                        // A null article list leaves the screen unchanged.
                        if (entity.getArticleData() != null) {
                            // Page 1 replaces the list and scrolls to the top; later pages append.
                            if (requestPage == 1) {
                                articles.clear();
                                mRecycleview.scrollToPosition(0);
                            }
                            // An empty first page shows the not-found message and still notifies
                            // the adapter so the cleared list is redrawn.
                            if (requestPage == 1 && entity.getArticleData().size() == 0) {
                                mTvError.setVisibility(View.VISIBLE);
                                mIvError.setVisibility(View.VISIBLE);
                                mTvError.setText("搜索内容不存在");
                                mIvError.setBackgroundResource(R.mipmap.zanwushuju);
                                adapter.notifyDataSetChanged();
                            } else {
                                articles.addAll(entity.getArticleData());
                                adapter.notifyDataSetChanged();
                                LoadingFooterHelper.setState(mRecycleview, LoadingFooter.LoadingState.Normal);
                                // Fewer than 10 rows marks the last page: e.g. 7 results end
                                // paging and show the end footer, while exactly 10 allow one more
                                // request.
                                if (entity.getArticleData().size() < 10) {
                                    hasMore = false;
                                    LoadingFooterHelper.setState(SearchArtActivity.this, mRecycleview, 16, LoadingFooter.LoadingState.TheEnd, null);
                                }
                                mTvError.setVisibility(View.GONE);
                                mIvError.setVisibility(View.GONE);
                            }


                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (requestRefresh != refreshCount)
                            return;
                        try {
                            //加载失败
                            mRefresh.setRefreshing(false);
                            // A failed first page goes to the BaseObserver handler; a failed later
                            // page rolls page back and shows a network error in the footer.
                            if (requestPage == 1) {
                                super.onError(t);
                            } else {
                                page--;
                                LoadingFooterHelper.setState(mRecycleview, LoadingFooter.LoadingState.NetWorkError);
                            }
                            // The error image and text appear only while the list is empty, so a
                            // failed later page keeps the loaded rows visible.
                            if (adapter.getItemCount() == 0) {
                                mTvError.setVisibility(View.VISIBLE);
                                mIvError.setVisibility(View.VISIBLE);
                                mTvError.setText("加载失败");
                                mIvError.setBackgroundResource(R.mipmap.jiazaishibai);
                            } else {
                                mTvError.setVisibility(View.GONE);
                                mIvError.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            // Any exception thrown while updating the views is caught and logged
                            // with the request's error.
                            Log.i("devlog", "devlog：" + t.toString());
                        }
                    }
                });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back from results returns to the history panel with an empty, focused input; back from
        // history closes the screen. Back is always consumed, and other keys return false without
        // reaching the superclass handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (showingHistory) {
                finish();
            } else {
                showHistory(true);
                resetSearchInput();
            }
            return true;
        }
        return false;
    }
}
