/*
 * Shows a page whose single button copies a fixed text to the clipboard and then launches the
 * launcher activity of the com.tencent.mm package. When that activity cannot be found, it shows a
 * toast instead. The base class takes the layout id and page name from the overrides, and onCreate
 * binds the views with ButterKnife after the base onCreate.
 */
package com.ps.butterfly.ui.person;

import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ps.butterfly.R;
import com.ps.butterfly.ui.base.BaseActivity;
import com.ps.butterfly.widgets.util.ToastUtils;

public class LotteryGoActivity extends BaseActivity {
  @BindView(R.id.tv_jump) TextView mTvJump;

  @Override protected String getPageName() {
    return "去领取奖品";
  }

  @Override public int getLayoutId() {
    return R.layout.lottery_go;
  }

  @Override protected void initData(Bundle savedInstanceState) {
    mTvJump.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Copy the text, then open WeChat
        ClipboardManager cbm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy happens before the launch attempt, so the text stays on the clipboard even when
        // the launch fails.
        cbm.setText("蝴蝶优选");
        try {
          // ACTION_MAIN with CATEGORY_LAUNCHER and an explicit component opens the other app as if
          // from the home screen; FLAG_ACTIVITY_NEW_TASK starts it in its own task.
          Intent intent = new Intent(Intent.ACTION_MAIN);
          ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
          intent.addCategory(Intent.CATEGORY_LAUNCHER);
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          intent.setComponent(cmp);
          startActivity(intent);
        } catch (ActivityNotFoundException e) {
          ToastUtils.showToast("请先安装微信");
        }
      }
    });
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
  }
}
