/*
 * Connects SpecimenFragment's six view fields to their views by id when constructed, and clears
 * them again on unbind. Each lookup is required, so a missing view or a view of the wrong type
 * fails with a message naming the field. unbind may run only once: it sets target to null, so a
 * second call throws IllegalStateException.
 */
package com.ps.butterfly.ui.person.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.loopeer.cardstack.CardStackView;
import com.ps.butterfly.R;

public class SpecimenFragment_ViewBinding<T extends SpecimenFragment> implements Unbinder {
  protected T target;

  /**
   * Must run on the UI thread once the fragment's layout exists, since every view is searched for
   * under source.
   */
  @UiThread
  public SpecimenFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mStackView = Utils.findRequiredViewAsType(source, R.id.stackview, "field 'mStackView'", CardStackView.class);
    target.mTvButterflyNum = Utils.findRequiredViewAsType(source, R.id.tv_butterfly_num, "field 'mTvButterflyNum'", TextView.class);
    target.mLlButterflyNum = Utils.findRequiredViewAsType(source, R.id.ll_butterfly_num, "field 'mLlButterflyNum'", LinearLayout.class);
    target.mIvError = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'mIvError'", ImageView.class);
    target.mTvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'mTvError'", TextView.class);
    target.mTvRetry = Utils.findRequiredViewAsType(source, R.id.tv_Retry, "field 'mTvRetry'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mStackView = null;
    target.mTvButterflyNum = null;
    target.mLlButterflyNum = null;
    target.mIvError = null;
    target.mTvError = null;
    target.mTvRetry = null;

    // Clearing target last is what lets the check above detect a repeated unbind.
    this.target = null;
  }
}
