/*
 * An AppBarLayout behaviour that changes how flings from the nested scrolling child reach the app
 * bar. The latest vertical pre-scroll records whether the user was moving down, and the next fling
 * takes its sign from that direction. For an upward fling of a RecyclerView, the fling counts as
 * consumed while the first visible row is more than three rows from the top, so the expanded state
 * depends on how near the list is to its top.
 */
package com.ps.butterfly.widgets.control;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public final class FlingBehavior extends AppBarLayout.Behavior {

    /**
     * Set on each pre-scroll from the sign of dy and read by the next fling.
     */
    private boolean scrollingDown;

    public FlingBehavior() {
    }

    public FlingBehavior(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onNestedFling(
            final CoordinatorLayout coordinatorLayout, final AppBarLayout child, final View target,
            final float velocityX, final float velocityY, final boolean consumed
    ) {
        float realVY = velocityY;
        // Makes the sign of the fling match the last scroll direction. For example, velocityY -800
        // after a downward scroll becomes 800.
        if ((velocityY > 0 && !scrollingDown) || (velocityY < 0 && scrollingDown)) realVY = velocityY * -1;

        boolean realConsumed = consumed;
        if (target instanceof RecyclerView && realVY < 0) {
            final RecyclerView recyclerView = (RecyclerView) target;
            final View firstChild = recyclerView.getChildAt(0);
            final int childAdapterPosition = recyclerView.getChildAdapterPosition(firstChild);
            // The consumed flag becomes true when the adapter position of the first attached child
            // is above 3; at position 3 or lower, it is false.
            realConsumed = childAdapterPosition > 3;
        }

        return super.onNestedFling(coordinatorLayout, child, target, velocityX, realVY, realConsumed);
    }

    @Override
    public void onNestedPreScroll(
            final CoordinatorLayout coordinatorLayout, final AppBarLayout child,
            final View target, final int dx, final int dy, final int[] consumed, final int type
    ) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        // Set after the superclass has handled the scroll; a dy of 0 counts as not scrolling down.
        scrollingDown = dy > 0;
    }
}
