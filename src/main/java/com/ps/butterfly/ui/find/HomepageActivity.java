/*
 * Shows one publisher's profile page: a header with avatar, nickname, introduction, counters and a
 * follow button, above a paged list of that publisher's articles. initData builds the list
 * adapter, starts the first refresh and then attaches the header. onRefresh and loadNextPage both
 * send requestHomeInfo, which tags each request with its page and the refresh generation in
 * refreshCount, so replies from an older refresh are dropped. A page-1 reply fills the header,
 * sets isFollowed and replaces the list, and later pages are appended. toggleFollow flips
 * isFollowed on the server and in the button, with isFollowing blocking overlapping requests.
 */
package com.ps.butterfly.ui.find;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.cundong.recyclerview.RecyclerViewUtils;
import com.ps.butterfly.R;
import com.ps.butterfly.network.BaseObserver;
import com.ps.butterfly.network.TaobaoApi;
import com.ps.butterfly.network.model.BaseEntity;
import com.ps.butterfly.network.model.HomeInfoEntity;
import com.ps.butterfly.ui.base.AppPrefs;
import com.ps.butterfly.ui.base.BaseListActivity;
import com.ps.butterfly.ui.base.GlideHelper;
import com.ps.butterfly.ui.base.MyApp;
import com.ps.butterfly.ui.person.LoginActivity;
import com.ps.butterfly.widgets.control.weight.LoadingFooter;
import com.ps.butterfly.widgets.control.weight.LoadingFooterHelper;
import com.ps.butterfly.widgets.util.AppUtils;
import com.ps.butterfly.widgets.util.ToastUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

public class HomepageActivity extends BaseListActivity<HomeInfoEntity.ArticleDataBean> {

    /**
     * Read from the "data" extra; sent as releaseId when following and as publisherId when loading
     * the page. A missing extra leaves it null, and null is put into the params unchanged.
     */
    String publisherId;

    ImageView avatarView;
    TextView nickView;
    TextView signView;
    TextView attentionView;
    TextView commentView;       // 评论
    TextView lookView;          // 看
    TextView praiseView;        // 点赞
    TextView collectView;       // 收藏
    LinearLayout numLayout;

    /**
     * isFollowing is true only while a follow or unfollow request is pending. isFollowed mirrors
     * the server state from the last page-1 reply or the last successful toggle.
     */
    boolean isFollowing = false;
    boolean isFollowed = false;
    /**
     * Refresh generation. Each request captures it when sent; a reply whose captured value differs
     * is ignored. For example, if two refreshes are started, the first captures 1 and the second
     * 2, so the first reply is discarded when it arrives.
     */
    int refreshCount;

