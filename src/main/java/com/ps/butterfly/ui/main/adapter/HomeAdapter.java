/*
 * Drives a home-screen RecyclerView built from app init data: setInitData turns that data into a
 * flat list of typed rows, and onBindViewHolder fills each row's views. The row types are a
 * banner, a four-image recommend block, an optional action image, a countdown row, theme rows and
 * a closing title. The countdown row and the theme rows each embed a horizontal, non-scrolling
 * RecyclerView whose goods arrive later through setLimitGoods and addTheme, and each of those
 * calls rebinds the whole list. Taps route through dispatchAction, which broadcasts a click event
 * and then opens a screen by numeric type, using openTarget to parse key=value routing strings.
 * updateCountdown rewrites only the timer texts of the tracked countdown row, so it can run on
 * every tick without a rebind.
 */
package com.ps.butterfly.ui.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.model.TradeResult;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.ps.butterfly.R;
import com.ps.butterfly.network.model.HomeThemeEntity;
import com.ps.butterfly.network.model.InitAppEntity;
import com.ps.butterfly.network.model.TqgJhsEntity;
import com.ps.butterfly.ui.base.AppPrefs;
import com.ps.butterfly.ui.base.GlideHelper;
import com.ps.butterfly.ui.home.CategoryListActivity;
import com.ps.butterfly.ui.home.GoodsDetailActivity;
import com.ps.butterfly.ui.home.JhsActivity;
import com.ps.butterfly.ui.home.LargeCouponActivity;
import com.ps.butterfly.ui.home.LowPriceActivity;
import com.ps.butterfly.ui.home.SearchActivity;
import com.ps.butterfly.ui.home.ThemeListActivity;
import com.ps.butterfly.ui.hot.BrandActivity;
import com.ps.butterfly.ui.hot.BrandListActivity;
import com.ps.butterfly.ui.hot.HotLimitActivity;
import com.ps.butterfly.ui.person.ButterflyManorActivity;
import com.ps.butterfly.ui.person.LoginActivity;
import com.ps.butterfly.widgets.util.AppUtils;
import com.ps.butterfly.widgets.util.ToastUtils;
import com.ps.butterfly.widgets.control.WebViewActivity;
import com.youth.banner.Banner;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Holds a blank bean until setInitData replaces it; rebuildItems runs only from setInitData,
     * so rows are never built from this default.
     */
    private InitAppEntity.ResultsBean initData = new InitAppEntity.ResultsBean();
    /**
     * Stays null until the first setInitData, and getItemCount reports 0 until then.
     */
    private List<HomeItem> items;
    /**
     * Binding a LIMIT row replaces the contents with its holder, and updateCountdown only ever
     * touches the first one.
     */
    public List<RecyclerView.ViewHolder> limitHolders = new ArrayList<>();
    /**
     * The inner LIMIT adapter shares this list by reference. Its last entry is the blank bean
     * appended by setLimitGoods, and that entry is drawn as the "more" tile.
     */
    private List<TqgJhsEntity.ResultsBean> limitGoods;
    /**
     * Keyed by the integer form of each theme's themeid; THEME rows look it up by their own
     * targetid, so the two ids must match for goods to appear.
     */
    private SparseArray<HomeThemeEntity.ResultsBean> themeMap = new SparseArray<>();
    /**
     * Last value passed to updateCountdown, starting at 0, so a LIMIT row bound later shows the
     * current time instead of stale text.
     */
    private long countdownTime;


    public HomeAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    /**
     * Stores the time for future binds, then writes the formatted parts straight into the tracked
     * holder's TextViews without calling notify, so the row keeps its scroll state and inner
     * adapter.
     */
    public void updateCountdown(long countdownTime) {
        this.countdownTime=countdownTime;
        // An empty list means no LIMIT row has been created yet; in that case only the stored time
        // changes.
        ItemViewHolder limitHolder = limitHolders.isEmpty() ? null : (ItemViewHolder) limitHolders.get(0);
        if (limitHolder != null && limitHolder.hourText != null) {
            // formatCountdown's result is read as hours, minutes and seconds at indices 0, 1 and
            // 2.
            List<String> times = AppUtils.formatCountdown(countdownTime);
            limitHolder.hourText.setText(times.get(0));
            limitHolder.minuteText.setText(times.get(1));
            limitHolder.secondText.setText(times.get(2));
        }
    }

    /**
     * The caller's list gets one blank entry appended in place. For example, 5 goods become 6
     * entries: positions 0–4 show products and position 5 shows the "more" tile.
     */
    public void setLimitGoods(List<TqgJhsEntity.ResultsBean> limitGoods) {
        this.limitGoods = limitGoods;
        // Calling this twice with the same list appends a second blank entry.
        this.limitGoods.add(new TqgJhsEntity.ResultsBean());
        notifyDataSetChanged();
    }

    /**
     * A theme with an empty id is dropped without a rebind. A second theme with the same id
     * replaces the first.
     */
    public void addTheme(HomeThemeEntity.ResultsBean theme) {
        if (!TextUtils.isEmpty(theme.getThemeid())) {
            // Integer.valueOf throws NumberFormatException for a non-numeric id, and nothing here
            // catches it.
            themeMap.put(Integer.valueOf(theme.getThemeid()), theme);
            notifyDataSetChanged();
        }
    }


    public void setInitData(InitAppEntity.ResultsBean data) {
        this.initData = data;
        // Each new init payload rebuilds every row from scratch instead of merging with the
        // previous rows.
        rebuildItems();
    }

    private void rebuildItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        // Clearing the list keeps the same instance, so it is refilled in place before the single
        // notify at the end.
        items.clear();

        if (initData.getBarnner() != null) {
            // A banner row is added only when the banner block exists and reports a count above
            // zero.
            if (initData.getBarnner().getCount() > 0) {

                items.add(new HomeItem(ItemType.BANNER, initData.getBarnner(), null));
            }
        }
        // The recommend row is always added, so getRecommend2() and its list must be non-null. The
        // bind step later reads exactly four entries from it.
        items.add(new HomeItem(ItemType.RECOMMEND, initData.getRecommend2().getList(), true));

        if (initData.getAction() != null && initData.getAction().getList() != null && initData.getAction().getList().size() > 0) {
            // Only the first entry whose targetsrc is "ALI" becomes an ACTION row; later matches
            // are ignored.
            for (InitAppEntity.ResultsBean.ActionBean.ListBean listBean : initData.getAction().getList()) {
                if ("ALI".equals(listBean.getTargetsrc())) {//支付宝
                    items.add(new HomeItem(ItemType.ACTION, listBean, null));
                    break;
                }
            }
        }
        // The first theme becomes the LIMIT row, the middle ones become THEME rows, and the last
        // entry adds only the LIKE_TITLE row, not its data. For example, 4 themes give LIMIT,
        // THEME, THEME, LIKE_TITLE. A single theme yields only LIKE_TITLE, because index 0 is also
        // the last index.
        for (int i = 0; i < initData.getTheme().getList().size(); i++) {
            if (i != initData.getTheme().getList().size() -1) {
                if (i == 0) {
                    items.add(new HomeItem(ItemType.LIMIT, initData.getTheme().getList().get(i), null));
                } else {
                    items.add(new HomeItem(ItemType.THEME, initData.getTheme().getList().get(i), null));
                }
            } else {
                items.add(new HomeItem(ItemType.LIKE_TITLE, null, null));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The enum ordinal is used as the view type; onCreateViewHolder and onBindViewHolder turn
        // it back with values(), so reordering the enum stays consistent on both sides.
        return items.get(position).type.ordinal();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This reverses getItemViewType. Every enum constant has a case, so a holder is always
        // created.
        ItemType type = ItemType.values()[viewType];
        ItemViewHolder holder = null;
        View view;
        switch (type) {
            case BANNER:
                view = inflater.inflate(R.layout.item_home_banner, parent , false);
                holder = new ItemViewHolder(view, "banner");
                break;
            case RECOMMEND:
                view = inflater.inflate(R.layout.item_home_recommend2, parent , false);
                holder = new ItemViewHolder(view, "recommend");
                break;
            case ACTION:
                view = inflater.inflate(R.layout.action_img, parent , false);
                holder = new ItemViewHolder(view, "action");
                break;
            case LIMIT:
                view = inflater.inflate(R.layout.item_home_limit, parent , false);
                holder = new ItemViewHolder(view, "limit");
                // Every LIMIT holder created is recorded here, but binding a LIMIT row resets the
                // list to the bound holder.
                limitHolders.add(holder);
                break;
            case THEME:
                view = inflater.inflate(R.layout.item_home_theme, parent , false);
                holder = new ItemViewHolder(view, "theme");
                break;
            case LIKE_TITLE:
                view = inflater.inflate(R.layout.item_home_like_title, parent , false);
                holder = new ItemViewHolder(view, "like_title");
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        ItemType type = ItemType.values()[itemViewType];
        HomeItem item = items.get(position);
        switch (type) {
            case BANNER:
                ItemViewHolder bannerHolder = (ItemViewHolder) holder;
                // Banner pages are indexed the same as this list, so the click position below
                // picks the matching entry.
                List<InitAppEntity.ResultsBean.BarnnerBean.ListBeanX> banners = ((InitAppEntity.ResultsBean.BarnnerBean) item.data).getList();
                List<String> images = new ArrayList<>();
                for (InitAppEntity.ResultsBean.BarnnerBean.ListBeanX data:banners
                        ) {
                    images.add(AppUtils.resolveUrl(data.getImgsrc()));
                }
                AppUtils.setupBanner(bannerHolder.banner, images, true);
                bannerHolder.banner.setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {

                        // Banner taps report "barnner" as the broadcast position, spelled as the
                        // code writes it.
                        dispatchAction(banners.get(position).getType(), banners.get(position).getTargetid(), banners.get(position).getTitle(),banners.get(position).getTargetsrc(),banners.get(position).getId() ,"barnner");
                    }
                });
                break;
            case RECOMMEND:
                ItemViewHolder recommendHolder = (ItemViewHolder) holder;
                // This row needs at least four recommend entries, because indices 0–3 are read
                // directly. Fewer entries throw IndexOutOfBoundsException during the bind.
                final List<InitAppEntity.ResultsBean.Recommend2Bean.ListBeanXXXXXXXXXX> recommends = (List<InitAppEntity.ResultsBean.Recommend2Bean.ListBeanXXXXXXXXXX>) item.data;
                GlideHelper.with(context).load(AppUtils.resolveUrl(recommends.get( 0).getImgsrc())).placeholder(R.mipmap.default_image).into(recommendHolder.recommendImage1);
                GlideHelper.with(context).load(AppUtils.resolveUrl(recommends.get( 1).getImgsrc())).placeholder(R.mipmap.default_image).into(recommendHolder.recommendImage2);
                GlideHelper.with(context).load(AppUtils.resolveUrl(recommends.get( 2).getImgsrc())).placeholder(R.mipmap.default_image).into(recommendHolder.recommendImage3);
                GlideHelper.with(context).load(AppUtils.resolveUrl(recommends.get( 3).getImgsrc())).placeholder(R.mipmap.default_image).into(recommendHolder.recommendImage4);
                // Listeners are replaced on every bind, so a recycled holder always points at the
                // current data.
                recommendHolder.recommendImage1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dispatchAction(recommends.get( 0).getType(), recommends.get( 0).getTargetid(), recommends.get( 0).getTitle(),recommends.get( 0).getTargetsrc(),recommends.get( 0).getId() ,"recommend");
                    }
                });
                recommendHolder.recommendImage2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dispatchAction(recommends.get( 1).getType(), recommends.get( 1).getTargetid(), recommends.get( 1).getTitle(),recommends.get( 1).getTargetsrc(),recommends.get( 1).getId() ,"recommend");
                    }
                });
                recommendHolder.recommendImage3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dispatchAction(recommends.get( 2).getType(), recommends.get( 2).getTargetid(), recommends.get( 2).getTitle(),recommends.get( 2).getTargetsrc(),recommends.get( 2).getId() ,"recommend");
                    }
                });
                recommendHolder.recommendImage4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dispatchAction(recommends.get( 3).getType(), recommends.get( 3).getTargetid(), recommends.get( 3).getTitle(),recommends.get( 3).getTargetsrc(),recommends.get( 3).getId() ,"recommend");
                    }
                });
                break;

            case ACTION:
                ItemViewHolder barHolder = (ItemViewHolder) holder;
                InitAppEntity.ResultsBean.ActionBean.ListBean listBean = (InitAppEntity.ResultsBean.ActionBean.ListBean) item.data;
                GlideHelper.with(context).load(AppUtils.resolveUrl(listBean.getImgsrc())).placeholder(R.mipmap.default_image).into(barHolder.actionImage);
                barHolder.actionImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The QR link opens through an ACTION_VIEW intent only when AppUtils
                        // reports the payment app installed; otherwise a toast asks the user to
                        // install it.
                        if (AppUtils.isAlipayInstalled(context)) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://qr.alipay.com/ALIPAY_QR_CODE")));
                        }else {
                            ToastUtils.showToast("请先安装支付宝客户端");
                        }
                    }
                });
                break;
            case LIMIT:
                ItemViewHolder limiteHolder = (ItemViewHolder) holder;
                // Resetting to the bound holder keeps updateCountdown writing into the row that is
                // actually on screen now, not an older recycled one.
                limitHolders.clear();
                limitHolders.add(limiteHolder);
                final InitAppEntity.ResultsBean.ThemeBean.ListBeanXXXXXXXXXXX theme = (InitAppEntity.ResultsBean.ThemeBean.ListBeanXXXXXXXXXXX) item.data;
                // The stored countdown is painted right away, so the row does not wait for the
                // next tick to show time.
                List<String> times = AppUtils.formatCountdown(countdownTime);
                limiteHolder.hourText.setText(times.get(0));
                limiteHolder.minuteText.setText(times.get(1));
                limiteHolder.secondText.setText(times.get(2));
                limiteHolder.limitMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dispatchAction(theme.getType(), theme.getTargetid(), theme.getTitle(),theme.getTargetsrc(),theme.getId() ,"theme");
                    }
                });
                // Until setLimitGoods runs, the inner RecyclerView keeps whatever adapter it had,
                // or none. The later notifyDataSetChanged rebinds this row with goods.
                if (limitGoods != null) {
                    // A new inner adapter is built on every bind over the shared limitGoods list.
                    CommonAdapter<TqgJhsEntity.ResultsBean> adapter = new CommonAdapter<TqgJhsEntity.ResultsBean>(context, R.layout.item_theme, limitGoods) {
                        @Override
                        protected void convert(ViewHolder holder, TqgJhsEntity.ResultsBean data, int position) {
                            setItemWidth((LinearLayout) holder.getView(R.id.ll_item));
                            AppUtils.setAspectSize(holder.getView(R.id.iv_cover), 40, 3);
                            // The last position holds the blank bean appended by setLimitGoods, so
                            // it shows only the "more" layout and never reads product fields.
                            if (position == limitGoods.size() - 1) {
                                holder.getView(R.id.rl_more).setVisibility(View.VISIBLE);
                                holder.getView(R.id.ll_item).setVisibility(View.GONE);
                            } else {
                                holder.getView(R.id.rl_more).setVisibility(View.GONE);
                                holder.getView(R.id.ll_item).setVisibility(View.VISIBLE);
                                GlideHelper.with(mContext).load(data.getPic_url()).placeholder(R.mipmap.default_image).into((ImageView) holder.getView(R.id.iv_cover));
                                holder.setText(R.id.tv_title, data.getTitle());
                                AppUtils.setYuanPrice((TextView) holder.getView(R.id.tv_price_raw), data.getZk_final_price());
                                holder.getView(R.id.tv_behind).setVisibility(View.INVISIBLE);
                                AppUtils.setStrikeThrough((TextView) holder.getView(R.id.tv_price_raw));
                                // The current price uses text size 18 here; the theme rows use 16.
                                AppUtils.setPriceSpan((TextView) holder.getView(R.id.tv_price_now), "￥", data.getReal_price(), 18);

                            }
                        }
                    };
                    adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                            // The tap is routed by position: the last slot opens the theme target,
                            // and any other slot opens that product's detail page.
                            if (limitGoods != null) {

                                //点击跳转到详情
                                if (position == limitGoods.size() - 1) {
                                    dispatchAction(theme.getType(), theme.getTargetid(), theme.getTitle(),theme.getTargetsrc(),theme.getId() ,"theme");
                                } else {
                                    // Detail type 3 receives the whole serialized bean rather than
                                    // an id.
                                    context.startActivity(new Intent(context, GoodsDetailActivity.class).putExtra("type",3).putExtra("data",(Serializable) limitGoods.get(position)));
                                }
                            }
                        }

                        @Override
                        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                            return false;
                        }
                    });
                    // The inner list cannot scroll on its own, so every tile must fit the width
                    // that setItemWidth computes.
                    AppUtils.disableScroll(limiteHolder.limitRecycler);
                    limiteHolder.limitRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                    limiteHolder.limitRecycler.setAdapter(adapter);


                }
                break;
            case THEME:
                ItemViewHolder themeHolder = (ItemViewHolder) holder;
                final InitAppEntity.ResultsBean.ThemeBean.ListBeanXXXXXXXXXXX theme1 = (InitAppEntity.ResultsBean.ThemeBean.ListBeanXXXXXXXXXXX) item.data;
                themeHolder.themeMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dispatchAction(theme1.getType(), theme1.getTargetid(), theme1.getTitle(),theme1.getTargetsrc(),theme1.getId() ,"theme");
                    }
                });
                // Rows whose theme goods have not arrived through addTheme keep their inner list
                // unset until a later rebind.
                if (themeMap.get(theme1.getTargetid()) != null) {
                    List<HomeThemeEntity.ResultsBean.ListBean> datas = new ArrayList<>();
                    for (HomeThemeEntity.ResultsBean.ListBean themeGoods : themeMap.get(theme1.getTargetid()).getList()) {
                        // At most four goods are taken, whatever the theme holds.
                        if (datas.size() >= 4) {
                            break;
                        }
                        datas.add(themeGoods);
                    }
                    CommonAdapter<HomeThemeEntity.ResultsBean.ListBean> adapter = new CommonAdapter<HomeThemeEntity.ResultsBean.ListBean>(context, R.layout.item_theme, datas) {
                        @Override
                        protected void convert(ViewHolder holder, HomeThemeEntity.ResultsBean.ListBean data, int position) {
                            setItemWidth((LinearLayout) holder.getView(R.id.ll_item));
                            AppUtils.setAspectSize(holder.getView(R.id.iv_cover), 40, 3);
                            // The last slot becomes the "more" tile and hides that product. With
                            // 10 goods, slots 0–2 show products and slot 3 shows "more"; with 2
                            // goods, only slot 0 shows a product.
                            if (position == datas.size() - 1) {
                                holder.getView(R.id.rl_more).setVisibility(View.VISIBLE);
                                holder.getView(R.id.ll_item).setVisibility(View.GONE);
                            } else {
                                holder.getView(R.id.rl_more).setVisibility(View.GONE);
                                holder.getView(R.id.ll_item).setVisibility(View.VISIBLE);
                                GlideHelper.with(mContext).load(data.getPict_url()).placeholder(R.mipmap.default_image).into((ImageView) holder.getView(R.id.iv_cover));
                                holder.setText(R.id.tv_title, data.getTitle());
                                AppUtils.setYuanPrice((TextView) holder.getView(R.id.tv_price_raw), data.getZk_final_price());
                                holder.getView(R.id.tv_behind).setVisibility(View.INVISIBLE);
                                AppUtils.setStrikeThrough((TextView) holder.getView(R.id.tv_price_raw));
                                AppUtils.setPriceSpan((TextView) holder.getView(R.id.tv_price_now), "￥", data.getReal_price(), 16);
                            }
                        }
                    };
                    adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                            if (datas != null) {
                                //点击跳转到详情
                                if (position == datas.size() - 1) {

                                    dispatchAction(theme1.getType(), theme1.getTargetid(), theme1.getTitle(),theme1.getTargetsrc(),theme1.getId() ,"theme");
                                } else {

                                    // Theme goods open the detail screen with their picture URL
                                    // and id as extras, unlike LIMIT goods, which pass the whole
                                    // bean.
                                    context.startActivity(new Intent(context, GoodsDetailActivity.class).putExtra("main_url",datas.get(position).getPict_url()).putExtra("data",datas.get(position).getId()));
                                }
                            }
                        }

                        @Override
                        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                            return false;
                        }
                    });
                    AppUtils.disableScroll(themeHolder.themeRecycler);
                    themeHolder.themeRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                    themeHolder.themeRecycler.setAdapter(adapter);
                }
                break;
        }
    }

    /**
     * Sizes each inner tile so that three fit across the screen after a 40 dp reserve.
     */
    private void setItemWidth(LinearLayout ll) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The screen width is converted to dp, reduced by 40 and divided by 3. On a screen 360 dp
        // wide, (360 − 40) / 3 ≈ 106.7 dp, which is then converted back to pixels for the layout.
        float viewWidth = Float.valueOf(AppUtils.divideRounded(AppUtils.pxToDp((float) dm.widthPixels) - 40, 3));

        // Assign the calculated width
        ViewGroup.LayoutParams layoutParams = ll.getLayoutParams();
        layoutParams.width = AppUtils.dpToPx(viewWidth);
        // The height wraps the content; the cover image's size comes from AppUtils.setAspectSize.
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        ll.setLayoutParams(layoutParams);
    }

    /**
     * Declaration order matters, because the ordinals double as RecyclerView view types.
     */
    enum ItemType {
        BANNER,
        RECOMMEND,
        ACTION,
        LIMIT,
        THEME,
        LIKE_TITLE
    }

    /**
     * Pairs a row type with its payload, which onBindViewHolder casts to the bean type of that
     * row. The flag is set to true only for RECOMMEND rows.
     */
    private class HomeItem {
        private ItemType type;
        private Object data;
        Boolean flag;

        HomeItem(ItemType type, Object data, Boolean flag) {
            this.type = type;
            this.data = data;
            this.flag = flag;
        }
    }

    /**
     * Routes a tap by type. Type 1 opens a single product, type 2 opens a theme list or a parsed
     * target, type 3 opens a web page, type 4 opens a parsed target, and type 5 opens a link
     * through the Alibaba trade SDK. Any other type only sends the broadcast.
     */
    private void dispatchAction(int type, int targetId, String title ,String targetsrc,int id,String pos) {

        // Any exception from routing, including a failed parse inside openTarget or a bad cast, is
        // logged and swallowed, so a tap can silently do nothing.
        try {
            // The click broadcast goes out before navigation, so it is sent even when the routing
            // below fails.
            sendClickBroadcast(pos, id);
            if (type == 1) {//单个商品
                // The target id is widened to long because the detail screen reads "data" as a
                // long for this route.
                context.startActivity(new Intent(context, GoodsDetailActivity.class).putExtra("data",(long) targetId));
            } else if (type == 2) {

                // An empty targetsrc, or one containing "go=list", falls back to the theme list.
                // Any other value is parsed by openTarget.
                if (TextUtils.isEmpty(targetsrc) || targetsrc.contains("go=list")) {//targetsrc为空或指向列表时，进入主题列表
                    context.startActivity(new Intent(context, ThemeListActivity.class).putExtra("title",title).putExtra("data",targetId));
                } else {
                    openTarget(targetsrc, targetId,title ,id);
                }
            } else if (type == 3) {
                // The targetsrc is used directly as the URL, with the title as the page title.
                context.startActivity(new Intent(context, WebViewActivity.class).putExtra("web_title",title).putExtra("web_url",targetsrc));
            } else if (type == 4) {//按targetsrc中的参数跳转
                openTarget(targetsrc, targetId,title ,id);

            } else if (type == 5) {//手淘链接

                // A raw Map carries the business parameter passed to AlibcTrade.show.
                Map bizParams = new HashMap();
                bizParams.put("isv_code", "appisvcode");
                AlibcPage page = new AlibcPage(targetsrc);
                AlibcShowParams alibcShowParams = new AlibcShowParams(OpenType.Native, true);

                // The cast requires the adapter's Context to be an Activity; otherwise the
                // ClassCastException lands in the catch below. Both trade callbacks ignore their
                // result.
                AlibcTrade.show((Activity) context, page, alibcShowParams, null, bizParams, new AlibcTradeCallback() {

                    @Override
                    public void onTradeSuccess(TradeResult tradeResult) {

                    }

                    @Override
                    public void onFailure(int i, String s) {
                    }

                });
            }

        } catch (Exception e) {
            Log.i("xyz","xyz："+e.toString()) ;
        }
    }

    /**
     * Parses a comma-separated list of key=value pairs and opens a screen chosen by "go". For
     * example, "go=nav,navid=12,navpid=3" sets navid 12 and navpid 3 and opens the category list
     * with the title.
     */
    private void openTarget(String targetsrc, int targetId, String title,int id) {
        int navid = 0;
        int navpid = 0;
        String keywrod = "";
        String go = "";

        String config = targetsrc;
        String[] configs = config.split(",");
        for (String content:configs
             ) {//同时解析出好几个参数，并传递
            // A pair without a value, such as "go=" or "go", throws
            // ArrayIndexOutOfBoundsException. Nothing here catches it, so it reaches
            // dispatchAction's catch.
            String value = content.split("=")[1];
            if (content.split("=")[0].equals("go")) {
                go = value;
            } else if (content.split("=")[0].equals("navid")) {
                // A non-numeric navid or navpid throws NumberFormatException, which is handled the
                // same way.
                navid = Integer.valueOf(value);
            } else if (content.split("=")[0].equals("navpid")) {
                navpid = Integer.valueOf(value);
            } else if (content.split("=")[0].equals("keywrod")) {
                keywrod = value;
            }

        }
        // go stays "" when no go key is present, and that value, like any other unmatched one,
        // opens nothing.
        switch (go) {

            case "hot"://爆款
                context.startActivity(new Intent(context, LargeCouponActivity.class).putExtra("goodsType","volume"));
                break;
            case "large"://大促
                context.startActivity(new Intent(context, LargeCouponActivity.class).putExtra("goodsType","large").putExtra("data",targetId));
                break;
            case "jhs"://聚划算
                context.startActivity(new Intent(context, JhsActivity.class));
                break;
            case "brand"://品牌
                context.startActivity(new Intent(context, BrandActivity.class));
                break;
            case "rush"://限购
                context.startActivity(new Intent(context, HotLimitActivity.class));
                break;
            case "shop"://品牌单品
                try{
                    // The brand is looked up in the cached init payload, not in the adapter's own
                    // data. Any failure in that chain is logged here, and the tap then does
                    // nothing.
                    List<InitAppEntity.ResultsBean.Brand2Bean> brands =  AppPrefs.getInstance().getInitApp().getResults().getBrand2();
                    InitAppEntity.ResultsBean.Brand2Bean brand = new InitAppEntity.ResultsBean.Brand2Bean();
                    for (InitAppEntity.ResultsBean.Brand2Bean bean:brands
                            ) {
                        if (bean.getId() == targetId) {
                            brand = bean;
                            break;
                        }

                    }

                    // If no brand id equals targetId, brand is still the blank bean, its title is
                    // empty, and no screen opens.
                    if (!TextUtils.isEmpty(brand.getBrand_title())) {
                        //品牌详情，
                        context.startActivity(new Intent(context, BrandListActivity.class).putExtra("data",brand.getId()).putExtra("logo", brand.getImgsrc()).putExtra("bg",brand.getBackground()).putExtra("title", brand.getBrand_title()));
                    }
                } catch (Exception e) {
                    Log.i("xyz","xyz："+e.toString()) ;
                }

                break;
            case "competitive":
                context.startActivity(new Intent(context, LargeCouponActivity.class).putExtra("goodsType","competitive"));
                break;

            case "butterfly":
                // Logged-in users go to the manor screen with the click id; others see a login
                // toast and are sent to login.
                if (AppPrefs.getInstance().isLoggedIn()) {
                    context.startActivity(new Intent(context, ButterflyManorActivity.class).putExtra("statisticsId", id));
                }else {
                    ToastUtils.showToast("请先登录");
                    context.startActivity(new Intent(context, LoginActivity.class));
                }

                break;
            case "lowprice"://9块9
                context.startActivity(new Intent(context, LowPriceActivity.class));
                break;
            case "search":
                context.startActivity(new Intent(context, SearchActivity.class).putExtra("data",keywrod));
                break;
            case "nav"://一级分类
                context.startActivity(new Intent(context, CategoryListActivity.class).putExtra("navPid",navpid).putExtra("navId",navid).putExtra("title",title));
                break;
        }
    }

    /**
     * One holder class serves every row type. The type string picks which views get looked up, so
     * only the fields of that row type are non-null.
     */
    private static class ItemViewHolder extends RecyclerView.ViewHolder {

        Banner banner;
        ImageView recommendImage1;
        ImageView recommendImage2;
        ImageView recommendImage3;
        ImageView recommendImage4;
        ImageView actionImage;
        RelativeLayout limitMore;
        private RecyclerView limitRecycler;
        View limitLine;
        TextView hourText, minuteText, secondText;
        RelativeLayout themeMore;
        private RecyclerView themeRecycler;
        View themeLine;


        ItemViewHolder(View itemView, String type) {
            super(itemView);

            // These keys must match the strings passed in onCreateViewHolder. An unmatched key
            // leaves every view field null.
            switch (type) {
                case "banner":
                    banner = (Banner) itemView.findViewById(R.id.banner);
                    break;
                case "recommend":
                    recommendImage1 = (ImageView) itemView.findViewById(R.id.img_1);
                    recommendImage2 = (ImageView) itemView.findViewById(R.id.img_2);
                    recommendImage3 = (ImageView) itemView.findViewById(R.id.img_3);
                    recommendImage4 = (ImageView) itemView.findViewById(R.id.img_4);
                    break;
                case "action":
                    actionImage = (ImageView) itemView.findViewById(R.id.iv_img);
                    break;

                case "limit":
                    limitMore = (RelativeLayout) itemView.findViewById(R.id.rl_more);
                    limitRecycler = (RecyclerView) itemView.findViewById(R.id.recycleview);
                    limitLine = itemView.findViewById(R.id.line_3);
                    hourText = (TextView) itemView.findViewById(R.id.tv_hour);
                    minuteText = (TextView) itemView.findViewById(R.id.tv_minute);
                    secondText = (TextView) itemView.findViewById(R.id.tv_second);
                    break;
                case "theme":
                    themeMore = (RelativeLayout) itemView.findViewById(R.id.rl_more);
                    themeRecycler = (RecyclerView) itemView.findViewById(R.id.recycleview);
                    themeLine = itemView.findViewById(R.id.line_3);
                    break;
            }

        }
    }

    /**
     * Broadcasts each home tap with action "action_home_click", carrying the section name and the
     * entry's statistics id so a registered receiver can count clicks.
     */
    private void sendClickBroadcast(String pos, int statisticsId) {

        Intent intent = new Intent();
//携带数据
        intent.putExtra("pos", pos);
        intent.putExtra("statisticsId", statisticsId);
        intent.setAction("action_home_click");
        context.sendBroadcast(intent);
    }

}
