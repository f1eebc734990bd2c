/*
 * Shows a pull-to-refresh list of goods pages under a fixed image header, and opens
 * GoodsDetailActivity with type 4 and the tapped bean. initData builds the adapter, scroll
 * listeners and header, then calls onRefresh to load page 1. page, hasMore and refreshCount are
 * shared by onRefresh, the end-of-list listener and the callbacks in loadGoods. Each request
 * remembers its page and refresh count, so late replies can be placed or dropped. Pages hold 16
 * rows, and a shorter page ends paging.
 */
package com.ps.butterfly.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cundong.recyclerview.EndlessRecyclerOnScrollListener;
import com.cundong.recyclerview.RecyclerViewUtils;
import com.ps.butterfly.R;
import com.ps.butterfly.network.BaseObserver;
import com.ps.butterfly.network.TaobaoApi;
import com.ps.butterfly.network.model.BaseEntity;
import com.ps.butterfly.network.model.TqgJhsEntity;
import com.ps.butterfly.ui.base.AppPrefs;
import com.ps.butterfly.ui.base.BaseActivity;
import com.ps.butterfly.ui.base.MyApp;
import com.ps.butterfly.widgets.control.weight.LoadingFooter;
import com.ps.butterfly.widgets.control.weight.LoadingFooterHelper;
import com.ps.butterfly.widgets.util.AppUtils;
import com.ps.butterfly.widgets.util.StatusBarUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 聚划算
 */
