/*
 * Draws a solid divider after each RecyclerView item. getItemOffsets reserves thickness pixels
 * below every child when orientation is 0, or to its right otherwise, and onDraw paints a
 * rectangle of the constructor's colour into that gap. paddingStart and paddingEnd shorten the
 * line at its two ends, measured inside the list's own padding.
 */
package com.ps.butterfly.widgets.control;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线：orientation 为 0 时画在每行下方（竖向列表），否则画在每列右侧
 */
public class RecyclerViewItemDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final int thickness;
    private final int paddingStart;
    private final int paddingEnd;
    private final Paint paint = new Paint();

    public RecyclerViewItemDecoration(int orientation, int color, int thickness, int paddingStart, int paddingEnd) {
        this.orientation = orientation;
        this.thickness = thickness;
        this.paddingStart = paddingStart;
        this.paddingEnd = paddingEnd;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == 0) {
            // Every child gets the gap, including the last one, so a divider also follows the
            // final item.
            outRect.set(0, 0, 0, thickness);
        } else {
            outRect.set(0, 0, thickness, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == 0) {
                // Example: a 1080 px list with no padding, paddingStart 30 and paddingEnd 0 draws
                // from x 30 to 1080, starting at the child's bottom and extending down by
                // thickness.
                c.drawRect(parent.getPaddingLeft() + paddingStart, child.getBottom(),
                        parent.getWidth() - parent.getPaddingRight() - paddingEnd, child.getBottom() + thickness, paint);
            } else {
                c.drawRect(child.getRight(), parent.getPaddingTop() + paddingStart,
                        child.getRight() + thickness, parent.getHeight() - parent.getPaddingBottom() - paddingEnd, paint);
            }
        }
    }
}
