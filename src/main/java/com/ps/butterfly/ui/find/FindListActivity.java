/*
 * Shows a paged list of articles that match a search keyword passed in the launching intent,
 * loading 10 per page from the backup API service. `onRefresh` and `loadNextPage` both go through
 * `requestData`, which builds signed parameters and subscribes an observer. The observer drops any
 * response that belongs to an older refresh, then either fills the shared `items` list or shows
 * the footer or full-screen error state. Tapping a row opens the article detail, and tapping the
 * avatar or nickname opens the publisher's homepage.
 */
package com.ps.butterfly.ui.find;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.ps.butterfly.R;
import com.ps.butterfly.network.BaseObserver;
import com.ps.butterfly.network.TaobaoApi;
import com.ps.butterfly.network.model.BaseEntity;
import com.ps.butterfly.network.model.SearchArtEntity;
import com.ps.butterfly.ui.base.AppPrefs;
import com.ps.butterfly.ui.base.BaseListActivity;
import com.ps.butterfly.ui.base.GlideHelper;
import com.ps.butterfly.ui.base.MyApp;
import com.ps.butterfly.widgets.control.ShapedImageView;
import com.ps.butterfly.widgets.control.weight.LoadingFooter;
import com.ps.butterfly.widgets.control.weight.LoadingFooterHelper;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

public class FindListActivity extends BaseListActivity<SearchArtEntity.ArticleDataBean> {

    /**
     * Search keyword taken from the intent extra "title"; it is shown in the title bar and sent as
     * the "key" parameter on every request.
     */
    String title = "";
    /**
     * Refresh generation counter: each refresh bumps it, and each response compares its captured
     * copy against it to discard results from superseded requests.
     */
    int refreshCount;

    @Override
    protected String getPageName() {
        return "商品列表";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        title = getIntent().getStringExtra("title");
        mTitleBar.setVisibility(View.VISIBLE);
        mTitleBar.setTitle(title);
        items = new ArrayList<>();
        // Rows reuse the collection item layout; both the avatar and the nickname open
        // `HomepageActivity` with the publisher id in the "data" extra.
        adapter = new CommonAdapter<SearchArtEntity.ArticleDataBean>(this, R.layout.item_find_collection, items) {
            @Override
            protected void convert(ViewHolder holder, final SearchArtEntity.ArticleDataBean articleDataBean, int position) {
                loadAvatar((ImageView) holder.getView(R.id.iv_head), articleDataBean.getAvatar());
                GlideHelper.with(FindListActivity.this)
                        .load(articleDataBean.getImg())
                        .into((ShapedImageView) holder.getView(R.id.iv_img));
                holder.setText(R.id.tv_title, articleDataBean.getTitle());
                holder.setText(R.id.tv_nick, articleDataBean.getNick());
                holder.setText(R.id.tv_read, articleDataBean.getComments());
                holder.setText(R.id.tv_praise_num, articleDataBean.getCollects());
                holder.getView(R.id.iv_head).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(FindListActivity.this, HomepageActivity.class).putExtra("data", articleDataBean.getPublisher_id()));
                    }
                });
                holder.getView(R.id.tv_nick).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(FindListActivity.this, HomepageActivity.class).putExtra("data", articleDataBean.getPublisher_id()));
                    }
                });
            }
        };
        // `items` and `adapter` are assigned before the base setup runs, and the first refresh
        // starts only after it.
        super.initData(savedInstanceState);
        onRefresh();
        mTvRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder vh, int position) {
        super.onItemClick(vh, position);
        // This list has no header view, so the adapter position indexes `items` directly.
        startActivity(new Intent(this, ArticleDetailActivity.class).putExtra("data", items.get(position).getId()));
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Example: two quick refreshes capture 1 and 2; when the first response arrives,
        // `refreshCount` is already 2, so it is ignored.
        refreshCount++;
        requestData();
    }

    @Override
    public void loadNextPage() {
        super.loadNextPage();
        requestData();
    }

    private void requestData() {
        params = new HashMap<>();
        params.put("key", title);
        params.put("page", currentPage);
        // The page and refresh generation are captured now, because `currentPage` and
        // `refreshCount` may change before the asynchronous response arrives.
        final int requestPage = currentPage, requestRefresh = refreshCount;
        // The page size of 10 is also the threshold `handleResult` uses to detect the last page.
        params.put("pageSize", 10);
        // `userId` is optional here: anonymous users can still search.
        if (AppPrefs.getInstance().isLoggedIn()) {
            params.put("userId", AppPrefs.getInstance().getUserInfo().getResults().getUid());
        }
        TaobaoApi.applySchedulers(TaobaoApi.getBackupApiService().searchArticles(MyApp.signParams(params)))
                .subscribe(new BaseObserver(mRefresh) {
                    @Override
                    public void onSuccess(BaseEntity data) {
                        // A response from an older refresh is dropped so it cannot overwrite or
                        // append to the current list.
                        if (requestRefresh != refreshCount)
                            return;
                        handleResult((SearchArtEntity) data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (requestRefresh != refreshCount)
                            return;
                        try {
                            mRefresh.setRefreshing(false);
                            // A first-page failure goes to the base observer's error handling; a
                            // later page instead steps `currentPage` back by one and marks only
                            // the footer as a network error, keeping loaded rows.
                            if (requestPage == 1)
                                super.onError(e);
                            else {
                                currentPage--;
                                LoadingFooterHelper.setState(mRecyclerView, LoadingFooter.LoadingState.NetWorkError);
                            }
                            // The full-screen "load failed" view appears only when nothing is
                            // displayed; otherwise it is hidden so existing rows stay visible.
                            if (adapter.getItemCount() == 0) {
                                mTvError.setVisibility(View.VISIBLE);
                                mIvError.setVisibility(View.VISIBLE);
                                mTvError.setText("加载失败");
                                mIvError.setBackgroundResource(R.mipmap.jiazaishibai);
                            } else {
                                mTvError.setVisibility(View.GONE);
                                mIvError.setVisibility(View.GONE);
                            }
                        } catch (Exception e1) {
                            Log.i("dev", "dev：" + e.toString());
                        }
                    }

                    public void handleResult(SearchArtEntity data) {
                        // A null article list leaves the current rows and footer untouched.
                        if (data.getArticleData() == null)
                            return;
                        // Page 1 replaces the list, and the view jumps to the top so a new result
                        // set isn't shown mid-scroll.
                        if (requestPage == 1) {
                            items.clear();
                            mRecyclerView.scrollToPosition(0);
                        }
                        // An empty first page shows the "no data" placeholder; the adapter is
                        // still notified because `items` was just cleared.
                        if (requestPage == 1 && data.getArticleData().size() == 0) {
                            mTvError.setVisibility(View.VISIBLE);
                            mIvError.setVisibility(View.VISIBLE);
                            mTvError.setText("暂无数据");
                            mIvError.setBackgroundResource(R.mipmap.zanwushuju);
                            adapter.notifyDataSetChanged();
                        } else {
                            items.addAll(data.getArticleData());
                            adapter.notifyDataSetChanged();
                            LoadingFooterHelper.setState(mRecyclerView, LoadingFooter.LoadingState.Normal);
                            // A short page ends paging. Example: page 3 returns 7 articles, 7 <
                            // 10, so `hasMore` becomes false and the footer shows the end state.
                            if (data.getArticleData().size() < 10) {
                                hasMore = false;
                                LoadingFooterHelper.setState(mRecyclerView, LoadingFooter.LoadingState.TheEnd);
                            }
                            mTvError.setVisibility(View.GONE);
                            mIvError.setVisibility(View.GONE);
                        }
                    }

                });
    }

}
