/*
 * Success screen shown after an invitation code is accepted. It reads the integer amount passed
 * under "data" (0 if absent) and shows it in the price text. The wallet view opens WalletActivity.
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

/*填写邀请码-成功*/

public class InvitationCodeSucceedActivity extends BaseActivity {
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_wallet)
    TextView mTvWallet;

    int amount;

    @Override
    protected String getPageName() {
        return "填写邀请码成功";
    }

    @Override
    public int getLayoutId() {
        return R.layout.invitation_code_succeed_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        amount = getIntent().getIntExtra("data", 0);
        // The amount is divided by 100.0 with scale 2 before display. For example, an extra of 150
        // gives 150 / 100.0 = 1.5 at scale 2.
        String price = "恭喜您，获得" + AppUtils.divideScaled(amount, 100.0, 2) + "元红包,已发放至您的钱包。";
        mTvPrice.setText(price);
    }

    @OnClick({R.id.tv_wallet})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_wallet:
                goTo(WalletActivity.class);
                break;
        }
    }
}
