/*
 * Wires the manor screen's layout into a ButterflyManorActivity. The constructor looks up each
 * required view by id and stores it in a field on the target. Ten of those views get a debounced
 * listener that forwards every tap to target.click(View), which has to tell them apart by view id.
 * The views that carry listeners are also kept in this object's own fields, so unbind() can detach
 * their listeners and null every reference. unbind() may run only once per binding; after it, the
 * target holds no view references.
 */
package com.ps.butterfly.ui.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ps.butterfly.R;

/**
 * The type parameter lets a subclass of the activity reuse this binding; target is the instance
 * whose fields are filled, and unbind() sets it to null to mark the binding as cleared.
 */
public class ButterflyManorActivity_ViewBinding<T extends ButterflyManorActivity> implements Unbinder {
  protected T target;

  /**
   * Each view* field keeps a view that received a click listener, so unbind() can still reach it
   * after the matching target field has been nulled.
   */
  private View viewRlButterfly;

  private View viewIvGreenery;

  private View viewIvFriend;

  private View viewIvEgg;

  private View viewIvGrowth;

  private View viewIvButterfly1;

  private View viewIvButterfly2;

  private View viewIvButterfly3;

  private View viewIvGuide;

  private View viewIvFunction;

  @UiThread
  public ButterflyManorActivity_ViewBinding(final T target, View source) {
    this.target = target;

     target.mIvBee = Utils.findRequiredViewAsType(source, R.id.iv_bee, "field 'mIvBee'", ImageView.class);
     target.mIvWorm = Utils.findRequiredViewAsType(source, R.id.iv_worm, "field 'mIvWorm'", ImageView.class);
     target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
     target.mIvGroove1 = Utils.findRequiredViewAsType(source, R.id.iv_groove_1, "field 'mIvGroove1'", ImageView.class);
     target.mIvGroove2 = Utils.findRequiredViewAsType(source, R.id.iv_groove_2, "field 'mIvGroove2'", ImageView.class);
     target.mTvButterflyNum = Utils.findRequiredViewAsType(source, R.id.tv_butterfly_num, "field 'mTvButterflyNum'", TextView.class);
    // Each clickable view goes through the same steps: find it once, cast it into the target
    // field, remember it here for unbind(), then attach the listener. Using one lookup keeps the
    // field and the listener on the same view object.
    View view;
    view = Utils.findRequiredView(source, R.id.rl_butterfly, "field 'mRlButterfly' and method 'click'");
     target.mRlButterfly = Utils.castView(view, R.id.rl_butterfly, "field 'mRlButterfly'", RelativeLayout.class);
    viewRlButterfly = view;
    // The debouncing listener ignores a repeat tap that arrives before the main thread has
    // processed the previous one, so a quick double tap does not run click(View) twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_greenery, "field 'mIvGreenery' and method 'click'");
     target.mIvGreenery = Utils.castView(view, R.id.iv_greenery, "field 'mIvGreenery'", ImageView.class);
    viewIvGreenery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_friend, "field 'mIvFriend' and method 'click'");
     target.mIvFriend = Utils.castView(view, R.id.iv_friend, "field 'mIvFriend'", ImageView.class);
    viewIvFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
     target.mTvGreeneryNum = Utils.findRequiredViewAsType(source, R.id.tv_greenery_num, "field 'mTvGreeneryNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_egg, "field 'mIvEgg' and method 'click'");
     target.mIvEgg = Utils.castView(view, R.id.iv_egg, "field 'mIvEgg'", ImageView.class);
    viewIvEgg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
     target.mIvSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'mIvSearch'", ImageView.class);
     target.mIvHand = Utils.findRequiredViewAsType(source, R.id.iv_hand, "field 'mIvHand'", ImageView.class);
     target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_growth, "field 'mIvGrowth' and method 'click'");
     target.mIvGrowth = Utils.castView(view, R.id.iv_growth, "field 'mIvGrowth'", ImageView.class);
    viewIvGrowth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_butterfly_1, "field 'mIvButterfly1' and method 'click'");
     target.mIvButterfly1 = Utils.castView(view, R.id.iv_butterfly_1, "field 'mIvButterfly1'", ImageView.class);
    viewIvButterfly1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_butterfly_2, "field 'mIvButterfly2' and method 'click'");
     target.mIvButterfly2 = Utils.castView(view, R.id.iv_butterfly_2, "field 'mIvButterfly2'", ImageView.class);
    viewIvButterfly2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_butterfly_3, "field 'mIvButterfly3' and method 'click'");
     target.mIvButterfly3 = Utils.castView(view, R.id.iv_butterfly_3, "field 'mIvButterfly3'", ImageView.class);
    viewIvButterfly3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
     target.mIvMove = Utils.findRequiredViewAsType(source, R.id.iv_move, "field 'mIvMove'", ImageView.class);
     target.mRlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'mRlMain'", RelativeLayout.class);
     target.mIvFanBody = Utils.findRequiredViewAsType(source, R.id.iv_fan_body, "field 'mIvFanBody'", ImageView.class);
     target.mIvFanLeaf = Utils.findRequiredViewAsType(source, R.id.iv_fan_leaf, "field 'mIvFanLeaf'", ImageView.class);
     target.mIvHandMove = Utils.findRequiredViewAsType(source, R.id.iv_hand_move, "field 'mIvHandMove'", ImageView.class);
     target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
     target.mIvFindEgg = Utils.findRequiredViewAsType(source, R.id.iv_find_egg, "field 'mIvFindEgg'", ImageView.class);
    // The guide and function views have no field on the activity, so they are looked up only to
    // receive a listener, and their description text names just the method.
    view = Utils.findRequiredView(source, R.id.iv_guide, "method 'click'");
    viewIvGuide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_function, "method 'click'");
    viewIvFunction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local so the null check and the clearing below use one reference; a
    // second call finds null and throws instead of touching views that were already released.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvBee = null;
    target.mIvWorm = null;
    target.mIvHead = null;
    target.mIvGroove1 = null;
    target.mIvGroove2 = null;
    target.mTvButterflyNum = null;
    target.mRlButterfly = null;
    target.mIvGreenery = null;
    target.mIvFriend = null;
    target.mTvGreeneryNum = null;
    target.mIvEgg = null;
    target.mIvSearch = null;
    target.mIvHand = null;
    target.mTvTime = null;
    target.mIvGrowth = null;
    target.mIvButterfly1 = null;
    target.mIvButterfly2 = null;
    target.mIvButterfly3 = null;
    target.mIvMove = null;
    target.mRlMain = null;
    target.mIvFanBody = null;
    target.mIvFanLeaf = null;
    target.mIvHandMove = null;
    target.mIvBg = null;
    target.mIvFindEgg = null;

    // Listeners are removed only after the target fields are nulled, which is why the views were
    // kept in this object's own fields. Each anonymous listener holds the target, so leaving it
    // attached would keep the activity reachable from the view.
    viewRlButterfly.setOnClickListener(null);
    viewRlButterfly = null;
    viewIvGreenery.setOnClickListener(null);
    viewIvGreenery = null;
    viewIvFriend.setOnClickListener(null);
    viewIvFriend = null;
    viewIvEgg.setOnClickListener(null);
    viewIvEgg = null;
    viewIvGrowth.setOnClickListener(null);
    viewIvGrowth = null;
    viewIvButterfly1.setOnClickListener(null);
    viewIvButterfly1 = null;
    viewIvButterfly2.setOnClickListener(null);
    viewIvButterfly2 = null;
    viewIvButterfly3.setOnClickListener(null);
    viewIvButterfly3 = null;
    viewIvGuide.setOnClickListener(null);
    viewIvGuide = null;
    viewIvFunction.setOnClickListener(null);
    viewIvFunction = null;

    // Clearing target last is what makes any later unbind() call fail the check at the top.
    this.target = null;
  }
}
