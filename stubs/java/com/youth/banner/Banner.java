// Stand-in for youth Banner (com.youth.banner), which no registry serves: pages through image views made
// by its ImageLoader from the images it is given, turns the page by itself every delay while shown,
// draws one dot per page under them and reports page clicks.
package com.youth.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    // Values of setBannerStyle and setIndicatorGravity.
    private static final int NOT_INDICATOR = 0;
    private static final int LEFT = 5;
    private static final int RIGHT = 7;

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private final List<View> pages = new ArrayList<>();
    private final List<Object> images = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnBannerListener listener;
    private int bannerStyle = 1;
    private int indicatorGravity = Gravity.CENTER;
    private int delayTime = 2000;
    private boolean autoPlay = true;
    private boolean started;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            if (pages.size() > 1) {
                // When the last page is showing, this scrolls back across all the pages to the
                // first one, whereas the library's banner loops forward without a visible jump.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pages.size());
            }
            postDelayed(this, delayTime);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        int margin = dp(8);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.setMargins(margin, margin, margin, margin);
        addView(indicator, lp);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(position);
            }
        });
    }

    /** 0 shows no dots; any other style shows one dot per page. */
    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        images.clear();
        images.addAll(imageUrls);
        return this;
    }

    public Banner isAutoPlay(boolean isAutoPlay) {
        autoPlay = isAutoPlay;
        return this;
    }

    public Banner setOffscreenPageLimit(int limit) {
        viewPager.setOffscreenPageLimit(limit);
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    /** 5 puts the dots on the left, 7 on the right, anything else (6) in the middle. */
    public Banner setIndicatorGravity(int type) {
        indicatorGravity = type == LEFT ? Gravity.LEFT : type == RIGHT ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    /** Makes the pages from the images and starts turning them. */
    public Banner start() {
        pages.clear();
        for (int i = 0; i < images.size(); i++) {
            ImageView imageView = imageLoader.createImageView(getContext());
            imageLoader.displayImage(getContext(), images.get(i), imageView);
            final int position = i;
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.OnBannerClick(position);
                    }
                }
            });
            pages.add(imageView);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = pages.get(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        indicator.removeAllViews();
        ((LayoutParams) indicator.getLayoutParams()).gravity = Gravity.BOTTOM | indicatorGravity;
        // Every style other than 0 draws dots here, unlike the library, where some styles show a
        // page number instead of dots.
        indicator.setVisibility(bannerStyle == NOT_INDICATOR || pages.size() < 2 ? GONE : VISIBLE);
        for (int i = 0; i < pages.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.setMargins(dp(3), 0, dp(3), 0);
            indicator.addView(dot, lp);
        }
        showDot(0);
        started = true;
        restartAutoPlay();
        return this;
    }

    private void showDot(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(i == position ? 0xFFFFFFFF : 0x88FFFFFF);
            indicator.getChildAt(i).setBackground(circle);
        }
    }

    private void restartAutoPlay() {
        removeCallbacks(turnPage);
        if (started && autoPlay && isAttachedToWindow()) {
            postDelayed(turnPage, delayTime);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
