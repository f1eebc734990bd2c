/*
 * Feeds a goods detail RecyclerView with two kinds of rows: one head row built from a
 * GoodsDetailEntity, and image rows that each hold a URL string. Each GoodsItem's ItemType ordinal
 * is the view type, and ItemType.values() maps it back when holders are created and bound. Binding
 * the head rebuilds the banner URL list, fills the title, platform, coupon, shop and price views,
 * and works out how long the coupon has left. When that time falls inside the countdown window,
 * the head row posts timerTask and pollTask to their handlers.
 */
package com.ps.butterfly.ui.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ps.butterfly.R;
import com.ps.butterfly.network.model.GoodsDetailEntity;
import com.ps.butterfly.ui.base.GlideHelper;
import com.ps.butterfly.ui.home.photo.ImgDetailActivity;
import com.ps.butterfly.widgets.control.ShapedImageView;
import com.ps.butterfly.widgets.util.AppUtils;
import com.ps.butterfly.widgets.util.DateUtils;
import com.ps.butterfly.widgets.util.ImageSizer;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Milliseconds from server time to 23:59:59 on the coupon end date. When displayMode is 3 it
     * is not recomputed, so the last stored value decides the countdown.
     */
    private long remainingMillis;
    private Context context;
    /**
     * Modes 3 and 4 leave the head price views unfilled. Mode 3 also skips recomputing
     * remainingMillis.
     */
    private int displayMode;
    /**
     * Rebuilt on every head bind and handed whole to ImgDetailActivity when a banner page is
     * tapped.
     */
    private ArrayList<String> imageUrls;
    private LayoutInflater inflater;
    private List<GoodsItem> items;
    /**
     * Both handler/task pairs are posted with zero delay each time a head row with a visible
     * countdown is bound.
     */
    private Handler pollHandler;
    private Runnable pollTask;
    private Handler timerHandler;
    private Runnable timerTask;

    /**
     * One holder class serves both row kinds. The constructor looks up only the views for its type
     * string and leaves the rest null, so head fields may only be used on "head" holders.
     */
    private static class GoodsViewHolder extends RecyclerView.ViewHolder {
        Banner banner;
        ImageView flashImage;
        SimpleDraweeView image;
        ImageView joinImage;
        RecyclerView introRecycler;
        LinearLayout timeLayout;
        TextView buyNumText;
        TextView couponText;
        TextView deadlineText;
        TextView nowPriceText;
        TextView rawPriceText;
        TextView shopGoodsText;
        TextView storeNameText;
        ImageView storeTypeImage;
        ShapedImageView storeImage;
        LinearLayout couponLayout;
        LinearLayout storeLayout;
        TextView titleText;
        RelativeLayout tqgLayout;
        TextView typeText;

        GoodsViewHolder(View itemView, String type) {
            super(itemView);
            switch (type) {
                case "head":
                    this.shopGoodsText = (TextView) this.itemView.findViewById(R.id.tv_shop_goods);
                    this.tqgLayout = (RelativeLayout) this.itemView.findViewById(R.id.rl_tqg);
                    this.joinImage = (ImageView) this.itemView.findViewById(R.id.iv_join);
                    this.flashImage = (ImageView) this.itemView.findViewById(R.id.iv_flash);
                    this.introRecycler = (RecyclerView) this.itemView.findViewById(R.id.rv_jhs_intro);
                    this.banner = (Banner) this.itemView.findViewById(R.id.banner);
                    this.titleText = (TextView) this.itemView.findViewById(R.id.tv_title);
                    this.typeText = (TextView) this.itemView.findViewById(R.id.tv_type);
                    this.rawPriceText = (TextView) this.itemView.findViewById(R.id.tv_price_raw);
                    this.buyNumText = (TextView) this.itemView.findViewById(R.id.tv_buy_num);
                    this.couponText = (TextView) this.itemView.findViewById(R.id.tv_coupon);
                    this.deadlineText = (TextView) this.itemView.findViewById(R.id.tv_deadline);
                    this.timeLayout = (LinearLayout) this.itemView.findViewById(R.id.ll_time);
                    this.nowPriceText = (TextView) this.itemView.findViewById(R.id.tv_price_now);
                    this.storeNameText = (TextView) this.itemView.findViewById(R.id.tv_store_name);
                    this.storeTypeImage = (ImageView) this.itemView.findViewById(R.id.iv_store_type);
                    this.storeImage = (ShapedImageView) this.itemView.findViewById(R.id.iv_store);
                    this.couponLayout = (LinearLayout) this.itemView.findViewById(R.id.ll_coupon);
                    this.storeLayout = (LinearLayout) this.itemView.findViewById(R.id.ll_store);
                    return;
                case "images":
                    this.image = (SimpleDraweeView) this.itemView.findViewById(R.id.iv_img);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * The ordinal is the view type: HEAD is 0 and IMAGES is 1.
     */
    enum ItemType {
        HEAD,
        IMAGES
    }

    /**
     * data is a GoodsDetailEntity for HEAD and a URL String for IMAGES. onBindViewHolder casts by
     * type, so a mismatched pair throws ClassCastException.
     */
    private class GoodsItem {
        private Object data;
        private ItemType type;
    }


    @Override
    public int getItemViewType(int position) {
        return this.items.get(position).type.ordinal();
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of failing.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        ItemType itemType = ItemType.values()[viewType];
        // It stays null only for a view type outside the enum. Both declared types are handled.
        GoodsViewHolder goodsViewHolder = null;
        switch (itemType) {
            case HEAD:
                itemView = this.inflater.inflate(R.layout.goods_detail_head, parent, false);
                goodsViewHolder = new GoodsViewHolder(itemView, "head");
                break;
            case IMAGES:
                itemView = this.inflater.inflate(R.layout.item_goods_img, parent, false);
                goodsViewHolder = new GoodsViewHolder(itemView, "images");
                break;
        }
        return goodsViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemType itemType = ItemType.values()[getItemViewType(position)];
        GoodsItem goodsItem = this.items.get(position);
        switch (itemType) {
            case HEAD:
                bindHeader((GoodsViewHolder) holder, ((GoodsDetailEntity) goodsItem.data).getResults());
                return;
            case IMAGES:
                GoodsViewHolder imagesViewHolder = (GoodsViewHolder) holder;
                // Image rows are sized to the full window width after addHttpsScheme is applied to
                // the URL.
                ImageSizer.displayImage(imagesViewHolder.image, AppUtils.addHttpsScheme((String) goodsItem.data), AppUtils.getWindowWidth(this.context), true);
                return;
            default:
                return;
        }
    }

    private void bindHeader(GoodsViewHolder holder, GoodsDetailEntity.ResultsBean item) {
        this.imageUrls = new ArrayList<>();
        // The banner list puts the constant string first. If the main picture equals it, only the
        // small images follow. Otherwise the main picture comes next, then the small images.
        // List.remove drops only the first equal entry from the entity's own small-image list
        // before those images are appended.
        if (item.getPict_url().equals("111111111111111111111111111")) {
            this.imageUrls.add("111111111111111111111111111");
            if (!(item.getSmall_images() == null || item.getSmall_images().getString() == null || item.getSmall_images().getString().size() <= 0)) {
                item.getSmall_images().getString().remove("111111111111111111111111111");
                this.imageUrls.addAll(item.getSmall_images().getString());
            }
        } else {
            if (!TextUtils.isEmpty("111111111111111111111111111")) {
                this.imageUrls.add("111111111111111111111111111");
            }
            this.imageUrls.add(item.getPict_url());
            if (item.getSmall_images() != null && item.getSmall_images().getString() != null) {
                item.getSmall_images().getString().remove("111111111111111111111111111");
                this.imageUrls.addAll(item.getSmall_images().getString());
            }
        }
        AppUtils.setupBanner(holder.banner, this.imageUrls, false);
        holder.banner.setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                GoodsDetailAdapter.this.context.startActivity(new Intent(GoodsDetailAdapter.this.context, ImgDetailActivity.class).putExtra("position", position).putStringArrayListExtra("data", GoodsDetailAdapter.this.imageUrls));
            }
        });
        holder.titleText.setText(item.getTitle());
        // user_type 0 gets one platform label with its background and color; any other value gets
        // the second label.
        if (item.getUser_type() == 0) {
            holder.typeText.setText("淘宝");
            holder.typeText.setBackgroundResource(R.drawable.goods_taobao_bg);
            holder.typeText.setTextColor(Color.parseColor("#f38401"));
        } else {
            holder.typeText.setTextColor(Color.parseColor("#fd8787"));
            holder.typeText.setBackgroundResource(R.drawable.goods_tianmao_bg);
            holder.typeText.setText("天猫");
        }
        holder.buyNumText.setText(AppUtils.formatMonthlySales(item.getVolume()));
        holder.couponText.setText("" + AppUtils.formatYuanInt(item.getReal_coupon()));
        // A coupon that starts and ends on the same date shows one date. Otherwise it shows a
        // range, with hyphens turned into dots in both cases.
        if (item.getCoupon_start_time().equals(item.getCoupon_end_time())) {
            holder.deadlineText.setText("使用期限：" + item.getCoupon_start_time().replace("-", "."));
        } else {
            holder.deadlineText.setText("使用期限：" + item.getCoupon_start_time().replace("-", ".") + " — " + item.getCoupon_end_time().replace("-", "."));
        }
        holder.storeNameText.setText(item.getShop_title());
        AppUtils.setPlatformLogo(holder.storeTypeImage, item.getUser_type());
        // An empty shop logo hides the store image instead of loading a placeholder.
        if (TextUtils.isEmpty(item.getShop_logo())) {
            holder.storeImage.setVisibility(View.GONE);
        } else {
            holder.storeImage.setVisibility(View.VISIBLE);
            loadImage(holder.storeImage, item.getShop_logo());
        }
        if (!(this.displayMode == 3 || this.displayMode == 4)) {
            AppUtils.setPlatformPrice(holder.rawPriceText, item.getUser_type(), item.getZk_final_price());
            AppUtils.setPriceSpan(holder.nowPriceText, "￥", item.getReal_price(), 24);
        }
        if (this.displayMode != 3) {
            // Example: if 23:59:59 on the end date is 30 hours after server time, the result is
            // 108,000,000 ms, which is inside the window, so the countdown is shown.
            this.remainingMillis = DateUtils.parseTimeMillis(item.getCoupon_end_time() + " 23:59:59", "yyyy-MM-dd HH:mm:ss") - AppUtils.getServerTime();
        }
        // the countdown is only shown within three days of the coupon's end
        if (this.remainingMillis < 0 || this.remainingMillis > 259200000) {
            holder.timeLayout.setVisibility(View.GONE);
            holder.flashImage.setVisibility(View.GONE);
            return;
        }
        holder.timeLayout.setVisibility(View.VISIBLE);
        holder.flashImage.setVisibility(View.VISIBLE);
        // Zero delay starts both tasks on the handlers' next pass. Each rebind of the head posts
        // them again.
        this.timerHandler.postDelayed(this.timerTask, 0);
        this.pollHandler.postDelayed(this.pollTask, 0);
    }

    public void loadImage(ImageView iv, String url) {
        // The URL gets an https prefix from addHttpsPrefix. The default image shows until it
        // loads, then the picture crossfades in, center-cropped.
        GlideHelper.with(this.context).load(AppUtils.addHttpsPrefix(url)).placeholder(R.mipmap.default_image).transition(new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions().crossFade()).centerCrop().into(iv);
    }
}
