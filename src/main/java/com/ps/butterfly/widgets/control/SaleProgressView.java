/*
 * View that draws a rounded grey bar, a rounded fill whose length is the sold share of total, and
 * a centred "已抢N%" label. setProgress stores the values, capping sold at total, and calls
 * invalidate. onDraw then recomputes everything from the view's current size.
 */
package com.ps.butterfly.widgets.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.ps.butterfly.R;

/**
 * 限量抢购的已售进度条：底条上按 已售/总量 画出进度，中间写 “已抢xx%”
 */
public class SaleProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int total;
    private int sold;

    public SaleProgressView(Context context) {
        this(context, null);
    }

    public SaleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(10 * getResources().getDisplayMetrics().density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(int total, int sold) {
        this.total = total;
        this.sold = Math.min(sold, total);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(ContextCompat.getColor(getContext(), R.color.page_bg));
        canvas.drawRoundRect(rect, radius, radius, paint);
        // Integer division rounds the percentage down: 37 sold of 120 gives 3700 / 120 = 30. A
        // total of 0 or less shows 0 and avoids dividing by zero.
        int percent = total > 0 ? sold * 100 / total : 0;
        // The same rect is reused with only its right edge moved, so the fill keeps the
        // background's height and corner radius.
        rect.right = getWidth() * percent / 100f;
        paint.setColor(ContextCompat.getColor(getContext(), R.color.end_color));
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.c666666));
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Subtracting the mean of ascent and descent centres the glyphs vertically on the bar's
        // midline.
        canvas.drawText("已抢" + percent + "%", getWidth() / 2f, getHeight() / 2f - (fm.ascent + fm.descent) / 2, paint);
    }
}
