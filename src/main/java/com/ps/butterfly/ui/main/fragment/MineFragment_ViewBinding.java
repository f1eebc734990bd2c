/*
 * Connects MineFragment to its inflated layout and routes its clicks back to it. The constructor
 * looks up each required view by resource id, stores 11 of them in the fragment's fields, and puts
 * a debouncing click listener on 20 of them that forwards the tapped view to target.click.
 * unbind() undoes the same work in reverse: it clears the fragment's fields, removes every
 * listener it installed, and drops the target. It must run at most once per instance, on the UI
 * thread, after the constructor has finished.
 */
package com.ps.butterfly.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ps.butterfly.R;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  /**
   * Fragment being bound; unbind() sets it back to null, and that null is how a second unbind()
   * call is detected.
   */
  protected T target;

  /**
   * Each private view field keeps a view that received a click listener, so unbind() can remove
   * that listener later even for views that are never stored on the fragment.
   */
  private View viewIvHead;

  private View viewTvLogin;

  private View viewTvCopyCode;

  private View viewIvSex;

  private View viewRlCode;

  private View viewIvInvite;

  private View viewRlSetting;

  private View viewRlSign;

  private View viewRlAuthAli;

  private View viewLlWx;

  private View viewLlIndex;

  private View viewLlQuestion;

  private View viewLlWallet;

  private View viewRlMyButterfly;

  private View viewRlShare;

  private View viewLlOrder;

  private View viewLlCollect;

  private View viewLlCard;

  private View viewLlFoot;

  private View viewTvHelp;

  /**
   * Order matters only within each view: the view is looked up, cast and stored on the target,
   * then given its listener. A view missing from the layout or of the wrong type makes the
   * ButterKnife Utils helpers throw, so binding fails loudly instead of leaving a null field.
   */
  @UiThread
  public MineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id; the description string only
    // feeds that error message.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'mIvHead' and method 'click'");
    // castView checks that the found view is an ImageView before it is stored, and throws with the
    // given description if it is not.
    target.mIvHead = Utils.castView(view, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    viewIvHead = view;
    // DebouncingOnClickListener drops further clicks that arrive before the main thread re-enables
    // it, so a fast double tap triggers click once. The same click method receives every tapped
    // view, so telling the views apart has to be done from the argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'click'");
    target.mTvLogin = Utils.castView(view, R.id.tv_login, "field 'mTvLogin'", TextView.class);
    viewTvLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // Views that are only displayed get no listener; findRequiredViewAsType does the lookup and
    // the type check in one call.
    target.mTvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'mTvCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_copy_code, "field 'mTvCopyCode' and method 'click'");
    target.mTvCopyCode = Utils.castView(view, R.id.tv_copy_code, "field 'mTvCopyCode'", TextView.class);
    viewTvCopyCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.mTvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'mTvSex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_sex, "field 'mIvSex' and method 'click'");
    target.mIvSex = Utils.castView(view, R.id.iv_sex, "field 'mIvSex'", ImageView.class);
    viewIvSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_code, "field 'mRlCode' and method 'click'");
    target.mRlCode = Utils.castView(view, R.id.rl_code, "field 'mRlCode'", LinearLayout.class);
    viewRlCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_invite, "field 'mIvInvite' and method 'click'");
    target.mIvInvite = Utils.castView(view, R.id.iv_invite, "field 'mIvInvite'", ImageView.class);
    viewIvInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.mTvAuthAli = Utils.findRequiredViewAsType(source, R.id.tv_auth_ali, "field 'mTvAuthAli'", TextView.class);
    target.mIvSign = Utils.findRequiredViewAsType(source, R.id.iv_sign, "field 'mIvSign'", ImageView.class);
    // From here on the views carry only the click handler and are never stored on the fragment, so
    // the private field is their only reference.
    view = Utils.findRequiredView(source, R.id.rl_setting, "method 'click'");
    viewRlSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sign, "method 'click'");
    viewRlSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_auth_ali, "method 'click'");
    viewRlAuthAli = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wx, "method 'click'");
    viewLlWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_index, "method 'click'");
    viewLlIndex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_question, "method 'click'");
    viewLlQuestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wallet, "method 'click'");
    viewLlWallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_butterfly, "method 'click'");
    viewRlMyButterfly = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_share, "method 'click'");
    viewRlShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order, "method 'click'");
    viewLlOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_collect, "method 'click'");
    viewLlCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_card, "method 'click'");
    viewLlCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_foot, "method 'click'");
    viewLlFoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_help, "method 'click'");
    viewTvHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  /**
   * Fails on a second call because target is already null. Otherwise it clears the fragment fields
   * first, then detaches and forgets every listened view, and finally releases the target.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment's view fields stops it from holding onto views of a layout that no
    // longer exists.
    target.mIvHead = null;
    target.mTvLogin = null;
    target.mTvCode = null;
    target.mTvCopyCode = null;
    target.mTvSex = null;
    target.mIvSex = null;
    target.mRlCode = null;
    target.mTvMoney = null;
    target.mIvInvite = null;
    target.mTvAuthAli = null;
    target.mIvSign = null;

    // Removing each listener breaks the link from the view back to the fragment that the anonymous
    // listener holds through target.
    viewIvHead.setOnClickListener(null);
    viewIvHead = null;
    viewTvLogin.setOnClickListener(null);
    viewTvLogin = null;
    viewTvCopyCode.setOnClickListener(null);
    viewTvCopyCode = null;
    viewIvSex.setOnClickListener(null);
    viewIvSex = null;
    viewRlCode.setOnClickListener(null);
    viewRlCode = null;
    viewIvInvite.setOnClickListener(null);
    viewIvInvite = null;
    viewRlSetting.setOnClickListener(null);
    viewRlSetting = null;
    viewRlSign.setOnClickListener(null);
    viewRlSign = null;
    viewRlAuthAli.setOnClickListener(null);
    viewRlAuthAli = null;
    viewLlWx.setOnClickListener(null);
    viewLlWx = null;
    viewLlIndex.setOnClickListener(null);
    viewLlIndex = null;
    viewLlQuestion.setOnClickListener(null);
    viewLlQuestion = null;
    viewLlWallet.setOnClickListener(null);
    viewLlWallet = null;
    viewRlMyButterfly.setOnClickListener(null);
    viewRlMyButterfly = null;
    viewRlShare.setOnClickListener(null);
    viewRlShare = null;
    viewLlOrder.setOnClickListener(null);
    viewLlOrder = null;
    viewLlCollect.setOnClickListener(null);
    viewLlCollect = null;
    viewLlCard.setOnClickListener(null);
    viewLlCard = null;
    viewLlFoot.setOnClickListener(null);
    viewLlFoot = null;
    viewTvHelp.setOnClickListener(null);
    viewTvHelp = null;

    // Set last so that any exception above leaves the binding in a state where unbind() can be
    // retried.
    this.target = null;
  }
}
