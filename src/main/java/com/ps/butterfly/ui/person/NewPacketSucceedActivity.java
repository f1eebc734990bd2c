/*
 * Shows the new-user red packet reward after it has been granted, building the message from the
 * amount in the launching intent and offering a jump to the wallet screen.
 */
package com.ps.butterfly.ui.person;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ps.butterfly.R;
import com.ps.butterfly.ui.base.BaseActivity;
import com.ps.butterfly.widgets.util.AppUtils;

public class NewPacketSucceedActivity extends BaseActivity {

    @BindView(R.id.tv_price)
    TextView mTvPrice;

    int amount;

    @Override
    protected String getPageName() {
        return "新人红包获取成功";
    }

    @Override
    public int getLayoutId() {
        return R.layout.new_packet_succeed_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // A missing "data" extra yields 0, so the message still renders, with a zero amount passed
        // to AppUtils.divideScaled.
        amount = getIntent().getIntExtra("data", 0);
        String s = "恭喜您，获得" + AppUtils.divideScaled(amount, 100.0, 2) + "元新人红包奖励,已发放至您的钱包。";

        mTvPrice.setText(s);

    }

    @OnClick
    public void click(View view) {
        // Only the wallet view is handled; any other id falls through and does nothing.
        switch (view.getId()) {
            case R.id.tv_wallet:
                goTo(WalletActivity.class);
                break;
        }
    }
}
