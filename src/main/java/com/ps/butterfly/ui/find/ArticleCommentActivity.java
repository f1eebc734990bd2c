/*
 * Shows one article's comments in a pull-to-refresh list loaded ten per page, and lets a logged-in
 * user like or unlike a comment and post a new one through an input dialog. onCreate binds the
 * views, takes the article id from the intent, builds the adapter in initComments and starts the
 * first load through onRefresh. Paging lives in page, hasMore and refreshCount. A swipe or a
 * successful post restarts at page 1 and bumps refreshCount, scrolling to the end advances page,
 * and replies from an earlier refresh are ignored. Every request rebuilds the shared params map
 * and sends it signed to the backup API service.
 */
package com.ps.butterfly.ui.find;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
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
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cundong.recyclerview.EndlessRecyclerOnScrollListener;
import com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.ps.butterfly.R;
import com.ps.butterfly.network.BaseObserver;
import com.ps.butterfly.network.TaobaoApi;
import com.ps.butterfly.network.model.ArtCommentEntity;
import com.ps.butterfly.network.model.BaseEntity;
import com.ps.butterfly.ui.base.AppPrefs;
import com.ps.butterfly.ui.base.GlideHelper;
import com.ps.butterfly.ui.base.MyApp;
import com.ps.butterfly.ui.person.LoginActivity;
import com.ps.butterfly.ui.share.CommentInputDialog;
import com.ps.butterfly.ui.share.LoadingDialog;
import com.ps.butterfly.widgets.control.weight.LoadingFooter;
import com.ps.butterfly.widgets.control.weight.LoadingFooterHelper;
import com.ps.butterfly.widgets.util.ActivityStack;
import com.ps.butterfly.widgets.util.AppUtils;
import com.ps.butterfly.widgets.util.StatusBarUtils;
import com.ps.butterfly.widgets.util.ToastUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArticleCommentActivity extends Activity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.ll_close) LinearLayout mLlClose;
    @BindView(R.id.tv_comment) TextView mTvComment;
    @BindView(R.id.ll_comment) LinearLayout mLlComment;
    @BindView(R.id.ll_send) LinearLayout mLlSend;
    @BindView(R.id.rl_main) RelativeLayout mRlMain;
    @BindView(R.id.ll_content) LinearLayout mLlContent;
    @BindView(R.id.rv_comment) RecyclerView mRvComment;
    @BindView(R.id.refresh) SwipeRefreshLayout mRefresh;
    @BindView(R.id.line1) View mLine1;
    @BindView(R.id.line) View mLine;
    @BindView(R.id.iv_error)
    ImageView mIvError;
    @BindView(R.id.tv_error)
    TextView mTvError;
    @BindView(R.id.tv_Retry)
    TextView mTvRetry;
    /**
     * Created on the first tap of tv_comment and reused until a post from it goes through.
     */
    CommentInputDialog commentDialog;
    LoadingDialog loadingDialog;
    /**
     * Replaced by a new map at the start of every request, so it only holds the latest request's
     * parameters.
     */
    Map<String, Object> params;
    ImmersionBar immersionBar;
    String articleId;
    List<ArtCommentEntity.DataBean> comments;
    CommonAdapter<ArtCommentEntity.DataBean> adapter;
    /**
     * One-based page to request next; the scroll listener raises it before loading, and onError
     * lowers it again when a later page fails.
     */
    int page = 1;
    /**
     * Turns false once a page returns fewer than ten comments; after that, scrolling to the end
     * only shows the end footer.
     */
    boolean hasMore = true;
    /**
     * Generation counter for refreshes. Example: page 3 of generation 1 is still loading when the
     * user pulls to refresh. refreshCount becomes 2 and page 1 is requested. When the page 3 reply
     * arrives, its captured value 1 differs from 2, so it is dropped instead of being appended to
     * the new list.
     */
    int refreshCount;
    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.article_comment_activity);
        ButterKnife.bind(this);
        // Sets the spinner colours and offset and shows it at once, so it is visible while the
        // first page loads.
        initRefreshLayout(mRefresh);
        mRefresh.setOnRefreshListener(this);
        mRefresh.setRefreshing(true);
        //初始化沉浸式
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            // immersionBar stays null when dark status-bar text is not supported, which also skips
            // the navigation bar colour below.
            immersionBar = ImmersionBar.with(this);
            immersionBar.statusBarDarkFont(true).init();
            immersionBar.fitsSystemWindows(true).init();
        }
        if (immersionBar != null && ImmersionBar.hasNavigationBar(this)) {
            immersionBar.navigationBarColor(R.color.white).init();
        }
        ActivityStack.getInstance().addActivity(this);
        // Null when the intent has no "data" extra.
        articleId = this.getIntent().getStringExtra("data");
        loadingDialog = new LoadingDialog(this);
        initRefreshLayout(mRefresh);
        mRefresh.setOnRefreshListener(this);
        mRefresh.setRefreshing(true);
        // Pushes content below a 50dp top area, adding the status bar height when
        // isNotImmersive() is false.
        if (AppUtils.isNotImmersive()) {
            AppUtils.setMargins2(mLlContent, 0, AppUtils.dpToPx(50.0F), 0, 0);
        } else {
            AppUtils.setMargins2(mLlContent, 0,  StatusBarUtils.getStatusBarHeight(this) + AppUtils.dpToPx(50.0F), 0, 0);
        }

        // Must come before onRefresh, because the load callback writes into comments and notifies
        // adapter.
        initComments();
        onRefresh();
    }
    private void initComments() {
        comments = new ArrayList<>();
        // The adapter reads directly from comments, so the load and like callbacks change that
        // list or its items and then call notifyDataSetChanged.
        adapter = new CommonAdapter<ArtCommentEntity.DataBean>(this, R.layout.item_article_comment, comments) {
            @Override protected void convert(ViewHolder holder, final ArtCommentEntity.DataBean item, final int position) {
                GlideHelper.with(ArticleCommentActivity.this).load(AppUtils.resolveUrl(item.getAvatar()))
                    .circleCrop()
                    .placeholder(R.mipmap.nv)
                    .into((ImageView) holder.getView(R.id.iv_head));
                holder.setText(R.id.tv_name, item.getName());
                holder.setText(R.id.tv_content, item.getContent());
                holder.setText(R.id.tv_time, item.getTime());
                holder.setText(R.id.tv_praise, item.getLikes());

                // Logged-out users always see the grey, unliked icon whatever is_like says;
                // logged-in users see the liked icon and colour only when is_like is exactly "1".
                if (!AppPrefs.getInstance().isLoggedIn()) {
                    holder.getView(R.id.iv_praise).setBackgroundResource(R.mipmap.thumbs_up_unchose);
                    ((TextView) holder.getView(R.id.tv_praise)).setTextColor(getResources().getColor(R.color.gray_normal));
                }else if("1".equals(item.getIs_like())){
                    ((TextView) holder.getView(R.id.tv_praise)).setTextColor(getResources().getColor(R.color.end_color));
                    holder.getView(R.id.iv_praise).setBackgroundResource(R.mipmap.thumbs_up_chose);
                } else {
                    holder.getView(R.id.iv_praise).setBackgroundResource(R.mipmap.thumbs_up_unchose);
                    ((TextView) holder.getView(R.id.tv_praise)).setTextColor(getResources().getColor(R.color.gray_normal));
                }
                // A new listener is set on every bind, so it acts on the item now shown in this
                // row; a tap while logged out opens the login screen instead.
                holder.getView(R.id.ll_praise).setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        if (AppPrefs.getInstance().isLoggedIn()) {
                            likeComment(item, position);
                        } else {
                            startActivity(new Intent(ArticleCommentActivity.this, LoginActivity.class));
                        }
                    }
                });
            }
        };
        mRvComment.setLayoutManager(createLayoutManager(true));
        mRvComment.setAdapter(adapter);
        // Wraps the comment adapter in a header-and-footer adapter and sets the wrapper on the
        // list, replacing the adapter set just above.
        setHeaderFooterAdapter(mRvComment, adapter);
        mRvComment.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override public void onLoadNextPage(View currentView) {
                super.onLoadNextPage(currentView);
                // Returns while a page is already loading, so repeated end-of-list scroll
                // callbacks do not request the same next page twice.
                if (LoadingFooterHelper.getState(mRvComment)
                    == LoadingFooter.LoadingState.Loading) return;
                if (hasMore) {
                    LoadingFooterHelper.setState(ArticleCommentActivity.this, mRvComment, 16,
                        LoadingFooter.LoadingState.Loading, null);
                    // Raised before the request because loadComments sends whatever page holds at
                    // call time.
                    page++;
                    loadMore();
                } else {
                    LoadingFooterHelper.setState(ArticleCommentActivity.this, mRvComment, 16,
                        LoadingFooter.LoadingState.TheEnd, null);
                }
            }
        });
    }
    /**
     * Restarts from page 1 with paging re-enabled; bumping refreshCount makes any reply still in
     * flight from before this call be ignored.
     */
    @Override public void onRefresh() {
        page = 1;
        hasMore = true;
        refreshCount++;
        loadComments();
    }

    /**
     * Sends type 1 to like or type 2 to unlike, chosen from the item's current is_like, and on
     * success updates the item in place rather than reloading. Example: likes "5" with is_like "1"
     * sends type 2, then sets is_like "0" and likes "4". With is_like "0" it sends type 1, then
     * sets "1" and "6".
     */
    private void likeComment(final ArtCommentEntity.DataBean item, final int position) {
        params = new HashMap<>();
        params.put("commentId", item.getId());
        // Reads the logged-in user's uid; the only caller checks isLoggedIn first.
        params.put("userId", AppPrefs.getInstance().getUserInfo().getResults().getUid());
        final boolean isLiked = "1".equals(item.getIs_like());
        if (isLiked) {
            params.put("type", 2);
        } else {
            params.put("type", 1);
        }
        TaobaoApi.applySchedulers(TaobaoApi.getBackupApiService()
            .praiseComment(MyApp.signParams(params)))
            .subscribe(new BaseObserver<BaseEntity>() {
                @Override public void onSuccess(BaseEntity result) {
                    // likes is held as a string and parsed here; a non-numeric value throws
                    // NumberFormatException.
                    int  likes =Integer.valueOf(item.getLikes());

                    if (isLiked) {
                        ToastUtils.showToast("取消点赞成功");
                        item.setIs_like("0");
                        likes--;
                        if (likes<0){
                            likes =0;
                        }
                    } else {
                        ToastUtils.showToast("点赞成功");
                        item.setIs_like("1");
                        likes++;
                    }
                    item.setLikes(likes+"");
                    adapter.notifyDataSetChanged();
                }
            });
    }

    /**
     * page has already been raised by the scroll listener, so this fetches the next page.
     */
    public void loadMore() {
        loadComments();
    }

    @OnClick({
        R.id.rl_main, R.id.ll_close, R.id.tv_comment, R.id.ll_send
    }) public void click(View view) {
        switch (view.getId()) {
            case R.id.rl_main:
            case R.id.ll_close:
                finish();
                break;
            case R.id.tv_comment:
                if (commentDialog == null) {
                    commentDialog =
                        new CommentInputDialog(ArticleCommentActivity.this, new CommentInputDialog.CommentListener() {
                            // When logged in, the comment is posted and the dialog is dismissed
                            // and dropped, so the next tap builds a new one. Otherwise the login
                            // screen opens and the dialog is kept.
                            @Override public void submit(String comment) {
                                if (AppPrefs.getInstance().isLoggedIn()) {
                                    submitComment(comment);
                                    commentDialog.dismiss();
                                    commentDialog = null;
                                } else {
                                    startActivity(new Intent(ArticleCommentActivity.this, LoginActivity.class));
                                }
                            }
                        });
                }
                commentDialog.show();
                break;
            case R.id.ll_send:
                ToastUtils.showToast("请输入评论内容");
                break;
        }
    }

    @Override public void finish() {
        super.finish();
        // Uses slide_out_down as both the entering and the exiting animation when the screen
        // closes.
        overridePendingTransition(R.anim.slide_out_down, R.anim.slide_out_down);
    }

    protected void setHeaderFooterAdapter(RecyclerView mRv, RecyclerView.Adapter adapter) {
        HeaderAndFooterRecyclerViewAdapter headerAndFooterAdapter =
            new HeaderAndFooterRecyclerViewAdapter(adapter);
        mRv.setAdapter(headerAndFooterAdapter);
    }

    protected void initRefreshLayout(SwipeRefreshLayout layout) {
        layout.setColorSchemeResources(R.color.end_color, R.color.start_color, R.color.orange,
            R.color.top_bar_normal_bg);
        // The spinner keeps a start offset of 0 and comes to rest 100 pixels from the top when
        // pulled.
        layout.setProgressViewOffset(false, 0, 100);
        layout.setRefreshing(true);
    }

    /**
     * Posts content under articleId with the user's uid and display name, adding the avatar only
     * when it is non-empty. On success it reloads from page 1, so the list is rebuilt from the
     * server.
     */
    private void submitComment(String content) {
        params = new HashMap<>();
        params.put("articleId", articleId);
        params.put("userId", AppPrefs.getInstance().getUserInfo().getResults().getUid());
        params.put("userName",AppUtils.getDisplayName( AppPrefs.getInstance().getUserInfo().getResults()));
        if (!TextUtils.isEmpty(AppUtils.getAvatarUrl())) {
            params.put("avatar", AppUtils.getAvatarUrl());

        }
        params.put("content", content);
        loadingDialog.show();
        TaobaoApi.applySchedulers(TaobaoApi.getBackupApiService().addArticleComment(MyApp.signParams(params))).subscribe(new BaseObserver<BaseEntity>(loadingDialog) {
            @Override public void onSuccess(BaseEntity result) {
                ToastUtils.showToast("评论提交成功");
                onRefresh();
            }
        });
    }
     /**
      * Requests the current page at ten per page, adding userId only for a logged-in user; only
      * logged-in users' rows show the like state.
      */
     private void loadComments() {
        params = new HashMap<>();
        params.put("articleId", articleId);
        params.put("page", page);
        // Captured now because page and refreshCount can change while the request is in flight;
        // the callbacks compare against these copies.
        final int requestPage = page, requestRefresh = refreshCount;
        params.put("pageSize", 10);
        if (AppPrefs.getInstance().isLoggedIn()){
            params.put("userId", AppPrefs.getInstance().getUserInfo().getResults().getUid());
        }
        TaobaoApi.applySchedulers(TaobaoApi.getBackupApiService().getArticleComments(MyApp.signParams(params))).subscribe(new BaseObserver(mRefresh) {
                @Override public void onSuccess(BaseEntity result) {
                    if (requestRefresh != refreshCount) return;
                    onCommentsLoaded((ArtCommentEntity) result);
                }

                public void onCommentsLoaded(ArtCommentEntity result) {
                    // Page 1 replaces the list; later pages append to it.
                    if (requestPage == 1) comments.clear();
                    comments.addAll(result.getData());
                    adapter.notifyDataSetChanged();
                    LoadingFooterHelper.setState(mRvComment, LoadingFooter.LoadingState.Normal);
                    // A short page marks the last one. Example: with 23 comments, pages 1 and 2
                    // return 10 each and page 3 returns 3, so hasMore turns false and the footer
                    // shows TheEnd. With exactly 20, page 3 returns 0 and ends the same way.
                    if (result.getData().size() < 10) {
                        hasMore = false;
                        LoadingFooterHelper.setState(mRvComment, LoadingFooter.LoadingState.TheEnd);
                    }
                    // An empty list shows the no-comments message and image; otherwise both are
                    // hidden.
                    if (adapter.getItemCount() == 0) {
                        mTvError.setVisibility(View.VISIBLE);
                        mIvError.setVisibility(View.VISIBLE);
                        mTvError.setText("暂无评论");
                        mIvError.setBackgroundResource(R.mipmap.zanweishoucang);
                    } else {
                        mTvError.setVisibility(View.GONE);
                        mIvError.setVisibility(View.GONE);
                    }
                }

                // A failed first page shows the load-failed message and image after the observer's
                // default handling. A failed later page lowers page again, so the next scroll
                // retries that page, and sets the footer to NetWorkError. Any exception while
                // doing this is logged under the tag "dev" rather than thrown.
                @Override public void onError(Throwable throwable) {
                    if (requestRefresh != refreshCount) return;
                    try {
                        if (requestPage == 1) {
                            super.onError(throwable);
                            mTvError.setVisibility(View.VISIBLE);
                            mIvError.setVisibility(View.VISIBLE);
                            mTvError.setText("加载失败");
                            mIvError.setBackgroundResource(R.mipmap.jiazaishibai);
                        } else {
                            page--;
                            LoadingFooterHelper.setState(mRvComment, LoadingFooter.LoadingState.NetWorkError);
                        }
                    }catch (Exception e){
                        Log.i("dev", "dev："+throwable.toString());
                    }

                }
            });
    }
    /**
     * Vertical layout manager whose vertical scrolling is fixed by canScroll; false would stop the
     * list from scrolling.
     */
    public LinearLayoutManager createLayoutManager(final boolean canScroll) {
        return new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override public boolean canScrollVertically() {
                return canScroll;
            }
        };
    }
}
