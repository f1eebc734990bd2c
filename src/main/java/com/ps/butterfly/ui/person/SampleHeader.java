/*
 * Custom header that inflates the sample_header layout into itself from every constructor, so it
 * shows the same content whether it is built in code or from XML.
 */
package com.ps.butterfly.ui.person;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ps.butterfly.R;

// 自定义头部
public class SampleHeader extends RelativeLayout {

    public SampleHeader(Context context) {
        super(context);
        inflateLayout(context);
    }

    public SampleHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public SampleHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    // 使用布局文件
    public void inflateLayout(Context context) {
        // Passing this as the root attaches the inflated views as children of this RelativeLayout.
        inflate(context, R.layout.sample_header, this);
    }

}