public class JhsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

  @BindView(R.id.recycleview)
  RecyclerView mRecyclerView;
  @BindView(R.id.refresh)
  SwipeRefreshLayout mRefresh;
  @BindView(R.id.iv_top)
  ImageView mIvTop;
  @BindView(R.id.rl_back)
  RelativeLayout mRlBack;
  @BindView(R.id.rl_item)
  LinearLayout mRlItem;

  /**
   * Backing list of the adapter. It is cleared and appended in place so the adapter keeps seeing
   * the same list.
   */
  List<TqgJhsEntity.ResultsBean> resultList;
  CommonAdapter<TqgJhsEntity.ResultsBean> adapter;
  boolean hasMore = true;
  /**
   * One-based page of the most recent request. It is raised before a next-page request and lowered
   * again if that request fails.
   */
  int page = 1;
  /**
   * Bumped on each refresh. A reply whose captured count differs belongs to an older refresh and
   * is ignored.
   */
  int refreshCount;

  @Override
  protected String getPageName() {
    return "聚划算";
  }

  @Override
  public int getLayoutId() {
    return R.layout.jhs_activity;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Fills the @BindView fields and wires iv_back to click.
    ButterKnife.bind(this);
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    try {
      //根据是否沉浸式状态栏设置返回栏的顶部内边距
      if (AppUtils.isNotImmersive()) {
        mRlBack.setPadding(AppUtils.dpToPx(10.0F), AppUtils.dpToPx(10.0F), AppUtils.dpToPx(10.0F), AppUtils.dpToPx(10.0F));
      } else{
        // In immersive mode the screen draws under the status bar, so the top padding adds the
        // status bar height to 5dp to keep the back bar below it.
        mRlBack.setPadding(AppUtils.dpToPx(10.0F), StatusBarUtils.getStatusBarHeight(this) + AppUtils.dpToPx(5.0F), AppUtils.dpToPx(10.0F), AppUtils.dpToPx(10.0F));
      }
      //设置刷新样式
      styleSwipeRefresh(mRefresh);
      mRefresh.setOnRefreshListener(this);
      //创建数据列表
      resultList = new ArrayList<>();
      //封装一些简单的通用Adapter
      adapter = new CommonAdapter<TqgJhsEntity.ResultsBean>(this, R.layout.item_jhs_goods, resultList) {
        @Override
        protected void convert(ViewHolder holder, TqgJhsEntity.ResultsBean bean, int position) {
          // Binds one bean to a row. Rows are reused, so every shown field is set each time.
          loadImage((ImageView) holder.getView(R.id.iv_cover), bean.getPic_url_for_w_l());
          holder.setText(R.id.tv_title, bean.getTitle());
          holder.setText(R.id.tv_price_raw, "￥" + AppUtils.trimDecimalZerosSimple(bean.getAct_price()));
          holder.setText(R.id.tv_coupon_1, AppUtils.formatYuanInt(bean.getReal_coupon()) + "元券");
          holder.setText(R.id.tv_buy_num, AppUtils.formatMonthlySales(bean.getVolume()));
          AppUtils.setPriceSpan((TextView) holder.getView(R.id.tv_price_now), "￥", bean.getReal_price(), 20);
        }
      };
      //设置点击事件
      adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
        // position counts the header as row 0, so the first goods row arrives as 1 and reads
        // resultList index 0.
        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
          // 列表带有头部，位置需减一
          startActivity(new Intent(JhsActivity.this, GoodsDetailActivity.class)
              .putExtra("type", 4)
              .putExtra("data", resultList.get(position - 1)));
        }
        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
          return false;
        }
      });
      //设置Adapter
      mRecyclerView.setLayoutManager(createVerticalLayoutManager(true));
      bindAdapterWithHeader(mRecyclerView, adapter);
      //添加滑动监听
      mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
          super.onLoadNextPage(view);
          // A page is already in flight, so this end-of-list event is dropped rather than
          // requesting the same page twice.
          if (LoadingFooterHelper.getState(mRecyclerView) == LoadingFooter.LoadingState.Loading) {
            return;
          }
          if (hasMore) {
            LoadingFooterHelper.setState(JhsActivity.this, mRecyclerView, 16, LoadingFooter.LoadingState.Loading, null);
            // page is raised before loadGoods reads it. For example, after page 1, reaching the
            // end requests page 2; if that fails, onError lowers page back to 1 so the next scroll
            // asks for page 2 again.
            page++;
            loadNextPage();
          } else {
            // With no more pages, the footer shows the end state instead of loading.
            LoadingFooterHelper.setState(JhsActivity.this, mRecyclerView, 16, LoadingFooter.LoadingState.TheEnd, null);
          }
        }

        /**
         * 添加返回顶部按钮的显示和隐藏逻辑
         */
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
          super.onScrolled(recyclerView, dx, dy);
          // The back-to-top icon appears once the first visible position is 2 or more, that is,
          // after the header and the first goods row have scrolled away.
          if (((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() >= 2) {
            mIvTop.setVisibility(View.VISIBLE);
          } else {
            mIvTop.setVisibility(View.GONE);
          }
        }
      });
      mIvTop.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Jumps to position 0, the header, and hides the icon at once instead of waiting for a
          // scroll event.
          mRecyclerView.scrollToPosition(0);
          mIvTop.setVisibility(View.GONE);
        }
      });
      //添加头部
      View headView = LayoutInflater.from(this).inflate(R.layout.jhs_head, null, false);
      // Adds the header as position 0 of the list.
      RecyclerViewUtils.setHeaderView(mRecyclerView, headView);
      ImageView ivHead = (ImageView) headView.findViewById(R.id.iv_head);
      ivHead.setBackgroundResource(R.mipmap.jhs_head);
      // Starts the first load through the same path as pull-to-refresh.
      onRefresh();
    } catch (Exception e) {
      Log.i("lxl", "lxl：" + e.toString());
    }
  }

  @Override
  public void onRefresh() {
    // Resets paging and bumps refreshCount, so replies to requests sent before this refresh are
    // ignored when they arrive.
    page = 1;
    hasMore = true;
    refreshCount++;
    LoadingFooterHelper.setState(mRecyclerView, LoadingFooter.LoadingState.Normal);
    loadGoods();
  }

  /**
   * 加载下一页
   */
  public void loadNextPage() {
    // Relies on the caller having raised page already; it only loads with the current value.
    loadGoods();
  }

  /**
   * 请求当前页的聚划算商品列表
   */
  private void loadGoods() {
    //请求参数
    params = new HashMap<>();
    // rows must stay equal to the 16 checked in handleResult, or the last-page test there would be
    // wrong.
    params.put("rows", 16);
    params.put("page", page);
    // Captured now because page and refreshCount can change before the reply arrives.
    final int requestPage = page, requestRefresh = refreshCount;
    // Sends sex 1 when the saved preference is male, and 2 otherwise.
    if (AppPrefs.getInstance().isMan()) {
      params.put("sex", 1);
    } else {
      params.put("sex", 2);
    }
    // The parameter map is passed through MyApp.signParams before the request is made.
    TaobaoApi.applySchedulers(TaobaoApi.getApiService().getJhsGoods(MyApp.signParams(params)))
        .subscribe(new BaseObserver(mRefresh) {
          @Override
          public void onSuccess(BaseEntity entity) {
            // Drops stale replies. If the user refreshes while page 3 loads, refreshCount goes
            // from 1 to 2, and the page 3 reply, captured with 1, is ignored.
            if (requestRefresh != refreshCount) {
              return;
            }
            handleResult((TqgJhsEntity) entity);
          }

          public void handleResult(TqgJhsEntity data) {
            // Page 1 replaces the list; later pages are appended.
            if (requestPage == 1) {
              resultList.clear();
            }
            resultList.addAll(data.getResults());
            adapter.notifyDataSetChanged();
            LoadingFooterHelper.setState(mRecyclerView, LoadingFooter.LoadingState.Normal);
            // A short page means there is no more to load; for example, 10 results stop paging. A
            // final page of exactly 16 leaves hasMore true, and the next, shorter reply ends it.
            if (data.getResults().size() < 16) {
              hasMore = false;
              LoadingFooterHelper.setState(mRecyclerView, LoadingFooter.LoadingState.TheEnd);
            }
          }

          @Override
          public void onError(Throwable e) {
            if (requestRefresh != refreshCount) {
              return;
            }
            // A failed first page is left to BaseObserver's own error handling. A failed later
            // page rolls page back, so the same page is asked for next time, and shows a network
            // error footer.
            if (requestPage == 1) {
              super.onError(e);
            } else {
              page--;
              LoadingFooterHelper.setState(mRecyclerView, LoadingFooter.LoadingState.NetWorkError);
            }
          }
        });
  }

  @OnClick({R.id.iv_back})
  public void click(View v) {
    // Only iv_back is routed here, and it closes the screen.
    switch (v.getId()) {
      case R.id.iv_back:
        finish();
        break;
    }
  }
}
