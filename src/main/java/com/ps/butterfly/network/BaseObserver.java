/*
 * Observer for responses of BaseEntity subtypes that sends each result to onSuccess or showError
 * according to isOK(). On completion or error it dismisses the loading dialog or stops the refresh
 * spinner it was built with. Subclasses override onSuccess and, when needed, showError.
 */
package com.ps.butterfly.network;

import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;

import com.ps.butterfly.R;
import com.ps.butterfly.network.model.BaseEntity;
import com.ps.butterfly.ui.share.LoadingDialog;
import com.ps.butterfly.widgets.util.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 请求结果：isOK() 时 onSuccess，否则 showError；结束时关闭传入的加载框或停止下拉刷新
 */
public class BaseObserver<T extends BaseEntity> implements Observer<T> {
    private LoadingDialog loadingDialog;
    private SwipeRefreshLayout refreshLayout;

    /**
     * Each constructor sets at most one of the two views; with the no-argument one, finish does
     * nothing.
     */
    public BaseObserver() {
    }

    public BaseObserver(LoadingDialog loadingDialog) {
        this.loadingDialog = loadingDialog;
    }

    public BaseObserver(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        if (t.isOK()) {
            onSuccess(t);
        } else {
            showError(t);
        }
    }

    public void onSuccess(T t) {
    }

    /**
     * 默认提示服务器返回的 msg
     */
    public void showError(T t) {
        if (!TextUtils.isEmpty(t.msg)) {
            ToastUtils.showToast(t.msg);
        }
    }

    @Override
    public void onError(Throwable e) {
        // Ends the loading state before showing the generic network-failure toast, whatever the
        // error. Since an RxJava stream that errors never calls onComplete, this is the only
        // cleanup on that path.
        finish();
        ToastUtils.showToast(R.string.net_fail);
    }

    /**
     * 在 onComplete 里结束加载，onNext 被重写时也会关闭
     */
    @Override
    public void onComplete() {
        finish();
    }

    private void finish() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }
}