    @Override
    protected String getPageName() {
        return "个人主页";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        publisherId = getIntent().getStringExtra("data");
        items = new ArrayList<>();
        mTitleBar.setLineVisibility(View.GONE);
        // items and adapter are created before the first request is sent, because the reply
        // handler clears, fills and notifies both.
        adapter = new CommonAdapter<HomeInfoEntity.ArticleDataBean>(this, R.layout.item_find_collection, items) {
            @Override
            protected void convert(ViewHolder holder, final HomeInfoEntity.ArticleDataBean articleDataBean, int position) {
                // Every row shows the time block and hides the info block, so this layout displays
                // date and read count only.
                holder.getView(R.id.ll_time).setVisibility(View.VISIBLE);
                holder.getView(R.id.ll_info).setVisibility(View.GONE);
                GlideHelper.with(HomepageActivity.this)
                        .load(articleDataBean.getImg())
                        .placeholder(R.mipmap.default_image)
                        .transition(new DrawableTransitionOptions().crossFade())
                        .centerCrop()
                        .into((ImageView) holder.getView(R.id.iv_img));
                holder.setText(R.id.tv_title, articleDataBean.getTitle());
                // Appending "" turns the read count into text before it is passed to setText.
                holder.setText(R.id.tv_read_num, articleDataBean.getSees() + "");
                holder.setText(R.id.tv_time, articleDataBean.getTime());
            }
        };
        super.initData(savedInstanceState);
        onRefresh();

        // The header is looked up after onRefresh has sent the request; its views are read only
        // inside the reply callback.
        View headView = LayoutInflater.from(this).inflate(R.layout.item_homepage_head, null, false);
        // The header takes adapter position 0, so article positions are shifted by one (see
        // onItemClick).
        RecyclerViewUtils.setHeaderView(mRecyclerView, headView);

        avatarView = (ImageView) headView.findViewById(R.id.iv_head);
        nickView = (TextView) headView.findViewById(R.id.tv_nick);
        numLayout = (LinearLayout) headView.findViewById(R.id.ll_num);
        signView = (TextView) headView.findViewById(R.id.tv_sign);
        attentionView = (TextView) headView.findViewById(R.id.tv_attention);
        commentView = (TextView) headView.findViewById(R.id.tv_comment);
        lookView = (TextView) headView.findViewById(R.id.tv_look);
        praiseView = (TextView) headView.findViewById(R.id.tv_praise);
        collectView = (TextView) headView.findViewById(R.id.tv_collect);

        mTvRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });

        attentionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Following needs the logged-in user's id and name, so a logged-out user is sent
                // to the login screen instead.
                if (AppPrefs.getInstance().isLoggedIn()) {
                    toggleFollow();
                } else {
                    goTo(LoginActivity.class);
                }
            }
        });
    }

    private void toggleFollow() {
        // A second tap while a request is pending does nothing; the flag is cleared on success and
        // on both failure paths.
        if (!isFollowing) {                                                                 // 为了避免重复申请，先定义一个标志位
            isFollowing = true;

            params = new HashMap<>();
            params.put("releaseId", publisherId);
            params.put("userId", AppPrefs.getInstance().getUserInfo().getResults().getUid());
            params.put("userName", AppUtils.getDisplayName(AppPrefs.getInstance().getUserInfo().getResults()));
            // The request type depends on the current state: already followed sends 2 (unfollow),
            // otherwise 1 (follow).
            if (isFollowed) {
                params.put("type", 2);      // 1 关注 2 取消关注
            } else {
                params.put("type", 1);
            }
            TaobaoApi.applySchedulers(TaobaoApi.getBackupApiService().followUser(MyApp.signParams(params)))
                    .subscribe(new BaseObserver<BaseEntity>() {

                        @Override
                        public void onSuccess(BaseEntity entity) {
                            // isFollowed still holds the state from before the request here, so
                            // each branch shows the opposite state; it is flipped only after the
                            // button is updated.
                            if (isFollowed) {
                                attentionView.setText("+ 关注");
                                ToastUtils.showToast("取消关注成功");
                                attentionView.setTextColor(getResources().getColor(R.color.end_color));
                                attentionView.setBackgroundResource(R.drawable.homepage_att_no_bg);
                            } else {
                                attentionView.setText("已关注");
                                ToastUtils.showToast("关注成功");
                                attentionView.setBackgroundResource(R.drawable.homepage_att_bg);
                                attentionView.setTextColor(getResources().getColor(R.color.white));
                            }
                            isFollowed = !isFollowed;
                            isFollowing = false;
                        }

                        @Override
                        public void showError(BaseEntity entity) {
                            // On failure only the pending flag is cleared; isFollowed and the
                            // button keep their old state, so the user can tap again.
                            super.showError(entity);
                            isFollowing = false;
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            isFollowing = false;
                        }
                    });
        }
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, int position) {
        super.onItemClick(holder, position);
        // Subtracting one skips the header row: tapping position 1 opens items.get(0).
        startActivity(new Intent(this, ArticleDetailActivity.class)
                .putExtra("data", items.get(position - 1).getId()));
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // The counter is bumped before the request is built, so the new request captures the new
        // generation and replies to older ones are dropped.
        refreshCount++;
        requestHomeInfo();
    }

    @Override
    public void loadNextPage() {
        super.loadNextPage();
        requestHomeInfo();
    }

    /**
     * requestPage and requestRefresh are copied into finals when the request is sent, because
     * currentPage and refreshCount can change before the reply arrives.
     */
    private void requestHomeInfo() {
        params = new HashMap<>();
        params.put("publisherId", publisherId);             // 发布者id
        params.put("page", currentPage);                    // 当前页
        final int requestPage = currentPage, requestRefresh = refreshCount;
        params.put("pageSize", 10);                         // 每页数量
        // userId is added only when logged in; when logged out, the reply's follow flag is ignored
        // anyway.
        if (AppPrefs.getInstance().isLoggedIn()) {
            params.put("userId", AppPrefs.getInstance().getUserInfo().getResults().getUid());
        }

        TaobaoApi.applySchedulers(TaobaoApi.getBackupApiService().getHomepageInfo(MyApp.signParams(params)))
                .subscribe(new BaseObserver(mRefresh) {

                    @Override
                    public void onSuccess(BaseEntity e) {
                        // Stale reply from an earlier refresh: nothing is changed.
                        if (requestRefresh != refreshCount) {
                            return;
                        }
                        HomeInfoEntity entity = (HomeInfoEntity) e;

                        // Only a page-1 reply touches the header. It clears the list before
                        // appending, so a refresh replaces the old articles rather than adding to
                        // them.
                        if (requestPage == 1) {
                            HomeInfoEntity.PublisherInfoBean publisherInfoBean = entity.getPublisherInfo();
                            loadImage(avatarView, publisherInfoBean.getAvatar());
                            nickView.setText(publisherInfoBean.getNick());
                            numLayout.setVisibility(View.VISIBLE);
                            signView.setText(publisherInfoBean.getIntroduction());
                            // A logged-out user always sees the unfollowed state. Otherwise only
                            // the exact string "1" counts as followed; any other value, including
                            // null, shows unfollowed.
                            if (!AppPrefs.getInstance().isLoggedIn()) {
                                attentionView.setText("+ 关注");
                                attentionView.setTextColor(getResources().getColor(R.color.end_color));
                                attentionView.setBackgroundResource(R.drawable.homepage_att_no_bg);
                                isFollowed = false;
                            } else if ("1".equals(publisherInfoBean.getIsFollow())) {
                                attentionView.setText("已关注");
                                attentionView.setBackgroundResource(R.drawable.homepage_att_bg);
                                attentionView.setTextColor(getResources().getColor(R.color.white));
                                isFollowed = true;
                            } else {
                                attentionView.setText("+ 关注");
                                attentionView.setTextColor(getResources().getColor(R.color.end_color));
                                attentionView.setBackgroundResource(R.drawable.homepage_att_no_bg);
                                isFollowed = false;
                            }
                            commentView.setText(entity.getTotal());
                            lookView.setText(entity.getSees());
                            praiseView.setText(entity.getLikes());
                            collectView.setText(entity.getCollects());

                            items.clear();
                        }

                        items.addAll(entity.getArticleData());
                        adapter.notifyDataSetChanged();
                        LoadingFooterHelper.setState(mRecyclerView, LoadingFooter.LoadingState.Normal);
                        // A page shorter than the requested size of 10 is taken as the last one.
                        // For example, 7 articles set hasMore to false and the footer to TheEnd.
                        // If the last page holds exactly 10, the next request returns fewer and
                        // ends it then.
                        if (entity.getArticleData().size() < 10) {                               // 无更多数据
                            hasMore = false;
                            LoadingFooterHelper.setState(mRecyclerView, LoadingFooter.LoadingState.TheEnd);
                        }
                        // The empty-state image and text appear only when the adapter reports no
                        // rows after this page was added.
                        if (adapter.getItemCount() == 0) {
                            mTvError.setVisibility(View.VISIBLE);
                            mIvError.setVisibility(View.VISIBLE);
                            mTvError.setText("暂无数据");
                            mIvError.setBackgroundResource(R.mipmap.zanwushuju);
                        } else {
                            mTvError.setVisibility(View.GONE);
                            mIvError.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (requestRefresh != refreshCount) {
                            return;
                        }
                        try {
                            // A failed first page shows the full-screen failure view. A failed
                            // later page moves currentPage back by one, so the next scroll retries
                            // the same page, and the footer shows a network error.
                            if (requestPage == 1) {
                                super.onError(e);
                                mTvError.setVisibility(View.VISIBLE);
                                mIvError.setVisibility(View.VISIBLE);
                                mTvError.setText("加载失败");
                                mIvError.setBackgroundResource(R.mipmap.jiazaishibai);
                            } else {
                                currentPage --;
                                LoadingFooterHelper.setState(mRecyclerView, LoadingFooter.LoadingState.NetWorkError);
                            }
                        } catch (Exception ex) {
                            // Any exception thrown while showing the error is caught here and
                            // logged, so it does not escape the observer.
                            Log.i("dev", "dev：" + e.toString());
                        }
                    }

                });
    }


}
