/*
 * Shows brand cards in an auto-paging carousel, one page for each brand in a static list.
 * newInstance stores the list in a static field and returns one shared fragment, so each call
 * replaces the data for the same instance. The banner is set up when the view is created, started
 * in onResume and paused in onPause. The nested holder fills each page: a category tag coloured by
 * page position, the store name, the cover image, a horizontal list of tags, and a coupon-count
 * line built from the page position and the day of the month. Tapping the card or a tag opens the
 * brand list screen for that brand.
 */
package com.ps.butterfly.widgets.control;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ps.butterfly.R;
import com.ps.butterfly.network.model.InitAppEntity;
import com.ps.butterfly.ui.base.GlideHelper;
import com.ps.butterfly.ui.hot.BrandListActivity;
import com.ps.butterfly.widgets.util.AppUtils;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MZModeNotCoverFragment extends Fragment{

    /**
     * Shared across calls; created on the first newInstance call and then reused.
     */
    static MZModeNotCoverFragment instance;

    /**
     * Static, so the latest list passed to newInstance is the one shown, even by a fragment
     * created earlier.
     */
    static List<InitAppEntity.ResultsBean.Brand2Bean> brands;
    private MZBannerView banner;

    public static MZModeNotCoverFragment newInstance(List<InitAppEntity.ResultsBean.Brand2Bean> list){

        brands = list;

        if (instance == null) instance = new MZModeNotCoverFragment();
        return instance;
    }

    /**
     * Needs brands to be set already, since the pages are built from it here.
     */
    private void initBanner(View v){

        // normal banner
        banner = (MZBannerView) v.findViewById(R.id.banner_normal);
        // 设置指示器资源
        banner.setIndicatorRes(R.color.page_bg, R.color.end_color);
        // 显示下方指示器
        banner.setIndicatorVisible(true);
        // 自动翻页间隔时间
        banner.setDelayedTime(4000);
        // 翻页滑动时间
        banner.setDuration(1000);
        // 设置数据
        banner.setPages(brands, new MZHolderCreator<BrandBannerHolder>() {
            @Override
            public BrandBannerHolder createViewHolder() {
                return new BrandBannerHolder();
            }
        });
        // 设置监听回调
        banner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            // Page clicks are left empty here; each page sets its own click listener in the
            // holder.
            @Override
            public void onPageClick(View view, int position) {
            }
        });

    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View inflate = inflater.inflate(R.layout.mz_mode_not_cover, null);

        initBanner(inflate);

        return inflate;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops auto-paging while the fragment is paused; start in onResume picks it up again.
        banner.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        banner.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped with the view; onCreateView sets it again before the next onResume.
        banner = null;
    }

    /**
     * One holder object for each page, created by the creator passed to setPages; its fields keep
     * the views found in createView for onBind.
     */
    public static class BrandBannerHolder implements MZViewHolder<InitAppEntity.ResultsBean.Brand2Bean>{

        private TextView storeName, categoryText;
        private ImageView coverImage;
        private LinearLayout itemLayout;
        private RecyclerView labelList;
        private TextView couponText;

        private Context context;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item_padding, null);
            // Saved so the click listeners can start the activity later.
            this.context = context;
            storeName = (TextView) view.findViewById(R.id.tv_store_name);
            categoryText = (TextView) view.findViewById(R.id.tv_category);
            coverImage = (ImageView) view.findViewById(R.id.iv_cover);
            itemLayout = (LinearLayout) view.findViewById(R.id.ll_item);
            labelList = (RecyclerView) view.findViewById(R.id.rv_lable);
            couponText = (TextView) view.findViewById(R.id.tv_coupon_num);
            return view;
        }

        @Override
        public void onBind(Context context, int position, final InitAppEntity.ResultsBean.Brand2Bean brand) {

            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the brand id, logo, background and title as extras under the keys
                    // data, logo, bg and title; the tag list below starts the same screen with the
                    // same extras.
                    BrandBannerHolder.this.context.startActivity(new Intent(BrandBannerHolder.this.context, BrandListActivity.class).putExtra("data", brand.getId()).putExtra("logo", brand.getImgsrc()).putExtra("bg", brand.getBackground()).putExtra("title", brand.getBrand_title()));
                }
            });

            categoryText.setText(brand.getCategory());

            // Positions 0 to 5 each get their own tag background; any later position keeps the
            // background the view already has.
            switch (position){
                case 0:
                    categoryText.setBackgroundResource(R.drawable.brand_category_bg_1);
                    break;
                case 1:
                    categoryText.setBackgroundResource(R.drawable.brand_category_bg_2);
                    break;
                case 2:
                    categoryText.setBackgroundResource(R.drawable.brand_category_bg_3);
                    break;
                case 3:
                    categoryText.setBackgroundResource(R.drawable.brand_category_bg_4);
                    break;
                case 4:
                    categoryText.setBackgroundResource(R.drawable.brand_category_bg_5);
                    break;
                case 5:
                    categoryText.setBackgroundResource(R.drawable.brand_category_bg_6);
                    break;
            }

            // Appends the Chinese suffix for a flagship store unless the title already contains
            // it, so it is never shown twice.
            if (brand.getBrand_title().contains("旗舰店")){
                this.storeName.setText(brand.getBrand_title());
            }else {
                this.storeName.setText(brand.getBrand_title() + "旗舰店");
            }

            // Any image path containing http is loaded as it is; any other path is first passed
            // through AppUtils.resolveUrl.
            if (brand.getImgsrc().contains("http")){
                Log.i("banner", "banner：" + brand.getBrand_title() + "," + brand.getImgsrc());
                GlideHelper.with(context)
                        .load(brand.getImgsrc())
                        .into(coverImage);
            }else {
                Log.i("banner", "banner：" + brand.getBrand_title() + "," + AppUtils.resolveUrl(brand.getImgsrc()));
                GlideHelper.with(context)
                        .load(AppUtils.resolveUrl(brand.getImgsrc()))
                        .into(coverImage);
            }

            List<String> labels = new ArrayList<>();

            // Null or empty tags give an empty label list, so the tag row shows nothing.
            if (!TextUtils.isEmpty(brand.getTags())){

                if (brand.getTags().contains("|")){
                    // The pipe is escaped because split takes a regular expression; a bar alone
                    // would mean alternation. For example, "a|b|c" gives three labels, and
                    // trailing empty parts such as the last one in "a|b|" are dropped.
                    String[] split = brand.getTags().split("\\|");

                    for (String str : split) {
                        labels.add(str);
                    }
                }else {
                    labels.add(brand.getTags());
                }
            }

            // A new adapter and layout manager are set on each bind, so the tag row always matches
            // the brand just bound.
            CommonAdapter<String> labelAdapter = new CommonAdapter<String>(this.context, R.layout.item_brand_lable, labels) {
                @Override
                protected void convert(ViewHolder holder, String s, int position) {
                    holder.setText(R.id.tv_name, s);
                }
            };
            labelAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    BrandBannerHolder.this.context.startActivity(new Intent(BrandBannerHolder.this.context, BrandListActivity.class).putExtra("data", brand.getId()).putExtra("logo", brand.getImgsrc()).putExtra("bg", brand.getBackground()).putExtra("title", brand.getBrand_title()));
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });

            LinearLayoutManager llManager = new LinearLayoutManager(this.context);
            llManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            labelList.setLayoutManager(llManager);
            labelList.setAdapter(labelAdapter);

            showCouponCount(position, couponText);
        }

        /**
         * The shown count is a fixed base of 7990 scaled by one factor from the page position and
         * one from the day of the month.
         */
        void showCouponCount(int position, TextView couponText){

            // Positions 0 to 5 raise the factor in steps of 0.05, from 1.1 to 1.35; any other
            // position keeps 1.
            double categoryNum = 1;
            switch (position){
                case 0:
                    categoryNum = 1.1;
                    break;
                case 1:
                    categoryNum = 1.15;
                    break;
                case 2:
                    categoryNum = 1.2;
                    break;
                case 3:
                    categoryNum = 1.25;
                    break;
                case 4:
                    categoryNum = 1.3;
                    break;
                case 5:
                    categoryNum = 1.35;
                    break;
            }

            double randomNum = 1.5;
            // The day of the month modulo 5 is always 0 to 4, so the values 1.55 to 1.75 are the
            // ones chosen, changing with the date.
            switch (Calendar.getInstance().get(Calendar.DAY_OF_MONTH) % 5){

                case 0:
                    randomNum = 1.55;
                    break;
                case 1:
                    randomNum = 1.6;
                    break;
                case 2:
                    randomNum = 1.65;
                    break;
                case 3:
                    randomNum = 1.70;
                    break;
                case 4:
                    randomNum = 1.75;
                    break;
                case 5:
                    randomNum = 1.8;
                    break;
            }

            // For position 0 on day 10, the remainder is 0, so 1.1 × 1.55 × 7990 = 13622.95, which
            // AppUtils.formatInteger turns into the number shown between the Chinese words for
            // remaining and coupons.
            couponText.setText("剩" + AppUtils.formatInteger(categoryNum * randomNum * 7990.0) + "张优惠券");
        }

    }
}
