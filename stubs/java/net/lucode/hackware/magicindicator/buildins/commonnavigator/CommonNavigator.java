// Stand-in for MagicIndicator's CommonNavigator (net.lucode.hackware.magicindicator.buildins.
// commonnavigator), which no registry serves: a row of tab titles from a CommonNavigatorAdapter with
// the adapter's indicator drawn over it; the row scrolls sideways unless adjust mode spreads the
// titles over the width by their weights.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class CommonNavigator extends FrameLayout {
    private CommonNavigatorAdapter mAdapter;
    private boolean mAdjustMode;
    private float mScrollPivotX = 0.5f;

    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    private IPagerIndicator mIndicator;
    private int mSelectedIndex;

    public CommonNavigator(Context context) {
        super(context);
    }

    /**
     * Only stores the adapter; the library's setAdapter also rebuilds the titles when the
     * navigator is already shown, while here notifyDataSetChanged has to be called again.
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
    }

    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    /** Where the selected title is scrolled to, as a share of the width (0.5 = the middle). */
    public void setScrollPivotX(float scrollPivotX) {
        mScrollPivotX = scrollPivotX;
    }

    public LinearLayout getTitleContainer() {
        return mTitleContainer;
    }

    /** Builds the titles and the indicator again from the adapter. */
    public void notifyDataSetChanged() {
        removeAllViews();
        Context context = getContext();
        FrameLayout content = new FrameLayout(context);
        if (mAdjustMode) {
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mScrollView = null;
        } else {
            mScrollView = new HorizontalScrollView(context);
            mScrollView.setHorizontalScrollBarEnabled(false);
            mScrollView.setFillViewport(true);
            mScrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mTitleContainer = new LinearLayout(context);
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        content.addView(mTitleContainer, new LayoutParams(
                mAdjustMode ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View title = (View) mAdapter.getTitleView(context, i);
            LinearLayout.LayoutParams lp;
            if (mAdjustMode) {
                lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT,
                        mAdapter.getTitleWeight(context, i));
            } else {
                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            mTitleContainer.addView(title, lp);
        }
        mIndicator = mAdapter == null ? null : mAdapter.getIndicator(context);
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(mTitleContainer);
            content.addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (mSelectedIndex >= count) {
            mSelectedIndex = 0;
        }
        onPageSelected(mSelectedIndex);
        onPageScrolled(mSelectedIndex, 0, 0);
    }

    public void onPageSelected(int position) {
        mSelectedIndex = position;
        int count = mTitleContainer == null ? 0 : mTitleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) mTitleContainer.getChildAt(i);
            if (i == position) {
                title.onSelected(i, count);
            } else {
                title.onDeselected(i, count);
            }
        }
    }

    public void onPageScrolled(final int position, final float positionOffset, int positionOffsetPixels) {
        int count = mTitleContainer == null ? 0 : mTitleContainer.getChildCount();
        if (position < 0 || position >= count) {
            return;
        }
        if (positionOffset > 0 && position + 1 < count) {
            ((IPagerTitleView) mTitleContainer.getChildAt(position)).onLeave(position, count, positionOffset, true);
            ((IPagerTitleView) mTitleContainer.getChildAt(position + 1)).onEnter(position + 1, count, positionOffset, true);
        }
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        if (mScrollView != null) {
            // After layout, so the titles have their places.
            mScrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollToTitle(position, positionOffset);
                }
            });
        }
    }

    private void scrollToTitle(int position, float positionOffset) {
        if (mScrollView == null || position >= mTitleContainer.getChildCount()) {
            return;
        }
        View current = mTitleContainer.getChildAt(position);
        float center = (current.getLeft() + current.getRight()) / 2f;
        if (positionOffset > 0 && position + 1 < mTitleContainer.getChildCount()) {
            View next = mTitleContainer.getChildAt(position + 1);
            center += ((next.getLeft() + next.getRight()) / 2f - center) * positionOffset;
        }
        mScrollView.scrollTo((int) (center - mScrollView.getWidth() * mScrollPivotX), 0);
    }
}
