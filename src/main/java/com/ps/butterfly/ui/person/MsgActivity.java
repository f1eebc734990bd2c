/*
 * Shows the user's message list, 16 per page, on top of the list, adapter, page counter and
 * refresh view of BaseListActivity. Refresh and load-more both call loadMessages. Each request
 * captures its page and the refresh count at send time, and its callbacks are ignored if a refresh
 * has happened since. Replies fill or extend the list and choose between the empty view, the
 * failure view with its retry button, and the list itself.
 */
package com.ps.butterfly.ui.person;

import android.os.Bundle;
import android.view.View;

import com.ps.butterfly.R;
import com.ps.butterfly.network.BaseObserver;
import com.ps.butterfly.network.TaobaoApi;
import com.ps.butterfly.network.model.MsgEntity;
import com.ps.butterfly.ui.base.AppPrefs;
import com.ps.butterfly.ui.base.BaseListActivity;
import com.ps.butterfly.ui.base.MyApp;
import com.ps.butterfly.widgets.control.RecyclerViewItemDecoration;
import com.ps.butterfly.widgets.control.weight.LoadingFooter;
import com.ps.butterfly.widgets.control.weight.LoadingFooterHelper;
import com.ps.butterfly.widgets.util.AppUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

public class MsgActivity extends BaseListActivity<MsgEntity.ResultsBean> {
  /**
   * Counts refreshes. For example, refresh (count 1) sends page 1, then the user refreshes again
   * (count 2); when the first reply arrives its captured 1 differs from 2, so it returns early.
   */
  int refreshCount;

  @Override protected String getPageName() {
    return "消息中心";
  }

  @Override protected void initData(Bundle savedInstanceState) {
    mTitleBar.setTitle("消息");
    items = new ArrayList<>();
    adapter = new CommonAdapter<MsgEntity.ResultsBean>(this, R.layout.item_msg, items) {
      @Override
      protected void convert(ViewHolder viewHolder, MsgEntity.ResultsBean item, int position) {
        viewHolder.setText(R.id.tv_title, item.getTitle());
        viewHolder.setText(R.id.tv_time, item.getPushtime());
        viewHolder.setText(R.id.tv_content, item.getText());
      }
    };
    mRecyclerView.addItemDecoration(
            new RecyclerViewItemDecoration(0, getResources().getColor(R.color.page_bg),
                    AppUtils.dpToPx(1.0F), 0, 0));

    super.initData(savedInstanceState);

    onRefresh();

    // Retry goes through onRefresh, which bumps refreshCount so replies to any earlier requests
    // are ignored.
    mTvRetry.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        //重新加载
        onRefresh();
      }
    });
  }

  /**
   * There is no in-flight guard here: every refresh sends a new request and invalidates earlier
   * ones through refreshCount.
   */
  @Override public void onRefresh() {
    super.onRefresh();
    refreshCount++;
    loadMessages();
  }

  @Override public void loadNextPage() {
    super.loadNextPage();
    loadMessages();
  }

  private void loadMessages() {
    params = new HashMap<>();
    params.put("uid", AppPrefs.getInstance().getUserInfo().getResults().getUid());
    params.put("token", AppPrefs.getInstance().getUserInfo().getResults().getSession_code());
    params.put("page", currentPage);
    // Captured per request so the callbacks judge a reply by the page it asked for, not by
    // currentPage, which may have moved on since.
    final int requestPage = currentPage, requestRefresh = refreshCount;
    params.put("rows", 16);
    TaobaoApi.applySchedulers(TaobaoApi.getApiService().getMessages(MyApp.signParams(params)))
            .subscribe(new BaseObserver<MsgEntity>(mRefresh) {
              @Override public void onSuccess(MsgEntity model) {
                // Stale replies return before touching the list or the footer.
                if (requestRefresh != refreshCount) return;
                handleMessages(model);
              }

              public void handleMessages(MsgEntity model) {
                // Page 1 replaces and later pages append. For example, with 20 messages, page 1
                // brings 16 rows and keeps the footer Normal, and page 2 brings 4 and sets TheEnd.
                if (requestPage == 1) items.clear();
                items.addAll(model.getResults());
                adapter.notifyDataSetChanged();
                if (model.getResults().size() < 16) {
                  hasMore = false;
                  LoadingFooterHelper.setState(mRecyclerView, LoadingFooter.LoadingState.TheEnd);
                } else {
                  LoadingFooterHelper.setState(mRecyclerView, LoadingFooter.LoadingState.Normal);
                }
                mTvRetry.setVisibility(View.GONE);
                // The empty view is judged on the whole adapter, not on this page, so an empty
                // later page after earlier rows still shows the list.
                if (adapter.getItemCount() == 0) {
                  mTvError.setVisibility(View.VISIBLE);
                  mIvError.setVisibility(View.VISIBLE);
                  mTvError.setText("暂无消息");
                  mIvError.setBackgroundResource(R.mipmap.zanwuxiaoxi);
                } else {
                  mTvError.setVisibility(View.GONE);
                  mIvError.setVisibility(View.GONE);
                }
              }

              @Override public void onError(Throwable e) {
                if (requestRefresh != refreshCount) return;
                // A failed first page goes to BaseObserver's error handling. A failed later page
                // undoes one page step, so the next load-more asks for the same page again, and it
                // shows a network-error footer.
                if (requestPage == 1) {
                  super.onError(e);
                } else {
                  currentPage--;
                  LoadingFooterHelper.setState(mRecyclerView, LoadingFooter.LoadingState.NetWorkError);
                }
                // The failure view with retry appears only when nothing is listed; otherwise the
                // rows stay visible.
                if (adapter.getItemCount() == 0) {
                  mTvError.setVisibility(View.VISIBLE);
                  mIvError.setVisibility(View.VISIBLE);
                  mTvRetry.setVisibility(View.VISIBLE);
                  mTvError.setText("加载失败");
                  mIvError.setBackgroundResource(R.mipmap.jiazaishibai);
                } else {
                  mTvError.setVisibility(View.GONE);
                  mIvError.setVisibility(View.GONE);
                  mTvRetry.setVisibility(View.GONE);
                }
              }
            });
  }
}
