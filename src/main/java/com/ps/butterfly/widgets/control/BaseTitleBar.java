/*
 * A title bar view that inflates a fixed layout into itself and sets it up from XML attributes:
 * back icon, left, right and title texts, right image, background and text colours, an optional
 * status-bar top inset and the visibility of each part. The constructor binds the child views,
 * reads the styled attributes in one pass and recycles them, then makes the back area finish the
 * hosting activity. After that, the public setters change single parts at runtime, each acting on
 * one child view, so they can be called in any order once the view is built.
 */
package com.ps.butterfly.widgets.control;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ps.butterfly.R;
import com.ps.butterfly.widgets.util.AppUtils;
import com.ps.butterfly.widgets.util.StatusBarUtils;

public class BaseTitleBar extends RelativeLayout {

    private ImageView backIcon, rightImage;

    /**
     * Inner bar from the inflated layout; the configured background colour is painted on it, not
     * on this outer view.
     */
    private RelativeLayout titleBarLayout;

    /**
     * Container that receives the status-bar top inset when that option is on.
     */
    private LinearLayout titleTools;

    /**
     * Clickable back area; setBackVisibility hides only the icon inside it, not this container.
     */
    private LinearLayout backButton;

    private TextView
            leftText,
            rightText,
            titleText;

    private View line;

