/*
 * Shows the logged-in user's collected articles as a paged list, with a header row of followed
 * users above it. `onRefresh` (also run on every resume) and `loadData` request data only when
 * logged in; otherwise they show a login button or open the login screen. `loadData2` fetches a
 * page of collections and, on page 1, the follow list. The first page is cached under "find_mine"
 * and restored when a first-page request fails. A `refreshCount` generation counter discards
 * responses from superseded requests.
 */
package com.ps.butterfly.ui.find;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cundong.recyclerview.RecyclerViewUtils;
import com.ps.butterfly.R;
import com.ps.butterfly.network.BaseObserver;
import com.ps.butterfly.network.TaobaoApi;
import com.ps.butterfly.network.model.BaseEntity;
import com.ps.butterfly.network.model.FindMineEntity;
import com.ps.butterfly.ui.base.AppPrefs;
import com.ps.butterfly.ui.base.BaseListFragment;
import com.ps.butterfly.ui.base.GlideHelper;
import com.ps.butterfly.ui.base.MyApp;
import com.ps.butterfly.ui.person.LoginActivity;
import com.ps.butterfly.widgets.control.ShapedImageView;
import com.ps.butterfly.widgets.control.weight.LoadingFooter;
import com.ps.butterfly.widgets.control.weight.LoadingFooterHelper;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FindMineFragment extends BaseListFragment<FindMineEntity.CollectDataBean> {
    /**
     * Followed users displayed in the horizontal header list; it is filled only from page-1
     * responses or the cache.
     */
    List<FindMineEntity.FollowDataBean> followList;
    RecyclerView followRecycler;
    TextView emptyFollowText;
    CommonAdapter<FindMineEntity.FollowDataBean> followAdapter;
    /**
     * Refresh generation counter compared against each response's captured copy, as in the search
     * list.
     */
    int refreshCount;

    @Override
    protected void initData() {
        items = new ArrayList<FindMineEntity.CollectDataBean>();
        // Collection rows: the avatar and nickname open the publisher's homepage, while a row tap
        // is handled in `onItemClick`.
        adapter = new CommonAdapter<FindMineEntity.CollectDataBean>(getContext(), R.layout.item_find_collection, items) {
            @Override
            protected void convert(ViewHolder holder, final FindMineEntity.CollectDataBean collectDataBean, int position) {
                GlideHelper.with(FindMineFragment.this.getContext())
                        .load(collectDataBean.getImg())
                        .into((ShapedImageView) holder.getView(R.id.iv_img));
                loadAvatar((ImageView) holder.getView(R.id.iv_head), collectDataBean.getAvatar());
                holder.setText(R.id.tv_title, collectDataBean.getTitle());
                holder.setText(R.id.tv_nick, collectDataBean.getNick());
                holder.setText(R.id.tv_read, collectDataBean.getComments());
                holder.setText(R.id.tv_praise_num, collectDataBean.getCollects());
                holder.getView(R.id.iv_head).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(FindMineFragment.this.getContext(), HomepageActivity.class).putExtra("data", collectDataBean.getPublisher_id()));
                    }
                });
                holder.getView(R.id.tv_nick).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(FindMineFragment.this.getContext(), HomepageActivity.class).putExtra("data", collectDataBean.getPublisher_id()));
                    }
                });
            }
        };
        super.initData();
        // The header holds the follow strip and its empty-state text; being a header, it shifts
        // every collection row's adapter position by one.
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.item_find_mine, null, false);
        RecyclerViewUtils.setHeaderView(mRecyclerView, headView);
        followRecycler = (RecyclerView) headView.findViewById(R.id.rv_head);
        emptyFollowText = (TextView) headView.findViewById(R.id.tv_attention_non);
        followList = new ArrayList<FindMineEntity.FollowDataBean>();
        followAdapter = new CommonAdapter<FindMineEntity.FollowDataBean>(
                getContext(), R.layout.item_find_attentiont, followList) {
            @Override
            protected void convert(ViewHolder holder, final FindMineEntity.FollowDataBean dataBean, int position) {
                loadAvatar((ImageView) holder.getView(R.id.iv_head), dataBean.getAvatar());
                holder.setText(R.id.tv_nick, dataBean.getNick());
                holder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Follow entries pass their own id, not a publisher id, as the homepage
                        // "data" extra.
                        startActivity(new Intent(FindMineFragment.this.getContext(), HomepageActivity.class)
                                .putExtra("data", dataBean.getId()));
                    }
                });

            }
        };
        // The follow strip scrolls horizontally inside the vertical collection list.
        followRecycler.setLayoutManager(createHorizontalLayoutManager(true));
        followRecycler.setAdapter(followAdapter);
        // On this screen the retry button becomes a login button, because the only blocking state
        // handled here is being logged out.
        mTvRetry.setText("去登录");
        mTvRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goTo(LoginActivity.class);
            }
        });
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder vh, int position) {
        super.onItemClick(vh, position);
        // the list carries a header view, so positions are shifted by one
        startActivity(new Intent(getContext(), ArticleDetailActivity.class).putExtra("data", items.get(position - 1).getId()));
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // The counter is bumped even when logged out, so any in-flight response is discarded after
        // a logout.
        refreshCount++;
        if (AppPrefs.getInstance().isLoggedIn()) {
            loadData2();
            mTvRetry.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            // Logged out: the refresh spinner is stopped, since no request will end it, and the
            // list is replaced by the login button.
            mRefresh.setRefreshing(false);
            mRecyclerView.setVisibility(View.GONE);
            mTvRetry.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadData() {
        // Unlike `onRefresh`, a logged-out load navigates straight to the login screen.
        super.loadData();
        if (AppPrefs.getInstance().isLoggedIn()) {
            loadData2();
        } else {
            goTo(LoginActivity.class);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume picks up login changes and collections edited on other
        // screens.
        onRefresh();
    }

    private void loadData2() {
        params = new HashMap<>();
        params.put("page", currentPage);
        // The page and generation are captured for the asynchronous callbacks; `currentPage` may
        // move before they run.
        final int requestPage = currentPage, requestRefresh = refreshCount;
        params.put("pageSize", 10);
        // `userId` is read unconditionally, so this must only run after an `isLoggedIn` check, as
        // both callers do.
        params.put("userId", AppPrefs.getInstance().getUserInfo().getResults().getUid());
        TaobaoApi.applySchedulers(TaobaoApi.getBackupApiService().getFindMine(MyApp.signParams(params)))
                .subscribe(new BaseObserver(mRefresh) {
                    @Override
                    public void onSuccess(BaseEntity data) {
                        // Stale responses from an earlier refresh are ignored entirely.
                        if (requestRefresh != refreshCount) {
                            return;
                        }
                        handleResult((FindMineEntity) data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (requestRefresh != refreshCount) {
                            return;
                        }
                        try {
                            // After the base error handling, the last cached first page, if any,
                            // refills both the follow strip and the collection list so the screen
                            // isn't blank offline.
                            if (requestPage == 1) {
                                super.onError(e);
                                // fall back to the cached first page
                                String findMine = AppPrefs.getInstance().getCache("find_mine");
                                if (!TextUtils.isEmpty(findMine)) {
                                    FindMineEntity entity = JSON.parseObject(findMine, FindMineEntity.class);
                                    followList.clear();
                                    followList.addAll(entity.getFollowData());
                                    followAdapter.notifyDataSetChanged();

                                    items.clear();
                                    items.addAll(entity.getCollectData());
                                    adapter.notifyDataSetChanged();
                                    LoadingFooterHelper.setState(mRecyclerView, LoadingFooter.LoadingState.Normal);
                                }
                            } else {
                                // A failed later page steps `currentPage` back by one and flags
                                // the footer with a network error, keeping existing rows.
                                currentPage--;
                                LoadingFooterHelper.setState(mRecyclerView, LoadingFooter.LoadingState.NetWorkError);
                            }
                        } catch (Exception e1) {
                            Log.i("dev", "dev：" + e.toString());
                        }
                    }

                    public void handleResult(FindMineEntity data) {
                        // Only page 1 carries the follow list used here; it replaces the previous
                        // follows, and the whole response is cached as the offline fallback.
                        if (requestPage == 1) {
                            followList.clear();
                            followList.addAll(data.getFollowData());
                            followAdapter.notifyDataSetChanged();


                            items.clear();
                            AppPrefs.getInstance().putCache("find_mine", data);
                        }
                        // Later pages append to page 1's rows; page 1 appends to the list just
                        // cleared above.
                        items.addAll(data.getCollectData());
                        adapter.notifyDataSetChanged();
                        LoadingFooterHelper.setState(mRecyclerView, LoadingFooter.LoadingState.Normal);
                        // Visibility follows the adapter count after the update, so an empty
                        // follow list shows the "no follows" text.
                        if (followAdapter.getItemCount() == 0) {
                            followRecycler.setVisibility(View.GONE);
                            emptyFollowText.setVisibility(View.VISIBLE);
                        } else {
                            followRecycler.setVisibility(View.VISIBLE);
                            emptyFollowText.setVisibility(View.GONE);
                        }

                        // Fewer than 10 collections means no further pages: for example, 4 items
                        // sets `hasMore` to false and shows the end footer.
                        if (data.getCollectData().size() < 10) {
                            hasMore = false;
                            LoadingFooterHelper.setState(mRecyclerView, LoadingFooter.LoadingState.TheEnd);
                        }
                        // The "no collections" placeholder is checked after appending, so it only
                        // shows when the whole list is empty, not just this page.
                        if (adapter.getItemCount() == 0) {
                            mTvError.setText("暂无收藏");
                            mIvError.setBackgroundResource(R.mipmap.zanweishoucang);
                            mIvError.setVisibility(View.VISIBLE);
                            mTvError.setVisibility(View.VISIBLE);
                        } else {
                            mIvError.setVisibility(View.GONE);
                            mTvError.setVisibility(View.GONE);
                        }
                    }
                });
    }


}
