/*
 * A ScrollView that reports each scroll change to one registered listener, passing the new and old
 * vertical offsets, for example to change other views as the content scrolls.
 */
package com.ps.butterfly.widgets.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {

    /**
     * Only one listener is held; registering another replaces it, and null stops the reports.
     */
    private SizeChangeListener scrollListener;

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context) {
        super(context);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (this.scrollListener != null) {
            // Only the vertical values go out, even though the listener method is named for size
            // changes; horizontal offsets are dropped.
            scrollListener.onSizeChanged(t, oldt);
        }
    }

    public void setOnScrollChangedListener(SizeChangeListener scrollListener) {
        this.scrollListener = scrollListener;
    }
}
