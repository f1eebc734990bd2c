/*
 * Binds WebViewActivity to its layout. The constructor looks up the title bar, web view and
 * progress bar in the given view and assigns them to the activity. It then routes clicks on the
 * right title text and the back button to the activity's click method through debouncing
 * listeners. unbind undoes all of this and may run only once.
 */
package com.ps.butterfly.widgets.control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ps.butterfly.R;

public class WebViewActivity_ViewBinding<T extends WebViewActivity> implements Unbinder {

    protected T target;
    private View textRightView;
    private View backView;

    @UiThread
    public WebViewActivity_ViewBinding(final T target, View source){
        this.target = target;

        // The required lookups throw if an id is missing or has the wrong view type, so the layout
        // must contain all five views.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", BaseTitleBar.class);
        target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", WebView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
        textRightView = Utils.findRequiredView(source, R.id.titleBar_text_right, "method 'click'");
        textRightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        backView = Utils.findRequiredView(source, R.id.titleBar_back, "method 'click'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }


    @CallSuper
    @Override
    public void unbind() {

        T  mtarget =target;
        // A null target means unbind already ran, so a second call fails here instead of touching
        // cleared views.
        if (mtarget == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        mtarget.mTitleBar = null;
        mtarget.mWebview = null;
        mtarget.mProgressBar = null;

        textRightView.setOnClickListener(null);
        textRightView = null;
        backView.setOnClickListener(null);
        backView = null;
        this.target = null;
    }
}
