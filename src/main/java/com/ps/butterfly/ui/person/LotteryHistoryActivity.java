/*
 * Lists the user's lottery prize history page by page, 16 rows per request, using the list,
 * adapter, page counter and refresh view of BaseListActivity. initData builds the adapter, runs
 * the base setup and starts the first load. Refresh and load-more both go through loadHistory, and
 * the isLoading flag keeps at most one request in flight. Success, server error and network error
 * each clear that flag at the end. Tapping an unclaimed entry opens LotteryGoActivity.
 */
package com.ps.butterfly.ui.person;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ps.butterfly.R;
import com.ps.butterfly.network.BaseObserver;
import com.ps.butterfly.network.TaobaoApi;
import com.ps.butterfly.network.model.LotteryHistoryEntity;
import com.ps.butterfly.ui.base.AppPrefs;
import com.ps.butterfly.ui.base.BaseListActivity;
import com.ps.butterfly.ui.base.MyApp;
import com.ps.butterfly.widgets.control.weight.LoadingFooter;
import com.ps.butterfly.widgets.control.weight.LoadingFooterHelper;
import com.ps.butterfly.widgets.util.AppUtils;
import com.ps.butterfly.widgets.util.ToastUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

public class LotteryHistoryActivity extends BaseListActivity<LotteryHistoryEntity.DataBean> {
  /**
   * True from sending a request until its success or error callback runs; while it is true, new
   * refresh and load-more calls are dropped.
   */
  private boolean isLoading = false;

  @Override protected String getPageName() {
    return "抽奖历史记录";
  }

  @Override protected void initData(Bundle savedInstanceState) {
    items = new ArrayList<>();
    mTitleBar.setTitle("历史记录");
    // items and adapter are created before super.initData and onRefresh, so the first response has
    // a list and adapter to fill.
    adapter = new CommonAdapter<LotteryHistoryEntity.DataBean>(this, R.layout.item_lottery_history,
            items) {
      @Override
      protected void convert(ViewHolder viewHolder, final LotteryHistoryEntity.DataBean item, int position) {
        viewHolder.setText(R.id.tv_time, item.getAddtime());
        // Status 1 is shown as unclaimed and every other status as claimed, each in its own
        // colour; the click handler below uses the same test.
        if (item.getStatus() == 1) {
          viewHolder.setText(R.id.tv_state, "未领取");
          ((TextView) viewHolder.getView(R.id.tv_state)).setTextColor(getResources().getColor(
                  R.color.end_color));
        } else {
          viewHolder.setText(R.id.tv_state, "已领取");
          ((TextView) viewHolder.getView(R.id.tv_state)).setTextColor(getResources().getColor(
                  R.color.c666666));
        }
        // Type 1 shows the raw value as points; type 2 and any other type show the value passed
        // through divideScaled with 100.0 and 1, each with its own icon.
        if (item.getType() == 1) {
          viewHolder.setText(R.id.tv_num, item.getValue() + "积分");
          viewHolder.getView(R.id.iv_type).setBackgroundResource(R.mipmap.lotter_time);
        } else if (item.getType() == 2) {
          viewHolder.setText(R.id.tv_num, "￥" + AppUtils.divideScaled(item.getValue(), 100.0, 1) + "微信红包");
          viewHolder.getView(R.id.iv_type).setBackgroundResource(R.mipmap.lottery_hb);
        } else {
          viewHolder.setText(R.id.tv_num, "￥" + AppUtils.divideScaled(item.getValue(), 100.0, 1) + "自选商品");
          viewHolder.getView(R.id.iv_type).setBackgroundResource(R.mipmap.gift);
        }
        // The listener captures the item of this bind, so a recycled row gets a fresh listener for
        // its new item on the next bind.
        viewHolder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            if (item.getStatus() == 1) {
              goTo(LotteryGoActivity.class);
            } else {
              ToastUtils.showToast("已领取");
            }
          }
        });
      }
    };
    super.initData(savedInstanceState);
    // Loads the first page right after setup; the call is skipped if a load is already running.
    onRefresh();
  }

  /**
   * super.onRefresh runs only when no load is pending, so a dropped refresh leaves whatever the
   * base class resets untouched.
   */
  @Override public void onRefresh() {
    if (!isLoading) {
      super.onRefresh();
      isLoading = true;
      loadHistory();
    }
  }

  /**
   * Uses the same isLoading guard as onRefresh. A dropped call takes back the page step that
   * load-more made before calling it.
   */
  @Override public void loadNextPage() {
    super.loadNextPage();
    if (!isLoading) {
      isLoading = true;
      loadHistory();
    } else {
      currentPage--;
    }
  }

  private void loadHistory() {
    // A new map per request keeps parameters from an earlier call out. Saved user info must be
    // present, since it is dereferenced without a null check.
    params = new HashMap<>();
    params.put("uid", AppPrefs.getInstance().getUserInfo().getResults().getUid());
    params.put("token", AppPrefs.getInstance().getUserInfo().getResults().getSession_code());
    // Must match the 16 checked in handleHistory, where a shorter page marks the end of the
    // history.
    params.put("rows", 16);
    params.put("page", currentPage);
    TaobaoApi.applySchedulers(TaobaoApi.getApiService().getLotteryHistory(MyApp.signParams(params)))
            .subscribe(new BaseObserver<LotteryHistoryEntity>(mRefresh) {
              @Override public void onSuccess(LotteryHistoryEntity model) {
                handleHistory(model);
              }

              @Override public void showError(LotteryHistoryEntity model) {
                handleError(model);
              }

              public void handleHistory(LotteryHistoryEntity model) {
                // Page 1 replaces the list and later pages append. For example, a load-more
                // returning 5 rows sets the footer to Normal, then to TheEnd, and turns hasMore
                // off; 16 rows leave it Normal.
                if (currentPage == 1) items.clear();
                items.addAll(model.getData());
                adapter.notifyDataSetChanged();
                LoadingFooterHelper.setState(mRecyclerView, LoadingFooter.LoadingState.Normal);
                if (model.getData().size() < 16) {
                  hasMore = false;
                  LoadingFooterHelper.setState(mRecyclerView, LoadingFooter.LoadingState.TheEnd);
                }
                // Cleared last, so a new request can start only after the list has been updated.
                isLoading = false;
              }

              // Keeps BaseObserver's own error handling and then clears isLoading, so later loads
              // are not blocked.
              public void handleError(LotteryHistoryEntity model) {
                super.showError(model);
                isLoading = false;
              }

              // Network and other failures also release the flag; without this, one failed request
              // would block every later refresh and load-more.
              @Override public void onError(Throwable e) {
                super.onError(e);
                isLoading = false;
              }
            });
  }
}
