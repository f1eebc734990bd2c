/*
 * Shows one article and lets the user act on it. initData reads the article id from the "data"
 * extra, builds the recommendation strip and the retry action, then calls loadArticle. On success
 * fillArticle fills the header, the counters and the follow, like and collect states and the
 * recommendations, then loadDetailHtml renders the HTML body in a WebView whose page can call
 * goodsDetail. Follow, like and collect each need a login, ignore taps while their request runs,
 * and flip their local flag only on success. Sharing first asks for storage permission for QQ and
 * QZone, shares directly for other media, and copies the link when no medium is given.
 */
package com.ps.butterfly.ui.find;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.ps.butterfly.R;
import com.ps.butterfly.network.BaseObserver;
import com.ps.butterfly.network.TaobaoApi;
import com.ps.butterfly.network.model.ArtDetailEntity;
import com.ps.butterfly.network.model.BaseEntity;
import com.ps.butterfly.ui.base.AppPrefs;
import com.ps.butterfly.ui.base.BaseActivity;
import com.ps.butterfly.ui.base.GlideHelper;
import com.ps.butterfly.ui.base.MyApp;
import com.ps.butterfly.ui.person.LoginActivity;
import com.ps.butterfly.ui.share.ShareDialog;
import com.ps.butterfly.widgets.control.BaseTitleBar;
import com.ps.butterfly.widgets.control.ShapedImageView;
import com.ps.butterfly.widgets.util.AppUtils;
import com.ps.butterfly.widgets.util.PermissionHelper;
import com.ps.butterfly.widgets.util.ToastUtils;
import com.pure.share.ShareHelper;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 文章详情
 */
public class ArticleDetailActivity extends BaseActivity {

    @Override
    protected String getPageName() {
        return "文章详情";
    }

    @Override
    public int getLayoutId() {
        return R.layout.article_detail_activity;
    }

    /**
     * Every view below is injected by ButterKnife.bind in onCreate and stays null until that call
     * has run.
     */
    @BindView(R.id.tv_title) TextView mTvTitle;
    @BindView(R.id.iv_cover) ShapedImageView mIvCover;
    @BindView(R.id.tv_time) TextView mTvTime;
    @BindView(R.id.tv_nick) TextView mTvNick;
    @BindView(R.id.tv_attention) TextView mTvAttention;
    @BindView(R.id.webview) WebView mWebview;
    @BindView(R.id.iv_praise) ImageView mIvPraise;
    @BindView(R.id.tv_praise) TextView mTvPraise;
    @BindView(R.id.iv_collect) ImageView mIvCollect;
    @BindView(R.id.tv_collect) TextView mTvCollect;
    @BindView(R.id.iv_comment) ImageView mIvComment;
    @BindView(R.id.tv_comment) TextView mTvComment;
    /**
     * Shows the related goods count, taken from getGoodsCount in fillArticle.
     */
    @BindView(R.id.tv_same_num) TextView mTvSameNum;
    @BindView(R.id.rv_article) RecyclerView mRvArticle;
    @BindView(R.id.titleBar) BaseTitleBar mTitleBar;
    @BindView(R.id.iv_error) ImageView mIvError;
    @BindView(R.id.tv_error) TextView mTvError;
    @BindView(R.id.tv_Retry) TextView mTvRetry;
    @BindView(R.id.ll_bottom) LinearLayout mLlBottom;
    /**
     * Holds the article content. onError hides it and shows the error image, text and retry views,
     * and fillArticle reverses that.
     */
    @BindView(R.id.rl_content) RelativeLayout mRlContent;
    @BindView(R.id.fl_collect) FrameLayout mFlCollect;
    @BindView(R.id.fl_comment) FrameLayout mFlComment;
    @BindView(R.id.fl_praise) FrameLayout mFlPraise;
    @BindView(R.id.ll_same) LinearLayout mLlSame;
    @BindView(R.id.tv_same) TextView mTvSame;