    /**
     * Used only from XML inflation, since every setting comes from the attribute set.
     */
    public BaseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Child views must be bound before any attribute is applied to them below.
        initViews(context);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BaseTitleBar);

        // The plain numbers are indices into the R.styleable.BaseTitleBar array, so they follow
        // the order in which its attributes are declared; reordering that declaration changes what
        // each index reads. With no icon given, the black back arrow is used.
        int backIconId = ta.getResourceId(6, R.mipmap.nav_icon_back_black);
        backIcon.setImageResource(backIconId);
        // A missing attribute gives null here, which leaves the text empty.
        String leftTextValue = ta.getString(8);
        leftText.setText(leftTextValue);

        String titleValue = ta.getString(10);
        titleText.setText(titleValue);

        String rightTextValue = ta.getString(9);
        rightText.setText(rightTextValue);

        // Without an explicit image the right slot shows the launcher icon, but it stays hidden
        // unless its visibility attribute says otherwise.
        int rightImageId = ta.getResourceId(7, R.mipmap.ic_launcher);
        rightImage.setImageResource(rightImageId);

        int bgColor = ta.getColor(11, Color.WHITE);
        titleBarLayout.setBackgroundColor(bgColor);

        int titleColor = ta.getColor(12, getResources().getColor(R.color.text_color_default));
        titleText.setTextColor(titleColor);

        int leftTextColor = ta.getColor(13, getResources().getColor(R.color.text_color_default));
        rightText.setTextColor(leftTextColor);


        // Defaults to true, so the top inset is applied unless the layout turns it off; when
        // false, the layout's own padding is left untouched.
        boolean isTransStatusBar = ta.getBoolean(14, true);
        if (isTransStatusBar) {
            if (AppUtils.isNotImmersive()) {
                titleTools.setPadding(0, 0, 0, 0);
            } else {
                // Pushes the tools down by the status bar height so they are not drawn under a
                // translucent status bar.
                titleTools.setPadding(0, StatusBarUtils.getStatusBarHeight(context), 0, 0);
            }
        }

        // Attribute values are passed straight to setVisibility, so they must be VISIBLE (0),
        // INVISIBLE (4) or GONE (8). By default the back icon, title and line show, and the left
        // text, right text and right image are gone.
        setBackVisibility(ta.getInt(0, VISIBLE));
        setLeftTextVisibility(ta.getInt(1, GONE));
        setTitleVisibility(ta.getInt(4, View.VISIBLE));
        setRightTextVisibility(ta.getInt(3, View.GONE));
        setRightImgVisibility(ta.getInt(2, View.GONE));
        setLineVisibility(ta.getInt(5, View.VISIBLE));

        // Must come after the last read from ta; the array is returned to a shared pool and must
        // not be used afterwards.
        ta.recycle();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing when the view was inflated with a context that is not an
                // Activity.
                if (getContext() instanceof Activity) {
                    // On API 21 and later finishAfterTransition lets a shared-element return
                    // transition play before the activity closes.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        ((Activity) getContext()).finishAfterTransition();
                    } else {
                        ((Activity) getContext()).finish();
                    }
                }
            }
        });

    }

    /**
     * 初始化View
     */
    private void initViews(Context context) {
        // Passing this as the root attaches the layout to this view, so rootView is this view and
        // the lookups search its new children.
        View rootView = LayoutInflater.from(context)
                .inflate(R.layout.custom_titlebar, this);
        titleTools = (LinearLayout) rootView.findViewById(R.id.title_tools);
        titleBarLayout = (RelativeLayout) rootView.findViewById(R.id.titleBar);
        backButton = (LinearLayout) rootView.findViewById(R.id.titleBar_back);
        backIcon = (ImageView) rootView.findViewById(R.id.iv_back);
        leftText = (TextView) rootView.findViewById(R.id.titleBar_text_left);
        titleText = (TextView) rootView.findViewById(R.id.titleBar_title);
        rightImage = (ImageView) rootView.findViewById(R.id.titleBar_img_right);
        rightText = (TextView) rootView.findViewById(R.id.titleBar_text_right);
        line = rootView.findViewById(R.id.titleBar_line);
    }

    /**
     * 设置返回键 visibility
     */
    public void setBackVisibility(int visibility) {
        backIcon.setVisibility(visibility);
    }

    /**
     * 设置左侧文字 visibility
     */
    public void setLeftTextVisibility(int visibility) {
        leftText.setVisibility(visibility);
    }

    /**
     * 设置右侧文字 visibility
     */
    public void setRightTextVisibility(int visibility) {
        rightText.setVisibility(visibility);
    }

    /**
     * 设置右侧图片 visibility
     */
    public void setRightImgVisibility(int visibility) {
        rightImage.setVisibility(visibility);
    }

    /**
     * 设置标题 visibility
     */
    public void setTitleVisibility(int visibility) {
        titleText.setVisibility(visibility);
    }

    /**
     * 设置底部横线 visibility
     */
    public void setLineVisibility(int visibility) {
        line.setVisibility(visibility);
    }

    /**
     * 设置标题内容
     */
    public void setTitle(String title) {
        titleText.setText(title);
    }

    /**
     * 设置标题内容
     */
    public void setTitle(int title) {
        // The int overload treats the value as a string resource id, not a number to print; an
        // unknown id throws.
        titleText.setText(title);
    }

    /**
     * 设置左侧内容
     */
    public void setLeftText(String leftText) {
        this.leftText.setText(leftText);
    }

    /**
     * 设置左侧内容
     */
    public void setLeftText(int leftText) {
        this.leftText.setText(leftText);
    }

    /**
     * 设置右侧内容
     */
    public void setReightText(String rightText) {
        this.rightText.setText(rightText);
    }

    /**
     * 设置右侧内容
     */
    public void setReightText(int rightText) {
        this.rightText.setText(rightText);
    }

    /**
     * 设置返回键图片
     */
    public void setLeftImage(int resId) {
        // Loads the drawable by resource id on every call; the Drawable overload below takes an
        // already built one.
        Drawable d = getResources().getDrawable(resId);
        backIcon.setImageDrawable(d);
    }

    /**
     * 设置返回键图片
     */
    public void setLeftImage(Drawable drawableId) {
        backIcon.setImageDrawable(drawableId);
    }

    /**
     * 设置右侧图片
     */
    public void setRightImage(int resId) {
        Drawable d = getResources().getDrawable(resId);
        rightImage.setImageDrawable(d);
    }

    /**
     * 设置右侧图片
     */
    public void setRightImage(Drawable drawableId) {
        rightImage.setImageDrawable(drawableId);
    }

}
