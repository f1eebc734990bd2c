/*
 * Connects MainActivity to its layout: the constructor finds each of the six tab radio buttons in
 * the source view by id, stores it in the activity's field and gives it a debouncing click
 * listener that calls onClickTab. It also keeps its own reference to each view, so unbind can
 * still clear the listeners after it has nulled the activity's fields. unbind is single-use: a
 * second call throws IllegalStateException.
 */
package com.ps.butterfly.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ps.butterfly.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the bindings as cleared.
   */
  protected T target;

  /**
   * Kept apart from the target's field so its click listener can be removed in unbind.
   */
  private View viewRbHome;

  private View viewRbNine;

  private View viewRbHot;

  private View viewRbSearch;

  private View viewRbMine;

  private View viewRbFind;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.rb_home, "field 'mRbHome' and method 'onClickTab'");
    target.mRbHome = Utils.findRequiredViewAsType(view, R.id.rb_home, "field 'mRbHome'", RadioButton.class);
    viewRbHome = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a fast double tap selects the tab
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTab(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_nine, "field 'mRbNine' and method 'onClickTab'");
    target.mRbNine = Utils.findRequiredViewAsType(view, R.id.rb_nine, "field 'mRbNine'", RadioButton.class);
    viewRbNine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTab(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_hot, "field 'mRbHot' and method 'onClickTab'");
    target.mRbHot = Utils.findRequiredViewAsType(view, R.id.rb_hot, "field 'mRbHot'", RadioButton.class);
    viewRbHot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTab(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_search, "field 'mRbSearch' and method 'onClickTab'");
    target.mRbSearch = Utils.findRequiredViewAsType(view, R.id.rb_search, "field 'mRbSearch'", RadioButton.class);
    viewRbSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTab(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_mine, "field 'mRbMine' and method 'onClickTab'");
    target.mRbMine = Utils.findRequiredViewAsType(view, R.id.rb_mine, "field 'mRbMine'", RadioButton.class);
    viewRbMine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTab(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_find, "field 'mRbFind' and method 'onClickTab'");
    target.mRbFind = Utils.findRequiredViewAsType(view, R.id.rb_find, "field 'mRbFind'", RadioButton.class);
    viewRbFind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTab(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise dereference nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRbHome = null;
    target.mRbNine = null;
    target.mRbHot = null;
    target.mRbSearch = null;
    target.mRbMine = null;
    target.mRbFind = null;

    // Each listener is removed before its reference is dropped, so the views no longer call into
    // the activity.
    viewRbHome.setOnClickListener(null);
    viewRbHome = null;
    viewRbNine.setOnClickListener(null);
    viewRbNine = null;
    viewRbHot.setOnClickListener(null);
    viewRbHot = null;
    viewRbSearch.setOnClickListener(null);
    viewRbSearch = null;
    viewRbMine.setOnClickListener(null);
    viewRbMine = null;
    viewRbFind.setOnClickListener(null);
    viewRbFind = null;

    this.target = null;
  }
}