    /**
     * Replaced in initData by the "data" extra. It is sent with the detail, like and collect
     * requests and passed on to the comment and same-goods screens.
     */
    String articleId = "";
    /**
     * The URL handed to every share target and copied to the clipboard when the dialog reports no
     * medium.
     */
    String shareUrl = "http://www.baidu.com";
    /**
     * Built on the first share click and reused for later clicks.
     */
    ShareDialog shareDialog;
    /**
     * Medium picked in the share dialog, kept in a field because shareArticle may run later, after
     * the asynchronous permission grant.
     */
    SHARE_MEDIA shareMedia;
    /**
     * Backing list of recommendAdapter. fillArticle appends to it and then calls
     * notifyDataSetChanged.
     */
    List<ArtDetailEntity.DataBean.RecommendDataBean> recommendList;
    CommonAdapter<ArtDetailEntity.DataBean.RecommendDataBean> recommendAdapter;
    /**
     * These three flags mirror server state. fillArticle sets them, only a successful toggle flips
     * them, and each decides which type value the next toggle request sends.
     */
    boolean praised = false;
    boolean collected = false;
    boolean attentionFollowed = false;
    /**
     * Each guard is set before its request and cleared in onSuccess, showError and onError alike,
     * so taps made while a request is pending are dropped.
     */
    boolean praiseInFlight = false;
    boolean collectInFlight = false;
    boolean attentionInFlight = false;
    /**
     * Stays null until the first successful load. The nick and share clicks check it, but
     * toggleAttention reads it directly and so expects a loaded article.
     */
    ArtDetailEntity.DataBean articleData;
    PermissionHelper permissionHelper;

