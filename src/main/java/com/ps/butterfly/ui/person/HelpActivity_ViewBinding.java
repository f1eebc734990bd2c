/*
 * Binds HelpActivity's views for Butter Knife. The constructor looks up three views into the
 * activity's fields and sends clicks on three more views to the activity's click method. It keeps
 * those three click views so unbind can detach them. unbind undoes both halves and then clears
 * target, so the binder can be unbound only once, and a second unbind throws.
 */
package com.ps.butterfly.ui.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ps.butterfly.R;

public class HelpActivity_ViewBinding<T extends HelpActivity> implements Unbinder {
  protected T target;

  private View updateView;

  private View questionView;

  private View feedbackView;

  @UiThread
  public HelpActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    target.mRlService = Utils.findRequiredViewAsType(source, R.id.rl_service, "field 'mRlService'", RelativeLayout.class);
    target.mTvQQ = Utils.findRequiredViewAsType(source, R.id.tv_QQ, "field 'mTvQQ'", TextView.class);
    // Each findRequired lookup throws if the id is absent from source, and the quoted text names
    // the field or method in that error. The view is kept in a field only so unbind can remove its
    // listener.
    updateView = Utils.findRequiredView(source, R.id.tv_updata, "method 'click'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a quick double tap calls click once.
    updateView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    questionView = Utils.findRequiredView(source, R.id.rl_question, "method 'click'");
    questionView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    feedbackView = Utils.findRequiredView(source, R.id.rl_feedback, "method 'click'");
    feedbackView.setOnClickListener(new DebouncingOnClickListener() {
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvVersion = null;
    target.mRlService = null;
    target.mTvQQ = null;

    updateView.setOnClickListener(null);
    updateView = null;
    questionView.setOnClickListener(null);
    questionView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;

    this.target = null;
  }
}
