/*
 * Shows one category's article feed, chosen by typeId, as a paged list with a banner header, and
 * handles follow toggling, banner clicks and navigation from rows. initData builds the row adapter
 * and adds the banner header. If a cached first page exists for this typeId, it fills the list and
 * banner from it, then refreshes. onRefresh and loadData both go through loadArticles, which
 * requests a page of 10. A page-1 reply replaces the articles, the banner and the cache, while
 * later pages are appended. refreshCount is shared between refreshes and in-flight callbacks so
 * that replies from an older refresh are ignored.
 */
package com.ps.butterfly.ui.find;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.model.TradeResult;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.ps.butterfly.R;
import com.ps.butterfly.network.BaseObserver;
import com.ps.butterfly.network.TaobaoApi;
import com.ps.butterfly.network.model.BaseEntity;
import com.ps.butterfly.network.model.FindListEntity;
import com.ps.butterfly.ui.base.AppPrefs;
import com.ps.butterfly.ui.base.BaseListFragment;
import com.ps.butterfly.ui.base.GlideHelper;
import com.ps.butterfly.ui.base.MyApp;
import com.ps.butterfly.ui.person.LoginActivity;
import com.ps.butterfly.widgets.control.ShapedImageView;
import com.ps.butterfly.widgets.control.WebViewActivity;
import com.ps.butterfly.widgets.control.weight.LoadingFooter;
import com.ps.butterfly.widgets.control.weight.LoadingFooterHelper;
import com.ps.butterfly.widgets.util.AppUtils;
import com.ps.butterfly.widgets.util.ToastUtils;
import com.youth.banner.Banner;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindCrossFragment extends BaseListFragment<FindListEntity.ArticleListBean> {
    /**
     * Category id sent with each request and used in the cache key "FIND_LIST" + typeId, so
     * setTypeId has to be called before initData runs.
     */
    String typeId;
    /**
     * Banner entries in display order; initBanner builds the image list from it, so a banner click
     * position indexes straight into it.
     */
    List<FindListEntity.BannerListBean> bannerList;
    Banner banner;
    /**
     * Counts refreshes; loadArticles captures its value per request so callbacks from a superseded
     * refresh can recognise themselves and stop.
     */
    int refreshCount;

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    @Override
    protected void initData() {
        items = new ArrayList<>();
        bannerList = new ArrayList<>();
        adapter = new CommonAdapter<FindListEntity.ArticleListBean>(getContext(), R.layout.item_find_cross, items) {
            // Binds one article row; listeners are set on every bind because holders are reused,
            // so each click acts on the article now shown, not an earlier one.
            @Override
            protected void convert(ViewHolder holder, final FindListEntity.ArticleListBean articleListBean, int position) {
                loadAvatar((ImageView) holder.getView(R.id.iv_head), articleListBean.getAvatar());
                GlideHelper.with(getContext()).load(AppUtils.addHttpsPrefix(articleListBean.getImg()))
                        .transition(new DrawableTransitionOptions().crossFade())
                        .into((ShapedImageView) holder.getView(R.id.iv_img));
                holder.setText(R.id.tv_name, articleListBean.getNick());
                holder.setText(R.id.tv_sign, articleListBean.getIntroduction());
                holder.setText(R.id.tv_read_num, articleListBean.getSees() + "");
                holder.setText(R.id.tv_tag, articleListBean.getTag());
                // When logged out, the label always offers to follow, whatever isFollow says; when
                // logged in, isFollow == 1 shows the followed label and any other value shows the
                // follow label.
                if (!AppPrefs.getInstance().isLoggedIn()) {
                    holder.setText(R.id.tv_attention, "+ 关注");
                } else {
                    if (articleListBean.getIsFollow() == 1) {
                        holder.setText(R.id.tv_attention, "已关注");
                    } else {
                        holder.setText(R.id.tv_attention, "+ 关注");
                    }
                }
                // An empty or null title hides the view, and a non-empty one must reset it to
                // VISIBLE because a reused holder may have been hidden before.
                if (TextUtils.isEmpty(articleListBean.getTitle())) {
                    holder.getView(R.id.tv_title).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.tv_title).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_title, articleListBean.getTitle());
                }
                // A logged-out tap goes to login instead of calling toggleFollow, which reads the
                // logged-in user's info.
                holder.getView(R.id.tv_attention).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AppPrefs.getInstance().isLoggedIn())
                            toggleFollow(articleListBean);
                        else
                            goTo(LoginActivity.class);
                    }
                });
                holder.getView(R.id.tv_tag).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getContext(), FindListActivity.class)
                                .putExtra("title", articleListBean.getTag()));
                    }
                });
                // Avatar and name both open the publisher's home page with the publisher id as
                // "data".
                holder.getView(R.id.iv_head).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getContext(), HomepageActivity.class)
                                .putExtra("data", articleListBean.getPublisher_id()));
                    }
                });
                holder.getView(R.id.tv_name).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getContext(), HomepageActivity.class)
                                .putExtra("data", articleListBean.getPublisher_id()));
                    }
                });
            }
        };
        // Called only after items and adapter are assigned; the header below is then attached to
        // mRecyclerView.
        super.initData();

        // The banner header becomes position 0 of the list, which is why onItemClick shifts
        // positions by one.
        View viewBanner = LayoutInflater.from(getContext()).inflate(R.layout.item_home_banner, null, false);
        com.cundong.recyclerview.RecyclerViewUtils.setHeaderView(mRecyclerView, viewBanner);
        banner = (Banner) viewBanner.findViewById(R.id.banner);
        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Full width and a fixed 135 dp height, converted to pixels by AppUtils.dpToPx.
        layoutParams.height = AppUtils.dpToPx(135.0F);
        banner.setLayoutParams(layoutParams);

        // The cached first page is shown right away so the list is not empty while onRefresh
        // fetches fresh data; the fresh page-1 reply then clears and replaces it.
        if (AppPrefs.getInstance().getFindList("FIND_LIST" + typeId) != null) {
            items.addAll(AppPrefs.getInstance().getFindList("FIND_LIST" + typeId).getArticleList());
            bannerList.addAll(AppPrefs.getInstance().getFindList("FIND_LIST" + typeId).getBannerList());
            initBanner();
            adapter.notifyDataSetChanged();
        }
        onRefresh();
    }

    /**
     * Chooses follow or unfollow from the article's current isFollow, signs the request with
     * MyApp.signParams and changes local state only once the server replies with success.
     */
    private void toggleFollow(final FindListEntity.ArticleListBean articleListBean) {
        // params is a field shared with loadArticles and is replaced by a fresh map here rather
        // than reused.
        params = new HashMap<>();
        params.put("releaseId", articleListBean.getPublisher_id());
        params.put("userId", AppPrefs.getInstance().getUserInfo().getResults().getUid());
        params.put("userName", AppUtils.getDisplayName(AppPrefs.getInstance().getUserInfo().getResults()));
        //1.添加关注，2.取消关注
        final boolean isFollowed = articleListBean.getIsFollow() == 1;
        if (isFollowed) {
            params.put("type", 2);
        } else {
            params.put("type", 1);
        }

        TaobaoApi.applySchedulers(TaobaoApi.getBackupApiService()
                .followUser(MyApp.signParams(params)))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity baseEntity) {
                        int follow;
                        if (isFollowed) {
                            ToastUtils.showToast("取消关注成功");
                            follow = 0;
                        } else {
                            ToastUtils.showToast("关注成功");
                            follow = 1;
                        }
                        // Every article by the same publisher gets the new value, not just the
                        // tapped one; for example, three rows from one publisher all switch to the
                        // followed label after one follow.
                        for (FindListEntity.ArticleListBean entity : items) {
                            if (entity.getPublisher_id().equals(articleListBean.getPublisher_id()))
                                entity.setIsFollow(follow);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Rebuilds the banner from bannerList and sets its click listener again; it runs after every
     * change to bannerList, including clearing it.
     */
    private void initBanner() {
        List<String> images = new ArrayList<>();
        for (FindListEntity.BannerListBean entity : bannerList) {
            images.add(entity.getImg());
        }
        AppUtils.setupBanner(banner, images, true);
        //设置点击事件
        banner.setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // type 1h5 2淘宝商品 3我的平台商品 4美术文章 5标签
                final FindListEntity.BannerListBean bannerListBean = bannerList.get(position);
                // Types outside "1" to "5" match no case, and the click does nothing.
                switch (bannerListBean.getType()) {
                    case "1":
                        startActivity(new Intent(getContext(), WebViewActivity.class)
                                .putExtra("web_title", "")
                                .putExtra("web_url", bannerListBean.getLink()));
                        break;
                    case "2":
                        // appHelper is shown before the trade page opens and dismissed in onResume
                        // when the fragment is visible again; the trade callbacks below do
                        // nothing.
                        appHelper.show();
                        Map biz = new HashMap<>();
                        biz.put("isv_code", "appisvcode");
                        AlibcPage alibcPage = new AlibcPage(bannerListBean.getLink());
                        AlibcShowParams showParams = new AlibcShowParams(OpenType.Native, true);
                        AlibcTrade.show(getActivity(), alibcPage, showParams, null, biz,
                                new AlibcTradeCallback() {
                                    @Override
                                    public void onTradeSuccess(TradeResult tradeResult) {
                                    }

                                    @Override
                                    public void onFailure(int i, String s) {
                                    }
                                });
                        break;
                    case "3":
                        startActivity(new Intent(getContext(), ArtGoodsActivity.class)
                                .putExtra("data", bannerListBean.getGoods_id()));
                        break;
                    case "4":
                        startActivity(new Intent(getContext(), ArticleDetailActivity.class)
                                .putExtra("data", bannerListBean.getArticle_id()));
                        break;
                    case "5":
                        startActivity(new Intent(getContext(), FindListActivity.class)
                                .putExtra("title", bannerListBean.getTag()));
                        break;
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Dismisses whatever appHelper showed for a banner trade click; skipped when appHelper is
        // null.
        if (appHelper != null) {
            appHelper.dismiss();
        }
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder vh, int position) {
        // For example, a tap on list position 3 opens the article at items index 2.
        super.onItemClick(vh, position);
        // position 0 is the banner header
        startActivity(new Intent(getContext(), ArticleDetailActivity.class)
                .putExtra("data", items.get(position - 1).getId()));
    }

    @Override
    public void onRefresh() {
        // Incrementing refreshCount before loadArticles marks every reply from earlier requests as
        // stale.
        super.onRefresh();
        refreshCount++;
        loadArticles();
    }

    @Override
    public void loadData() {
        // Runs the base class's load handling first, then requests the page currentPage points to.
        super.loadData();
        loadArticles();
    }

    private void loadArticles() {
        params = new HashMap<>();
        params.put("typeId", typeId);
        params.put("page", currentPage);
        // Captured now because currentPage and refreshCount are fields that can change before the
        // reply arrives. For example, if a refresh raises refreshCount from 1 to 2 while a page-2
        // load is pending, that load's reply sees 1 != 2 and is dropped.
        final int requestPage = currentPage, requestRefresh = refreshCount;
        params.put("pageSize", 10);
        if (AppPrefs.getInstance().isLoggedIn()) {
            // userId is sent only for a logged-in user; otherwise the request carries just typeId,
            // page and pageSize.
            params.put("userId", AppPrefs.getInstance().getUserInfo().getResults().getUid());
        }
        TaobaoApi.applySchedulers(TaobaoApi.getBackupApiService()
                .getFindArticles(MyApp.signParams(params)))
                .subscribe(new BaseObserver<BaseEntity>(mRefresh) {
                    @Override
                    public void onSuccess(BaseEntity entity) {
                        if (requestRefresh != refreshCount) {
                            return;
                        }
                        handleList((FindListEntity) entity);
                    }

                    public void handleList(FindListEntity list) {
                        // Page 1 replaces the lists, the banner and the cache; later pages are added below.
                        if (requestPage == 1) {
                            items.clear();
                            bannerList.clear();
                            bannerList.addAll(list.getBannerList());
                            initBanner();

                            // Only page 1 is cached, which is what initData and the error path
                            // restore from.
                            AppPrefs.getInstance().saveFindList(list, "FIND_LIST" + typeId);
                        }
                        items.addAll(list.getArticleList());
                        adapter.notifyDataSetChanged();
                        // The footer is reset to Normal first, so a page that follows a network
                        // error clears the error state.
                        LoadingFooterHelper.setState(mRecyclerView, LoadingFooter.LoadingState.Normal);
                        // Fewer than 10 articles means the last page: for example, 7 sets hasMore
                        // to false and shows the end footer, while exactly 10 keeps paging and the
                        // next reply may be empty.
                        if (list.getArticleList().size() < 10) {
                            hasMore = false;
                            LoadingFooterHelper.setState(mRecyclerView, LoadingFooter.LoadingState.TheEnd);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (requestRefresh != refreshCount) {
                            return;
                        }
                        try {
                            // A failed first page falls back to the cache: lists and banner are
                            // emptied, then refilled from the stored page 1 when one exists,
                            // otherwise left empty.
                            if (requestPage == 1) {
                                // The base error handling runs only when the first page fails;
                                // later pages only change the footer.
                                super.onError(e);
                                items.clear();
                                bannerList.clear();
                                initBanner();
                                adapter.notifyDataSetChanged();
                                if (AppPrefs.getInstance().getFindList("FIND_LIST" + typeId) != null) {
                                    items.addAll(AppPrefs.getInstance().getFindList("FIND_LIST" + typeId).getArticleList());
                                    bannerList.addAll(AppPrefs.getInstance().getFindList("FIND_LIST" + typeId).getBannerList());
                                    initBanner();
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // A failed later page moves currentPage back by one and shows a
                                // network error in the footer, leaving the items already loaded in
                                // place.
                                currentPage--;
                                LoadingFooterHelper.setState(mRecyclerView, LoadingFooter.LoadingState.NetWorkError);
                            }

                        } catch (Exception eee) {
                            // Any exception while restoring the list is logged and otherwise
                            // ignored.
                            Log.i("lxl", "lxl：" + eee.toString());
                        }
                    }
                });
    }
}
