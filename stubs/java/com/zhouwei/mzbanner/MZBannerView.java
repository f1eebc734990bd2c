// Stand-in for MZBannerView (com.zhouwei.mzbanner), which no registry serves: pages through views made by
// holders from the items it is given, turns the page by itself every delay between start() and pause(),
// shows one indicator dot per page and reports clicks on pages whose holder set no click listener of its own.
package com.zhouwei.mzbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MZBannerView extends FrameLayout {
    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private final List<View> pages = new ArrayList<>();
    private int[] indicatorRes;
    private boolean indicatorVisible = true;
    private int delayedTime = 3000;
    private int duration = -1;
    private BannerPageClickListener pageClickListener;
    private boolean running;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            if (pages.size() > 1) {
                // When the last page is showing, this scrolls back across all the pages to the
                // first one, whereas the library's banner, when looping, goes forward without a
                // visible jump.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pages.size());
            }
            postDelayed(this, delayedTime);
        }
    };

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(position);
            }
        });
    }

    /** Drawables (or colours) of a dot: the other pages' and the current page's. */
    public void setIndicatorRes(int unSelectRes, int selectRes) {
        indicatorRes = new int[]{unSelectRes, selectRes};
        showDot(viewPager.getCurrentItem());
    }

    public void setIndicatorVisible(boolean visible) {
        indicatorVisible = visible;
        indicator.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setDelayedTime(int delayedTime) {
        this.delayedTime = delayedTime;
    }

    /** How long a page turn slides, in ms. */
    public void setDuration(int duration) {
        this.duration = duration;
        // ViewPager keeps its scroller private; a scroller with this duration takes its place.
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, new Scroller(getContext(), new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
                    super.startScroll(startX, startY, dx, dy, MZBannerView.this.duration);
                }
            });
        } catch (Exception e) {
            // The pager keeps its own slide duration.
        }
    }

    @SuppressWarnings("unchecked")
    public void setPages(List<?> datas, MZHolderCreator creator) {
        pages.clear();
        indicator.removeAllViews();
        for (int i = 0; i < datas.size(); i++) {
            MZViewHolder holder = creator.createViewHolder();
            View page = holder.createView(getContext());
            holder.onBind(getContext(), i, datas.get(i));
            final int position = i;
            // A click listener that the holder set on its page stays.
            if (!page.hasOnClickListeners()) {
                page.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (pageClickListener != null) {
                            pageClickListener.onPageClick(v, position);
                        }
                    }
                });
            }
            pages.add(page);
            ImageView dot = new ImageView(getContext());
            int size = (int) (6 * getResources().getDisplayMetrics().density);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(size / 2, size, size / 2, size);
            indicator.addView(dot, lp);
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
        indicator.setVisibility(indicatorVisible && pages.size() > 1 ? VISIBLE : GONE);
        showDot(0);
    }

    public void setBannerPageClickListener(BannerPageClickListener bannerPageClickListener) {
        pageClickListener = bannerPageClickListener;
    }

    public void start() {
        running = true;
        removeCallbacks(turnPage);
        postDelayed(turnPage, delayedTime);
    }

    public void pause() {
        running = false;
        removeCallbacks(turnPage);
    }

    private void showDot(int position) {
        // Until setIndicatorRes is called, the dots stay blank here, while the library draws them
        // with its own default drawables.
        if (indicatorRes == null) {
            return;
        }
        for (int i = 0; i < indicator.getChildCount(); i++) {
            ((ImageView) indicator.getChildAt(i)).setImageResource(indicatorRes[i == position ? 1 : 0]);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            start();
        }
    }

    public interface BannerPageClickListener {

        void onPageClick(View view, int position);
    }
}
