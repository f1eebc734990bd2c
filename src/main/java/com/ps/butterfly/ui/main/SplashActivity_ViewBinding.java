/*
 * Fills SplashActivity's nine view fields by looking up their ids in a source view, and sets them
 * back to null on unbind.
 */
package com.ps.butterfly.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ps.butterfly.R;

public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SplashActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or the view has a
    // different type.
    target.mStartImage = Utils.findRequiredViewAsType(source, R.id.start_image, "field 'mStartImage'", ImageView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mLlJump = Utils.findRequiredViewAsType(source, R.id.ll_jump, "field 'mLlJump'", LinearLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mRbSelect1 = Utils.findRequiredViewAsType(source, R.id.rb_select_1, "field 'mRbSelect1'", RadioButton.class);
    target.mRbSelect2 = Utils.findRequiredViewAsType(source, R.id.rb_select_2, "field 'mRbSelect2'", RadioButton.class);
    target.mRbSelect3 = Utils.findRequiredViewAsType(source, R.id.rb_select_3, "field 'mRbSelect3'", RadioButton.class);
    target.mRlPages = Utils.findRequiredViewAsType(source, R.id.rl_pages, "field 'mRlPages'", RelativeLayout.class);
    target.mRgIndex = Utils.findRequiredViewAsType(source, R.id.rg_index, "field 'mRgIndex'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to its views.
    target.mStartImage = null;
    target.mTvTime = null;
    target.mLlJump = null;
    target.mViewPager = null;
    target.mRbSelect1 = null;
    target.mRbSelect2 = null;
    target.mRbSelect3 = null;
    target.mRlPages = null;
    target.mRgIndex = null;

    // Clearing target makes any later unbind call fail the check above.
    this.target = null;
  }
}
