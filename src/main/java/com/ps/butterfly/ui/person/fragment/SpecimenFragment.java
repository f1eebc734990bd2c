/*
 * Shows one tab of the user's butterfly cards in a CardStackView. tabType must be set before
 * initData runs; it picks the backend list to load, the adapter's display mode and what a card
 * button does. Each load sends uid and token, and on success gives every entry a cycling color. It
 * then hands the beans and the colors to the adapter and switches between the count bar and the
 * empty view. On failure it shows a retry view only if no cards are on screen. On tab 1 a card
 * with status 2 can be released, and successful releases are recorded in flewPositions and
 * announced by a broadcast.
 */
package com.ps.butterfly.ui.person.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.loopeer.cardstack.CardStackView;
import com.ps.butterfly.R;
import com.ps.butterfly.network.BaseObserver;
import com.ps.butterfly.network.TaobaoApi;
import com.ps.butterfly.network.model.BaseEntity;
import com.ps.butterfly.network.model.ButterflyEntity;
import com.ps.butterfly.network.model.ButterflyFeedEntity;
import com.ps.butterfly.ui.base.AppPrefs;
import com.ps.butterfly.ui.base.BaseFragment;
import com.ps.butterfly.ui.base.MyApp;
import com.ps.butterfly.ui.person.InviteActivity;
import com.ps.butterfly.ui.person.WalletActivity;
import com.ps.butterfly.ui.person.card.SpecimenCardAdapter;
import com.ps.butterfly.widgets.util.ConfirmDialog;
import com.ps.butterfly.widgets.util.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Also listens to the stack's expand events so the card arrows follow the expanded card.
 */
public class SpecimenFragment extends BaseFragment implements CardStackView.ItemExpendListener {
    @BindView(R.id.stackview)
    CardStackView mStackView;
    @BindView(R.id.tv_butterfly_num)
    TextView mTvButterflyNum;
    @BindView(R.id.ll_butterfly_num)
    LinearLayout mLlButterflyNum;
    @BindView(R.id.iv_error)
    ImageView mIvError;
    @BindView(R.id.tv_error)
    TextView mTvError;
    @BindView(R.id.tv_Retry)
    TextView mTvRetry;
    /**
     * Ten color resources handed to cards in turn, by index modulo 10.
     */
    public Integer[] colorResources = new Integer[]{
            R.color.color_0, R.color.color_1, R.color.color_2, R.color.color_3, R.color.color_4,
            R.color.color_5, R.color.color_6, R.color.color_7, R.color.color_8, R.color.color_9
    };
    /**
     * One color id per loaded entry, rebuilt on every successful load and reused when the adapter
     * is refreshed after a release.
     */
    public Integer[] itemColors;
    /**
     * Positions of released cards, appended in release order and never cleared here; the host
     * reads them through getFlewPositions.
     */
    ArrayList<Integer> flewPositions;
    /**
     * Read in initData and again on each click, so a later change affects clicks but not the
     * adapter's mode, which is fixed when the adapter is built.
     */
    int tabType;
    /**
     * Beans of the current list; only loadReleasable assigns it, and only the tab 1 click path and
     * releaseButterfly read it.
     */
    List<ButterflyEntity.ResultsBean> results;

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    public ArrayList<Integer> getFlewPositions() {
        return flewPositions;
    }

