/*
 * Connects SelectSexActivity to its layout: the constructor finds the man, woman and confirm views
 * by id, assigns the first two to the activity's fields and routes clicks on all three to click
 * through debouncing listeners. unbind nulls the fields, removes the listeners, keeps no
 * references and throws if called twice.
 */
package com.ps.butterfly.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ps.butterfly.R;

public class SelectSexActivity_ViewBinding<T extends SelectSexActivity> implements Unbinder {
  protected T target;

  private View viewTvMan;

  private View viewTvWoman;

  private View viewTvSure;

  @UiThread
  public SelectSexActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_man, "field 'mTvMan' and method 'click'");
    target.mTvMan = Utils.findRequiredViewAsType(view, R.id.tv_man, "field 'mTvMan'", TextView.class);
    viewTvMan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_woman, "field 'mTvWoman' and method 'click'");
    target.mTvWoman = Utils.findRequiredViewAsType(view, R.id.tv_woman, "field 'mTvWoman'", TextView.class);
    viewTvWoman = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // The confirm view has no activity field; only its click handler is bound.
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'click'");
    viewTvSure = view;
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
    // Ensures unbind runs once, because the view references are nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvMan = null;
    target.mTvWoman = null;

    viewTvMan.setOnClickListener(null);
    viewTvMan = null;
    viewTvWoman.setOnClickListener(null);
    viewTvWoman = null;
    viewTvSure.setOnClickListener(null);
    viewTvSure = null;

    this.target = null;
  }
}
