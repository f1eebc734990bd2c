/*
 * Wires a LotteryActivity to its layout views for ButterKnife. The constructor looks up each
 * required view in the source tree by id, casts it and stores it in the activity's fields. It also
 * attaches debounced click listeners that all forward to target.click. The binder keeps the target
 * and the three clickable views, so that unbind can later null every field on the activity and
 * detach those listeners. unbind may run only once after construction; a second call throws.
 */
package com.ps.butterfly.ui.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ps.butterfly.R;

public class LotteryActivity_ViewBinding<T extends LotteryActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared at the start of unbind; null here is what unbind checks to
   * reject a second call.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener; the same view is also stored in
   * target.mTvAgain.
   */
  private View tvAgainView;

  /**
   * Like tvAgainView, kept for unbind; the activity gets no field for this view, so this is the
   * binder's only reference to it.
   */
  private View titleBackView;

  private View titleBarRightView;

  /**
   * Runs on the UI thread. Each findRequired call throws an exception naming the field when the id
   * is missing from source or the view has another type. So a layout change that drops or retypes
   * any of these ids fails at bind time rather than later.
   */
  @UiThread
  public LotteryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTvLottery = Utils.findRequiredViewAsType(source, R.id.tv_lottery, "field 'mTvLottery'", TextView.class);
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
    target.mLottery1 = Utils.findRequiredViewAsType(source, R.id.lottery1, "field 'mLottery1'", ImageView.class);
    target.mLottery2 = Utils.findRequiredViewAsType(source, R.id.lottery2, "field 'mLottery2'", ImageView.class);
    target.mLottery3 = Utils.findRequiredViewAsType(source, R.id.lottery3, "field 'mLottery3'", ImageView.class);
    target.mLottery4 = Utils.findRequiredViewAsType(source, R.id.lottery4, "field 'mLottery4'", ImageView.class);
    target.mLottery5 = Utils.findRequiredViewAsType(source, R.id.lottery5, "field 'mLottery5'", ImageView.class);
    target.mLottery6 = Utils.findRequiredViewAsType(source, R.id.lottery6, "field 'mLottery6'", ImageView.class);
    target.mLotteryBg1 = Utils.findRequiredViewAsType(source, R.id.lottery_bg1, "field 'mLotteryBg1'", ImageView.class);
    target.mLotteryBg2 = Utils.findRequiredViewAsType(source, R.id.lottery_bg2, "field 'mLotteryBg2'", ImageView.class);
    target.mLotteryBg3 = Utils.findRequiredViewAsType(source, R.id.lottery_bg3, "field 'mLotteryBg3'", ImageView.class);
    target.mLotteryBg4 = Utils.findRequiredViewAsType(source, R.id.lottery_bg4, "field 'mLotteryBg4'", ImageView.class);
    target.mLotteryBg5 = Utils.findRequiredViewAsType(source, R.id.lottery_bg5, "field 'mLotteryBg5'", ImageView.class);
    target.mLotteryBg6 = Utils.findRequiredViewAsType(source, R.id.lottery_bg6, "field 'mLotteryBg6'", ImageView.class);
    target.mTvNum1 = Utils.findRequiredViewAsType(source, R.id.tv_num1, "field 'mTvNum1'", TextView.class);
    target.mTvIntro1 = Utils.findRequiredViewAsType(source, R.id.tv_intro1, "field 'mTvIntro1'", TextView.class);
    target.mTvNum2 = Utils.findRequiredViewAsType(source, R.id.tv_num2, "field 'mTvNum2'", TextView.class);
    target.mTvIntro2 = Utils.findRequiredViewAsType(source, R.id.tv_intro2, "field 'mTvIntro2'", TextView.class);
    target.mTvNum3 = Utils.findRequiredViewAsType(source, R.id.tv_num3, "field 'mTvNum3'", TextView.class);
    target.mTvIntro3 = Utils.findRequiredViewAsType(source, R.id.tv_intro3, "field 'mTvIntro3'", TextView.class);
    target.mTvNum4 = Utils.findRequiredViewAsType(source, R.id.tv_num4, "field 'mTvNum4'", TextView.class);
    target.mTvIntro4 = Utils.findRequiredViewAsType(source, R.id.tv_intro4, "field 'mTvIntro4'", TextView.class);
    target.mTvNum5 = Utils.findRequiredViewAsType(source, R.id.tv_num5, "field 'mTvNum5'", TextView.class);
    target.mTvIntro5 = Utils.findRequiredViewAsType(source, R.id.tv_intro5, "field 'mTvIntro5'", TextView.class);
    target.mTvNum6 = Utils.findRequiredViewAsType(source, R.id.tv_num6, "field 'mTvNum6'", TextView.class);
    target.mTvIntro6 = Utils.findRequiredViewAsType(source, R.id.tv_intro6, "field 'mTvIntro6'", TextView.class);
    target.mRlContent1 = Utils.findRequiredViewAsType(source, R.id.rl_content1, "field 'mRlContent1'", RelativeLayout.class);
    target.mRlContent2 = Utils.findRequiredViewAsType(source, R.id.rl_content2, "field 'mRlContent2'", RelativeLayout.class);
    target.mRlContent3 = Utils.findRequiredViewAsType(source, R.id.rl_content3, "field 'mRlContent3'", RelativeLayout.class);
    target.mRlContent4 = Utils.findRequiredViewAsType(source, R.id.rl_content4, "field 'mRlContent4'", RelativeLayout.class);
    target.mRlContent5 = Utils.findRequiredViewAsType(source, R.id.rl_content5, "field 'mRlContent5'", RelativeLayout.class);
    target.mRlContent6 = Utils.findRequiredViewAsType(source, R.id.rl_content6, "field 'mRlContent6'", RelativeLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'mTvSure'", TextView.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    View view;
    // tv_again is both a field and a click source, so it is looked up once as a plain View, then
    // cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_again, "field 'mTvAgain' and method 'click'");
    target.mTvAgain = Utils.castView(view, R.id.tv_again, "field 'mTvAgain'", TextView.class);
    tvAgainView = view;
    // The debouncing listener ignores a click that arrives right after another one. All three
    // listeners hand the clicked view to the same click method, which receives it as its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // titleBar_back and titleBar_img_right are bound for clicks only, so no target field is set
    // for them.
    view = Utils.findRequiredView(source, R.id.titleBar_back, "method 'click'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.titleBar_img_right, "method 'click'");
    titleBarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Read into a local first so the null check and the clearing use one value; after this,
    // this.target stays null and any further unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view field is nulled so the activity no longer holds references to its views once
    // unbound.
    target.mTvLottery = null;
    target.mRvContent = null;
    target.mLottery1 = null;
    target.mLottery2 = null;
    target.mLottery3 = null;
    target.mLottery4 = null;
    target.mLottery5 = null;
    target.mLottery6 = null;
    target.mLotteryBg1 = null;
    target.mLotteryBg2 = null;
    target.mLotteryBg3 = null;
    target.mLotteryBg4 = null;
    target.mLotteryBg5 = null;
    target.mLotteryBg6 = null;
    target.mTvNum1 = null;
    target.mTvIntro1 = null;
    target.mTvNum2 = null;
    target.mTvIntro2 = null;
    target.mTvNum3 = null;
    target.mTvIntro3 = null;
    target.mTvNum4 = null;
    target.mTvIntro4 = null;
    target.mTvNum5 = null;
    target.mTvIntro5 = null;
    target.mTvNum6 = null;
    target.mTvIntro6 = null;
    target.mRlContent1 = null;
    target.mRlContent2 = null;
    target.mRlContent3 = null;
    target.mRlContent4 = null;
    target.mRlContent5 = null;
    target.mRlContent6 = null;
    target.mTvTitle = null;
    target.mTvSure = null;
    target.mLlBottom = null;
    target.mTvAgain = null;

    // Listeners are removed too, because each one captures target; without this, the views would
    // keep the activity reachable.
    tvAgainView.setOnClickListener(null);
    tvAgainView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    titleBarRightView.setOnClickListener(null);
    titleBarRightView = null;
  }
}
