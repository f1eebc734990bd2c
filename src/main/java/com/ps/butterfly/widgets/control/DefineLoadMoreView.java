/*
 * A footer for SwipeMenuRecyclerView that shows load-more state: a spinner while loading, a
 * tappable prompt while waiting, an error message, or an end view once loading finishes. The list
 * calls the four state callbacks, and each one sets the visibility of the footer and of its three
 * children in full, so the last call alone decides what shows. The listener handed over while
 * waiting is kept, and a tap on the footer asks it to load more.
 */
package com.ps.butterfly.widgets.control;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ps.butterfly.R;
import com.yanzhenjie.loading.LoadingView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class DefineLoadMoreView extends LinearLayout
        implements View.OnClickListener, SwipeMenuRecyclerView.LoadMoreView {

    private LoadingView loadingView;
    private TextView messageText;
    private ViewStub endStub;

    /**
     * Null until onWaitToLoadMore is first called; after that it is kept for later taps.
     */
    private SwipeMenuRecyclerView.LoadMoreListener listener;

    /**
     * Built in code only, with no attribute set. It starts hidden until the list reports a load
     * state.
     */
    public DefineLoadMoreView(Context context) {
        super(context);
        // 布局参数
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 居中
        this.setGravity(Gravity.CENTER);
        // 设置默认隐藏
        this.setVisibility(View.GONE);
        // 最小高度
        this.setMinimumHeight((int) (45 * getResources().getDisplayMetrics().density + 0.5));
        // 加载视图
        inflate(context, R.layout.layout_fotter_loadmore, this);
        // 加载控件
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        messageText = (TextView) findViewById(R.id.tv_message);
        // The end layout sits in a ViewStub and is only inflated the first time it is made
        // visible.
        endStub = (ViewStub) findViewById(R.id.end_viewstub);
        // 设置颜色
        loadingView.setCircleColors(ContextCompat.getColor(getContext(), R.color.main_color),
                ContextCompat.getColor(getContext(), R.color.main_color),
                ContextCompat.getColor(getContext(), R.color.main_color));
        // 监听
        setOnClickListener(this);
    }

    @Override
    public void onLoading() {
        this.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        messageText.setVisibility(VISIBLE);
        endStub.setVisibility(GONE);
        // Fixed Chinese text shown beside the spinner during loading.
        messageText.setText("加载中...");
    }

    @Override
    public void onLoadFinish(boolean isLoadMoreEnable, boolean useNormalFooter) {
        // When the list uses its normal footer, this view turns INVISIBLE rather than GONE, so it
        // keeps its space in the layout.
        if (!useNormalFooter) {
            this.setVisibility(View.VISIBLE);
            // Whether or not more loading is enabled, the end view replaces the spinner and the
            // message.
            if (isLoadMoreEnable) {
                loadingView.setVisibility(GONE);
                messageText.setVisibility(GONE);
                endStub.setVisibility(VISIBLE);
            } else {
                loadingView.setVisibility(GONE);
                messageText.setVisibility(GONE);
                endStub.setVisibility(VISIBLE);
            }
        } else {
            this.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onWaitToLoadMore(SwipeMenuRecyclerView.LoadMoreListener listener) {
        this.listener = listener;

        this.setVisibility(View.VISIBLE);
        loadingView.setVisibility(GONE);
        messageText.setVisibility(VISIBLE);
        // Prompt asking the user to tap; the tap is handled by onClick through the listener stored
        // just above.
        messageText.setText("点我加载更多");
        endStub.setVisibility(GONE);
    }

    @Override
    public void onLoadError(int errorCode, String errorMessage) {
        this.setVisibility(View.VISIBLE);
        loadingView.setVisibility(GONE);
        messageText.setVisibility(VISIBLE);
        // Shows the message given by the caller; errorCode is not used.
        messageText.setText(errorMessage);
        endStub.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        // Taps before onWaitToLoadMore has supplied a listener are ignored; after that, a tap in
        // any state calls it.
        if (listener != null) listener.onLoadMore();
    }
}