    private SpecimenCardAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.specimen_fragment;
    }

    /**
     * Creates the lists before any callback can use them, then builds the adapter, then starts the
     * load for this tab.
     */
    @Override
    protected void initData() {
        flewPositions = new ArrayList<>();
        results = new ArrayList<>();
        mStackView.setItemExpendListener(this);
        adapter = new SpecimenCardAdapter(getContext(), tabType, new SpecimenCardAdapter.ActionListener() {
            @Override
            public void onItemAction(int position, String name, int status, TextView tvWithdraw) {
                // Tab 0 opens the wallet for any card, tab 1 depends on the status, and other tabs
                // close the host activity.
                if (tabType == 0) {
                    startActivity(new Intent(getContext(), WalletActivity.class));
                } else if (tabType == 1) {
                    // Only status 2 goes to the server; any other status, including 3 after a
                    // pending release, gets a dialog leading to the invite screen.
                    if (status == 2) {
                        releaseButterfly(position, results.get(position).getId(), name, tvWithdraw);
                    } else {
                        new ConfirmDialog(getContext(), "快去邀请好友，让您的蝴蝶飞舞起来吧！(邀请好友成功后，该蝴蝶将自动放飞并将金额放入您的钱包)", new ConfirmDialog.ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                goTo(InviteActivity.class);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                    }
                } else {
                    getActivity().finish();
                }
            }
        });
        // Attached before loading, so the success callback updates an adapter the stack already
        // uses.
        mStackView.setAdapter(adapter);
        if (tabType == 0) {
            loadWithdrawable();
        } else if (tabType == 1) {
            loadReleasable();
        } else {
            loadCultivating();
        }
        // Retry repeats the load chosen above; it becomes visible only after a failed load with no
        // cards shown.
        mTvRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tabType == 0) {
                    loadWithdrawable();
                } else if (tabType == 1) {
                    loadReleasable();
                } else {
                    loadCultivating();
                }
            }
        });
    }

    /**
     * Forwards the position to the adapter to rotate the arrows; isExpand is ignored, so a
     * collapse passes its position the same way.
     */
    @Override
    public void onItemExpend(boolean isExpand, int position) {
        adapter.setExpandedPosition(position);
    }

    /**
     * Loads tab 0's list; the loading indicator is handled through the appHelper given to the
     * observer.
     */
    public void loadWithdrawable() {
        params = new HashMap<>();
        params.put("uid", AppPrefs.getInstance().getUserInfo().getResults().getUid());
        params.put("token", AppPrefs.getInstance().getUserInfo().getResults().getSession_code());
        appHelper.showLoading();
        // The uid and token map is signed by MyApp.signParams before it reaches the service call.
        TaobaoApi.applySchedulers(TaobaoApi.getApiService().getWithdrawableButterflies(MyApp.signParams(params)))
                .subscribe(new BaseObserver(appHelper) {
                    @Override
                    public void onSuccess(BaseEntity baseEntity) {
                        showButterflies((ButterflyEntity) baseEntity);
                    }

                    public void showButterflies(ButterflyEntity baseEntity) {
                        // A null list leaves every view as it was, while an empty list goes on to
                        // show the empty state.
                        if (baseEntity.getResults() == null) {
                            return;
                        }
                        mLlButterflyNum.setVisibility(View.VISIBLE);
                        // Colors are built per entry: with 12 entries, positions 10 and 11 reuse
                        // color_0 and color_1.
                        itemColors = new Integer[baseEntity.getResults().size()];
                        mTvButterflyNum.setText(String.valueOf(itemColors.length));

                        for (int i = 0; i < baseEntity.getResults().size(); i++) {
                            itemColors[i] = colorResources[i % 10];
                        }
                        // The beans reach the adapter before updateData, because cards bound from
                        // the color list look up their beans by position.
                        adapter.setResults(baseEntity.getResults());
                        adapter.updateData(Arrays.asList(itemColors));
                        mTvRetry.setVisibility(View.GONE);
                        // An empty list hides the count bar and shows the empty-state text and
                        // image instead.
                        if (adapter.getItemCount() == 0) {
                            mTvError.setVisibility(View.VISIBLE);
                            mIvError.setVisibility(View.VISIBLE);
                            mTvError.setText("暂无数据");
                            mIvError.setBackgroundResource(R.mipmap.qsym);
                            mLlButterflyNum.setVisibility(View.GONE);
                        } else {
                            mLlButterflyNum.setVisibility(View.VISIBLE);
                            mTvError.setVisibility(View.GONE);
                            mIvError.setVisibility(View.GONE);
                        }
                    }

                    // After the base observer's handling, a failure with no cards shows the error
                    // image, text and retry. With cards already shown, it keeps them and hides the
                    // error views.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (adapter.getItemCount() == 0) {
                            mTvError.setVisibility(View.VISIBLE);
                            mIvError.setVisibility(View.VISIBLE);
                            mTvRetry.setVisibility(View.VISIBLE);
                            mLlButterflyNum.setVisibility(View.GONE);
                            mTvError.setText("加载失败");
                            mIvError.setBackgroundResource(R.mipmap.jiazaishibai);
                        } else {
                            mTvError.setVisibility(View.GONE);
                            mIvError.setVisibility(View.GONE);
                            mTvRetry.setVisibility(View.GONE);
                            mLlButterflyNum.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Loads tab 1's list. Unlike the other two loads, it also keeps the beans in results for the
     * click handler and releaseButterfly.
     */
    public void loadReleasable() {

        params = new HashMap<>();
        params.put("uid", AppPrefs.getInstance().getUserInfo().getResults().getUid());
        params.put("token", AppPrefs.getInstance().getUserInfo().getResults().getSession_code());
        appHelper.showLoading();
        TaobaoApi.applySchedulers(TaobaoApi.getApiService().getReleasableButterflies(MyApp.signParams(params)))
                .subscribe(new BaseObserver(appHelper) {
                    @Override
                    public void onSuccess(BaseEntity baseEntity) {
                        showButterflies((ButterflyEntity) baseEntity);
                    }

                    public void showButterflies(ButterflyEntity baseEntity) {
                        if (baseEntity.getResults() == null) {
                            return;
                        }
                        // The fragment keeps the list object that the adapter copied from, so
                        // status changes made here must be pushed again with setResults.
                        results = baseEntity.getResults();
                        mLlButterflyNum.setVisibility(View.VISIBLE);
                        itemColors = new Integer[baseEntity.getResults().size()];
                        mTvButterflyNum.setText(String.valueOf(itemColors.length));

                        for (int i = 0; i < baseEntity.getResults().size(); i++) {
                            itemColors[i] = colorResources[i % 10];
                        }
                        adapter.setResults(results);
                        adapter.updateData(Arrays.asList(itemColors));

                        mTvRetry.setVisibility(View.GONE);
                        if (adapter.getItemCount() == 0) {
                            mTvError.setVisibility(View.VISIBLE);
                            mIvError.setVisibility(View.VISIBLE);
                            mTvError.setText("暂无数据");
                            mIvError.setBackgroundResource(R.mipmap.qsym);
                            mLlButterflyNum.setVisibility(View.GONE);
                        } else {
                            mLlButterflyNum.setVisibility(View.VISIBLE);
                            mTvError.setVisibility(View.GONE);
                            mIvError.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (adapter.getItemCount() == 0) {
                            mTvError.setVisibility(View.VISIBLE);
                            mIvError.setVisibility(View.VISIBLE);
                            mTvRetry.setVisibility(View.VISIBLE);
                            mLlButterflyNum.setVisibility(View.GONE);
                            mTvError.setText("加载失败");
                            mIvError.setBackgroundResource(R.mipmap.jiazaishibai);
                        } else {
                            mTvError.setVisibility(View.GONE);
                            mIvError.setVisibility(View.GONE);
                            mTvRetry.setVisibility(View.GONE);
                            mLlButterflyNum.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Loads the list for any tab other than 0 and 1, with the same success and failure handling as
     * the other loads.
     */
    private void loadCultivating() {
        params = new HashMap<>();
        params.put("uid", AppPrefs.getInstance().getUserInfo().getResults().getUid());
        params.put("token", AppPrefs.getInstance().getUserInfo().getResults().getSession_code());
        appHelper.showLoading();
        TaobaoApi.applySchedulers(TaobaoApi.getApiService().getCultivatingButterflies(MyApp.signParams(params)))
                .subscribe(new BaseObserver(appHelper) {
                    @Override
                    public void onSuccess(BaseEntity baseEntity) {
                        showButterflies((ButterflyEntity) baseEntity);
                    }

                    public void showButterflies(ButterflyEntity baseEntity) {
                        if (baseEntity.getResults() == null) {
                            return;
                        }
                        mLlButterflyNum.setVisibility(View.VISIBLE);
                        itemColors = new Integer[baseEntity.getResults().size()];
                        mTvButterflyNum.setText(String.valueOf(itemColors.length));

                        for (int i = 0; i < baseEntity.getResults().size(); i++) {
                            itemColors[i] = colorResources[i % 10];
                        }
                        adapter.setResults(baseEntity.getResults());
                        adapter.updateData(Arrays.asList(itemColors));
                        mTvRetry.setVisibility(View.GONE);
                        if (adapter.getItemCount() == 0) {
                            mTvError.setVisibility(View.VISIBLE);
                            mIvError.setVisibility(View.VISIBLE);
                            mTvError.setText("暂无数据");
                            mLlButterflyNum.setVisibility(View.GONE);
                            mIvError.setBackgroundResource(R.mipmap.qsym);
                        } else {
                            mTvError.setVisibility(View.GONE);
                            mIvError.setVisibility(View.GONE);
                            mLlButterflyNum.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (adapter.getItemCount() == 0) {
                            mTvError.setVisibility(View.VISIBLE);
                            mIvError.setVisibility(View.VISIBLE);
                            mTvRetry.setVisibility(View.VISIBLE);
                            mTvError.setText("加载失败");
                            mLlButterflyNum.setVisibility(View.GONE);
                            mIvError.setBackgroundResource(R.mipmap.jiazaishibai);
                        } else {
                            mLlButterflyNum.setVisibility(View.VISIBLE);
                            mTvError.setVisibility(View.GONE);
                            mIvError.setVisibility(View.GONE);
                            mTvRetry.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Asks the server to release one butterfly by its id; position, name and the button are
     * captured so the card can be updated when the answer arrives.
     */
    private void releaseButterfly(final int position, int butterflyid, final String name, final TextView tvWithdraw) {
        params = new HashMap<>();
        params.put("uid", AppPrefs.getInstance().getUserInfo().getResults().getUid());
        params.put("token", AppPrefs.getInstance().getUserInfo().getResults().getSession_code());
        params.put("butterflyid", butterflyid);
        TaobaoApi.applySchedulers(TaobaoApi.getApiService().releaseButterfly(MyApp.signParams(params)))
                .subscribe(new BaseObserver() {
                    @Override
                    public void onSuccess(BaseEntity baseEntity) {
                        handleRelease((ButterflyFeedEntity) baseEntity);
                    }

                    public void handleRelease(ButterflyFeedEntity baseEntity) {
                        // A result status of 3 marks the release as pending. The button text, the
                        // stored bean and the adapter's copy are all updated, so later clicks take
                        // the dialog branch.
                        if (baseEntity.getResults().getStatus() == 3) {
                            tvWithdraw.setText("待放飞");
                            // results here is the list set by loadReleasable, which is why this
                            // path works only on tab 1.
                            results.get(position).setStatus(3);
                            adapter.setResults(results);
                            adapter.updateData(Arrays.asList(itemColors));
                        } else {
                            // Any other status counts as released: a toast names the butterfly,
                            // the position is recorded, and a broadcast with action action_fly is
                            // sent.
                            ToastUtils.showToast("恭喜您，成功放飞一只" + name + "!");
                            flewPositions.add(position);
                            Intent mIntent = new Intent();
                            mIntent.setAction("action_fly");
                            getActivity().sendBroadcast(mIntent);
                        }
                    }
                });
    }
}