    @Override
    protected void initData(Bundle bundle) {
        articleId = getIntent().getStringExtra("data");
        recommendList = new ArrayList<>();
        // PermissionHelper reports each granted permission through onGranted, which is routed to
        // onPermissionGranted.
        permissionHelper = new PermissionHelper(this, new PermissionHelper.PermissionListener() {
            @Override
            public void onGranted(String permission) {
                onPermissionGranted(permission);
            }
        });
        // The adapter holds recommendList by reference, so appending to that list and notifying
        // the adapter refreshes the strip.
        recommendAdapter = new CommonAdapter<ArtDetailEntity.DataBean.RecommendDataBean>(this, R.layout.item_article_detail_more, recommendList) {
            @Override
            protected void convert(ViewHolder holder, ArtDetailEntity.DataBean.RecommendDataBean item, int position) {
                loadImage((ShapedImageView) holder.getView(R.id.iv_img), item.getImg());
                GlideHelper.with(ArticleDetailActivity.this).load(AppUtils.addHttpsPrefix(item.getImg())).transition(new DrawableTransitionOptions().crossFade()).into((ShapedImageView) holder.getView(R.id.iv_img));
                holder.setText(R.id.tv_title, item.getTitle());
            }
        };
        recommendAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A tap opens a new instance of this same activity for the tapped item's id,
                // stacked on top of this one rather than reloading it.
                startActivity(new Intent(ArticleDetailActivity.this, ArticleDetailActivity.class).putExtra
                        ("data", recommendList.get(position).getId()));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long clicks unconsumed.
                return false;
            }
        });
        mRvArticle.setLayoutManager(createHorizontalLayoutManager(true));
        mRvArticle.setAdapter(recommendAdapter);
        // Retry simply runs loadArticle again, which shows the loading state again.
        mTvRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadArticle();
            }
        });

        loadArticle();
    }

    /**
     * One handler serves every clickable view. titleBar_img_right is the title bar's right image
     * and acts as the share button.
     */
    @OnClick({R.id.tv_nick, R.id.tv_attention, R.id.fl_praise, R.id.fl_collect, R.id.fl_comment, R.id.ll_same, R.id.titleBar_img_right})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_nick: // 主页
                // The homepage needs the release id from articleData, so the tap does nothing
                // before the article has loaded.
                if (null != articleData) {
                    startActivity(new Intent(this, HomepageActivity.class).putExtra("data", articleData.getReleaseid()));
                }
                break;
            case R.id.tv_attention: // 关注
                // Follow, like and collect each check the login first. When logged out, the login
                // screen opens and no request is sent.
                if (AppPrefs.getInstance().isLoggedIn()) {
                    toggleAttention();
                } else {
                    goTo(LoginActivity.class);
                }
                break;
            case R.id.fl_praise: // 点赞
                if (AppPrefs.getInstance().isLoggedIn()) {
                    togglePraise();
                } else {
                    goTo(LoginActivity.class);
                }
                break;
            case R.id.fl_collect: // 收藏
                if (AppPrefs.getInstance().isLoggedIn()) {
                    toggleCollect();
                } else {
                    goTo(LoginActivity.class);
                }
                break;
            case R.id.fl_comment: // 评论
                startActivity(new Intent(this, ArticleCommentActivity.class).putExtra("data", articleId));
                break;
            case R.id.ll_same:
                startActivity(new Intent(this, SameGoodsActivity.class).putExtra("data", articleId));
                break;
            case R.id.titleBar_img_right: // 分享
                // Sharing is refused with the net_fail toast until the article has loaded.
                if (null == articleData) {
                    ToastUtils.showToast(R.string.net_fail);
                    return;
                }
                if (null == shareDialog) {
                    shareDialog = new ShareDialog(false, this, new ShareDialog.ShareListener() {
                        @Override
                        public void onShare(SHARE_MEDIA share, String url) {
                            shareMedia = share;
                            shareDialog.dismiss();
                            // A null medium from the dialog means copy the link instead of sharing
                            // it.
                            if (null == shareMedia) {
                                AppUtils.copyToClipboard(shareUrl);
                            } else if (shareMedia == SHARE_MEDIA.QQ || shareMedia == SHARE_MEDIA
                                    .QZONE) {
                                // QQ and QZone wait for WRITE_EXTERNAL_STORAGE, and shareArticle
                                // runs later from onPermissionGranted. Every other medium shares
                                // at once.
                                permissionHelper.requestPermissions(new String[]{Manifest
                                        .permission.WRITE_EXTERNAL_STORAGE});
                            } else {
                                shareArticle();
                            }
                        }
                    });
                }
                shareDialog.show();
                break;
        }
    }

    /**
     * Only the storage permission is acted on. Any other granted permission falls through the
     * switch with no effect.
     */
    private void onPermissionGranted(String permission) {
        switch (permission) {
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                shareArticle();
                break;
        }
    }

    /**
     * 分享
     */
    private void shareArticle() {
        // Reads the shareMedia field set in the dialog listener. The image argument is null.
        ShareHelper.getInstance(ArticleDetailActivity.this).share(shareMedia, "推荐给你[蝴蝶优选]", "我用这个APP在淘宝购物可省钱了，你也下载来看看！", null, shareUrl);
    }

    /**
     * 关注 / 取消关注
     */
    private void toggleAttention() {
        // Same pattern as toggleCollect and togglePraise: ignore the tap if a request is pending,
        // send it, and flip the flag only in onSuccess.
        if (attentionInFlight) {
            return;
        }
        attentionInFlight = true;
        // A fresh map on every call keeps keys from an earlier request out of this one. For
        // example, the collect removal leaves userName out, and a reused map would still carry it.
        params = new HashMap<>();
        params.put("releaseId", articleData.getReleaseid());
        params.put("userId", AppPrefs.getInstance().getUserInfo().getResults().getUid());
        params.put("userName", AppUtils.getDisplayName(AppPrefs.getInstance().getUserInfo().getResults()));
        // Sends type 2 when already following and 1 otherwise. Unlike like and collect, userName
        // is sent in both cases.
        if (attentionFollowed) {
            params.put("type", 2);
        } else {
            params.put("type", 1);
        }
        // The map goes through MyApp.signParams before the call, and applySchedulers wraps the
        // observable before subscribing.
        TaobaoApi.applySchedulers(TaobaoApi.getBackupApiService().followUser(MyApp.signParams(params))).subscribe(new
                                                                                                           BaseObserver<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity entity) {
                // This branch reads the flag before it flips, so it tests the old state: if we
                // were following, the button goes back to "+ 关注".
                if (attentionFollowed) {
                    mTvAttention.setText("+ 关注");
                    mTvAttention.setTextColor(getResources().getColor(R.color.end_color));
                    ToastUtils.showToast("取消关注成功");
                } else {
                    mTvAttention.setText("已关注");
                    mTvAttention.setTextColor(getResources().getColor(R.color.gray_normal));
                    ToastUtils.showToast("关注成功");
                }
                attentionFollowed = !attentionFollowed;
                attentionInFlight = false;
            }

            @Override
            public void showError(BaseEntity entity) {
                // Keeps the base error handling and clears the guard so that the user can try
                // again.
                super.showError(entity);
                attentionInFlight = false;
            }

            @Override
            public void onError(Throwable error) {
                super.onError(error);
                attentionInFlight = false;
            }
        });
    }

    /**
     * 收藏
     */
    private void toggleCollect() {
        if (collectInFlight) {
            return;
        }
        collectInFlight = true;
        params = new HashMap<>();
        params.put("articleId", articleId);
        params.put("userId", AppPrefs.getInstance().getUserInfo().getResults().getUid());
        // userName is added only when collecting. The removal request carries just the article,
        // the user and the type.
        if (collected) {
            params.put("type", 2);
        } else {
            params.put("type", 1);
            params.put("userName", AppUtils.getDisplayName(AppPrefs.getInstance().getUserInfo().getResults()));
        }
        TaobaoApi.applySchedulers(TaobaoApi.getBackupApiService().collectArticle(MyApp.signParams(params))).subscribe(new
                                                                                                           BaseObserver<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity entity) {
                if (collected) {
                    mIvCollect.setBackgroundResource(R.mipmap.icon_shouchang);
                    // The new count is parsed back from the TextView text after trim. A decrement
                    // is clamped at zero, so "5" becomes "4" and "0" stays "0".
                    if (Integer.valueOf(mTvCollect.getText().toString().trim()) - 1 < 0) {
                        mTvCollect.setText(String.valueOf(0));
                    } else {
                        mTvCollect.setText(String.valueOf(Integer.valueOf(mTvCollect.getText().toString().trim())
                                                                  - 1));
                    }
                    ToastUtils.showToast("取消收藏成功");
                } else {
                    // An increment has no clamp, so "5" becomes "6".
                    mTvCollect.setText(String.valueOf(Integer.valueOf(mTvCollect.getText().toString().trim())
                                                              + 1));
                    mIvCollect.setBackgroundResource(R.mipmap.icon_shouchang_cs);
                    ToastUtils.showToast("收藏成功");
                }
                // The flag flips only after the UI update above has read its old value.
                collected = !collected;
                collectInFlight = false;
            }

            @Override
            public void showError(BaseEntity entity) {
                super.showError(entity);
                collectInFlight = false;
            }

            @Override
            public void onError(Throwable error) {
                super.onError(error);
                collectInFlight = false;
            }
        });
    }

    /**
     * 点赞
     */
    private void togglePraise() {
        // Works like toggleCollect, but for likes, the praise icon and mTvPraise.
        if (praiseInFlight) {
            return;
        }
        praiseInFlight = true;
        params = new HashMap<>();
        params.put("articleId", articleId);
        params.put("userId", AppPrefs.getInstance().getUserInfo().getResults().getUid());
        if (praised) {
            params.put("type", 2);
        } else {
            params.put("type", 1);
            params.put("userName", AppUtils.getDisplayName(AppPrefs.getInstance().getUserInfo().getResults()));
        }
        TaobaoApi.applySchedulers(TaobaoApi.getBackupApiService().likeArticle(MyApp.signParams(params))).subscribe(new
                                                                                                           BaseObserver<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity entity) {
                if (praised) {
                    mIvPraise.setBackgroundResource(R.mipmap.icon_dianzhan);
                    // Clamped at zero exactly as in the collect count: "1" becomes "0" and "0"
                    // stays "0".
                    if (Integer.valueOf(mTvPraise.getText().toString().trim()) - 1 < 0) {
                        mTvPraise.setText(String.valueOf(0));
                    } else {
                        mTvPraise.setText(String.valueOf(Integer.valueOf(mTvPraise.getText().toString().trim())
                                                                 - 1));
                    }
                    ToastUtils.showToast("取消点赞成功");
                } else {
                    mTvPraise.setText(String.valueOf(Integer.valueOf(mTvPraise.getText().toString().trim())
                                                             + 1));
                    mIvPraise.setBackgroundResource(R.mipmap.icon_dianzhan_cs);
                    ToastUtils.showToast("点赞成功");
                }
                praised = !praised;
                praiseInFlight = false;
            }

            @Override
            public void showError(BaseEntity entity) {
                super.showError(entity);
                praiseInFlight = false;
            }

            @Override
            public void onError(Throwable error) {
                super.onError(error);
                praiseInFlight = false;
            }
        });
    }

    private void loadArticle() {
        // userId is added only when logged in. fillArticle reads is_like, is_collect and is_follow
        // only in that case.
        params = new HashMap<>();
        params.put("articleId", articleId);
        if (AppPrefs.getInstance().isLoggedIn()) {
            params.put("userId", AppPrefs.getInstance().getUserInfo().getResults().getUid());
        }
        // The loading state is shown before the request. This observer is built with appHelper,
        // and its onError below hides the loading state itself.
        appHelper.showLoading();
        TaobaoApi.applySchedulers(TaobaoApi.getBackupApiService().getArticleDetail(MyApp.signParams(params))).subscribe(new
                                                                                                           BaseObserver(appHelper) {
            @Override
            public void onSuccess(BaseEntity entity) {
                // The raw BaseObserver hands over a BaseEntity, which is cast to ArtDetailEntity
                // here.
                fillArticle((ArtDetailEntity) entity);
            }

            public void fillArticle(ArtDetailEntity entity) {
                // Restores the content and hides the error views, so a successful retry undoes
                // what onError showed.
                mRlContent.setVisibility(View.VISIBLE);
                mTvRetry.setVisibility(View.GONE);
                mTvError.setVisibility(View.GONE);
                mIvError.setVisibility(View.GONE);
                articleData = entity.getData();
                mTvTitle.setText(articleData.getTitle());
                mTvTime.setText(articleData.getTime());
                mTvNick.setText(articleData.getNick());
                // Likes and collects are shown as server strings, and the toggles later parse this
                // same text to count up or down.
                mTvPraise.setText(articleData.getLikes());
                mTvCollect.setText(articleData.getCollects());
                mTvComment.setText(articleData.getComments());
                mTvSameNum.setText(String.valueOf(articleData.getGoodsCount()));
                GlideHelper.with(ArticleDetailActivity.this).load(AppUtils.addHttpsPrefix(articleData.getImg())).transition(new DrawableTransitionOptions().crossFade()).into(mIvCover);
                // When logged out, all three flags reset to false and the icons show their unset
                // state, whatever the server fields say.
                if (!AppPrefs.getInstance().isLoggedIn()) {
                    praised = false;
                    collected = false;
                    attentionFollowed = false;
                    mIvPraise.setBackgroundResource(R.mipmap.icon_dianzhan);
                    mIvCollect.setBackgroundResource(R.mipmap.icon_shouchang);
                    mTvAttention.setText("+ 关注");
                    mTvAttention.setTextColor(getResources().getColor(R.color.end_color));
                } else {
                    // For like and collect, 0 means unset and any other value means set. Follow
                    // counts as set only when is_follow is exactly 1.
                    if (articleData.getIs_like() == 0) {
                        praised = false;
                        mIvPraise.setBackgroundResource(R.mipmap.icon_dianzhan);
                    } else {
                        praised = true;
                        mIvPraise.setBackgroundResource(R.mipmap.icon_dianzhan_cs);
                    }
                    if (articleData.getIs_collect() == 0) {
                        collected = false;
                        mIvCollect.setBackgroundResource(R.mipmap.icon_shouchang);
                    } else {
                        collected = true;
                        mIvCollect.setBackgroundResource(R.mipmap.icon_shouchang_cs);
                    }
                    if (articleData.getIs_follow() == 1) {
                        mTvAttention.setText("已关注");
                        mTvAttention.setTextColor(getResources().getColor(R.color.gray_normal));
                        attentionFollowed = true;
                    } else {
                        mTvAttention.setText("+ 关注");
                        mTvAttention.setTextColor(getResources().getColor(R.color.end_color));
                        attentionFollowed = false;
                    }
                }
                // 推荐文章
                if (null == articleData.getRecommendData() || articleData.getRecommendData().size() <= 0) {
                    mRvArticle.setVisibility(View.GONE);
                    mTvSame.setVisibility(View.GONE);
                } else {
                    recommendList.addAll(articleData.getRecommendData());
                    recommendAdapter.notifyDataSetChanged();
                }
                // Runs last, after articleData has been assigned, because loadDetailHtml reads
                // articleData.getDetail().
                loadDetailHtml();
            }

            @Override
            public void onError(Throwable error) {
                appHelper.hideLoading();
                mRlContent.setVisibility(View.GONE);
                mTvError.setVisibility(View.VISIBLE);
                mIvError.setVisibility(View.VISIBLE);
                mTvRetry.setVisibility(View.VISIBLE);
                mTvError.setText("加载失败");
                mIvError.setBackgroundResource(R.mipmap.jiazaishibai);
            }
        });
    }

    /**
     * 加载图文详情
     */
    private void loadDetailHtml() {
        // JavaScript has to be on for the page to call the goodsDetail bridge.
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebview.getSettings().setBuiltInZoomControls(false);
        mWebview.getSettings().setDisplayZoomControls(false);
        mWebview.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        mWebview.setVisibility(View.VISIBLE);
        // Network content is not cached, and app cache is disabled even though a path under the
        // app cache directory is set.
        mWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebview.getSettings().setDomStorageEnabled(true);
        String cacheDirPath = getCacheDir().getAbsolutePath() + "/webviewCache";
        mWebview.getSettings().setDatabasePath(cacheDirPath);
        mWebview.getSettings().setAppCachePath(cacheDirPath);
        mWebview.getSettings().setAppCacheEnabled(false);
        // Exposes this activity to the page as the object goGoodsDetail. Only methods annotated
        // with @JavascriptInterface, here goodsDetail, can be called from the page.
        mWebview.addJavascriptInterface(this, "goGoodsDetail");
        // A plain WebViewClient keeps navigation inside this WebView instead of handing links to a
        // browser.
        mWebview.setWebViewClient(new WebViewClient());
        // The HTML body goes through AppUtils.fitImagesInHtml and is loaded with a null base URL
        // as UTF-8 text/html.
        mWebview.loadDataWithBaseURL(null, AppUtils.fitImagesInHtml(articleData.getDetail()), "text/html", "utf-8", null);
    }

    /**
     * 跳转商品详情
     */
    @JavascriptInterface
    public void goodsDetail(String goodsId) {
        // The page calls this through goGoodsDetail.goodsDetail(id), and WebView runs such calls
        // on a background thread, not the UI thread. It opens the goods screen with that id.
        startActivity(new Intent(this, ArtGoodsActivity.class).putExtra("data", goodsId));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to UMShareAPI after the default handling.
        UMShareAPI.get(ArticleDetailActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the views once super.onCreate has returned.
        ButterKnife.bind(this);
    }
}
