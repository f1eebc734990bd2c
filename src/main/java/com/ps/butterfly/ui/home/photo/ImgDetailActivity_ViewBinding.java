/*
 * ButterKnife binding that fills the activity's pager and counter fields from the layout when it
 * is constructed, failing if an id is missing or has the wrong type. unbind clears both fields and
 * the target, so it may run only once.
 */
package com.ps.butterfly.ui.home.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ps.butterfly.R;

public class ImgDetailActivity_ViewBinding<T extends ImgDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ImgDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mPagerNumber = Utils.findRequiredViewAsType(source, R.id.pagerNumber, "field 'mPagerNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.mPagerNumber = null;

    this.target = null;
  }
}
