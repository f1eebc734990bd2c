/*
 * Footer row for paged lists, with four states. The constructor adds a small progress bar, a
 * message text and an inflated end view, and setState shows only the children that match the
 * state. Loading shows the bar and the message, NetWorkError shows only the message, and TheEnd
 * shows only the end view. Normal hides the whole row as INVISIBLE, so it still takes its minimum
 * height.
 */
package com.ps.butterfly.widgets.control.weight;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ps.butterfly.R;

/**
 * 列表底部的加载状态：加载中、没有更多、网络错误（点击重试）；Normal 时不显示，但占着一行，滑到底部的判断仍能看到它
 */
public class LoadingFooter extends LinearLayout {

    public enum LoadingState {
        Normal, TheEnd, Loading, NetWorkError
    }

    private LoadingState state = LoadingState.Normal;
    private ProgressBar progressBar;
    private TextView messageText;
    private View endView;

    public LoadingFooter(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setGravity(Gravity.CENTER);
        // 45 dp converted to pixels and rounded to the nearest value; at density 1.5, 67.5 + 0.5
        // gives 68.
        setMinimumHeight((int) (45 * getResources().getDisplayMetrics().density + 0.5));
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(progressBar);
        messageText = new TextView(context);
        addView(messageText);
        endView = LayoutInflater.from(context).inflate(R.layout.sample_common_list_footer_end, this, false);
        addView(endView);
        setState(LoadingState.Normal);
    }

    public LoadingState getState() {
        return state;
    }

    public void setState(LoadingState state) {
        this.state = state;
        setVisibility(state == LoadingState.Normal ? INVISIBLE : VISIBLE);
        progressBar.setVisibility(state == LoadingState.Loading ? VISIBLE : GONE);
        messageText.setVisibility(state == LoadingState.Loading || state == LoadingState.NetWorkError ? VISIBLE : GONE);
        // The text is set in every state, even while hidden, so Normal and TheEnd carry the retry
        // text unseen.
        messageText.setText(state == LoadingState.Loading ? "加载中..." : "网络不给力，点击重试");
        endView.setVisibility(state == LoadingState.TheEnd ? VISIBLE : GONE);
    }
}
