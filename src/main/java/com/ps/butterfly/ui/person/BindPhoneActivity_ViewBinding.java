/*
 * Butter Knife binding for BindPhoneActivity. The constructor finds each view in the inflated
 * layout and stores it in the activity's fields. Four of these views, tv_code, ll_visibility,
 * tv_sure and tv_pro, get debouncing listeners that forward to the activity's click method, which
 * switches on the view id. unbind nulls every field, detaches those four listeners and clears
 * target, so it can run only once; a second call throws IllegalStateException. Each required
 * lookup throws if its id is missing from the layout, naming the field and, where present, the
 * method.
 */
package com.ps.butterfly.ui.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ps.butterfly.R;
import com.ps.butterfly.widgets.control.ClearEditText;

public class BindPhoneActivity_ViewBinding<T extends BindPhoneActivity> implements Unbinder {
  protected T target;

  /**
   * The four clickable views, held so unbind can remove their listeners.
   */
  private View codeView;
  private View visibilityView;
  private View sureView;
  private View proView;

  @UiThread
  public BindPhoneActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    View view;
    // A view that is both a field and a click source is found once with findRequiredView and then
    // cast, so one lookup serves both uses.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'mTvCode' and method 'click'");
    target.mTvCode = Utils.castView(view, R.id.tv_code, "field 'mTvCode'", TextView.class);
    codeView = view;
    // Drops repeat clicks in the same frame and passes the clicked view itself, whose id click
    // uses to choose the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", ClearEditText.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", ClearEditText.class);
    target.mIvVisibility = Utils.findRequiredViewAsType(source, R.id.iv_visibility, "field 'mIvVisibility'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_visibility, "field 'mLlVisibility' and method 'click'");
    target.mLlVisibility = Utils.castView(view, R.id.ll_visibility, "field 'mLlVisibility'", LinearLayout.class);
    visibilityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.mLlPwd = Utils.findRequiredViewAsType(source, R.id.ll_pwd, "field 'mLlPwd'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'mTvSure' and method 'click'");
    target.mTvSure = Utils.castView(view, R.id.tv_sure, "field 'mTvSure'", TextView.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.mEtInvitation = Utils.findRequiredViewAsType(source, R.id.et_invitation, "field 'mEtInvitation'", ClearEditText.class);
    target.mCbSelect = Utils.findRequiredViewAsType(source, R.id.cb_select, "field 'mCbSelect'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_pro, "field 'mTvPro' and method 'click'");
    target.mTvPro = Utils.castView(view, R.id.tv_pro, "field 'mTvPro'", TextView.class);
    proView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // mLine and mLine1 are declared as plain View, so no typed cast is needed.
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
    target.mLine1 = Utils.findRequiredView(source, R.id.line1, "field 'mLine1'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Drops the activity's references to its views.
    target.mEtPhone = null;
    target.mTvCode = null;
    target.mEtCode = null;
    target.mEtPwd = null;
    target.mIvVisibility = null;
    target.mLlVisibility = null;
    target.mLlPwd = null;
    target.mTvSure = null;
    target.mEtInvitation = null;
    target.mCbSelect = null;
    target.mTvPro = null;
    target.mLine = null;
    target.mLine1 = null;

    // Removing the listeners stops clicks from reaching a target whose view fields are now null.
    codeView.setOnClickListener(null);
    codeView = null;
    visibilityView.setOnClickListener(null);
    visibilityView = null;
    sureView.setOnClickListener(null);
    sureView = null;
    proView.setOnClickListener(null);
    proView = null;

    // Cleared last, because it is the flag the guard at the top checks.
    this.target = null;
  }
}
