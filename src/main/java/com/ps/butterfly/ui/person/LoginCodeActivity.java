/*
 * Collects a four-digit verification code through an on-screen number pad and submits it as a
 * phone login or, when the intent's type extra is "bindPhone", as a phone binding that also sends
 * the intent's "data" integer as wxid. initData reads the extras, builds the 12-cell pad and
 * requests a code at once; tapping tv_code requests another. Pad taps go through appendCode and
 * deleteCode, which treat the four code TextViews as a left-to-right stack and recolour the four
 * underline views, and getCode reads that stack back. A successful response stores the user's sex
 * and info in AppPrefs and finishes with RESULT_OK.
 */
package com.ps.butterfly.ui.person;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ps.butterfly.R;
import com.ps.butterfly.network.BaseObserver;
import com.ps.butterfly.network.TaobaoApi;
import com.ps.butterfly.network.model.BindPhoneEntity;
import com.ps.butterfly.network.model.UserInfoEntity;
import com.ps.butterfly.ui.base.AppPrefs;
import com.ps.butterfly.ui.base.BaseActivity;
import com.ps.butterfly.ui.base.MyApp;
import com.ps.butterfly.widgets.util.AppUtils;
import com.ps.butterfly.widgets.util.ResendCountDownTimer;
import com.ps.butterfly.widgets.util.ToastUtils;
import com.umeng.analytics.AnalyticsConfig;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description:验证码登录界面
 */
public class LoginCodeActivity extends BaseActivity {


    @BindView(R.id.tv_intro)
    TextView mTvIntro;
    @BindView(R.id.tv_code_1)
    TextView mTvCode1;
    @BindView(R.id.tv_code_2)
    TextView mTvCode2;
    @BindView(R.id.tv_code_3)
    TextView mTvCode3;
    @BindView(R.id.tv_code_4)
    TextView mTvCode4;
    @BindView(R.id.line_1)
    View mLine1;
    @BindView(R.id.line_2)
    View mLine2;
    @BindView(R.id.line_3)
    View mLine3;
    @BindView(R.id.line_4)
    View mLine4;
    @BindView(R.id.tv_login)
    TextView mTvLogin;
    @BindView(R.id.tv_code)
    TextView mTvCode;
    @BindView(R.id.rv_keyboard)
    RecyclerView mRvKeyboard;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    /**
     * Number the code is sent to and checked against; replaced by the intent's "phone" extra in
     * initData.
     */
    String phone = "";
    /**
     * Mode flag from the intent; "bindPhone" changes the title, the pos sent with code requests
     * and what the tv_login button does, and any other value, including null, means login.
     */
    String type = "";
    /**
     * Integer from the intent's "data" extra, -1 when the extra is absent; only bindPhone sends
     * it, as wxid.
     */
    int wxId;

    /**
     * Holds "1" to "12" for the twelve pad cells; only indexes 0 to 8 are used as digit text, and
     * the last three cells are drawn and handled by position instead.
     */
    List<String> keys;
    CommonAdapter<String> keyboardAdapter;
    /**
     * Latest countdown made by sendVerifyCode, kept so onDestroy can cancel it.
     */
    ResendCountDownTimer mTimer;

    @Override
    public int getLayoutId() {
        return R.layout.login_code_activity;
    }

    @Override
    protected String getPageName() {
        return "验证码";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        phone = getIntent().getStringExtra("phone");
        mTvIntro.setText("请输入 " + phone + " 收到的4位验证码");
        keys = new ArrayList<>();
        type = getIntent().getStringExtra("type");
        wxId = getIntent().getIntExtra("data", -1);
        if (!TextUtils.isEmpty(type)) {
            if ("bindPhone".equals(type)) {
                mTvTitle.setText("绑定手机号");
            }
        }
        // Twelve cells fill four rows of the three-column grid: 1 to 9, then a blank cell, 0 and
        // delete.
        for (int i = 0; i < 12; i++) {
            keys.add(String.valueOf(i+1));
        }
        keyboardAdapter = new CommonAdapter<String>(this, R.layout.item_keyborad, keys) {
            @Override
            protected void convert(ViewHolder holder, String o, int position) {
                // Hides the item's divider on positions 2, 5, 8 and 11, the last cell of each
                // group of three.
                if (position % 3 == 2) {
                    holder.getView(R.id.line2).setVisibility(View.GONE);
                }
                // Positions 0 to 8 show their key text, which is position + 1, so cell 0 shows 1
                // and cell 8 shows 9.
                if (position < 9) {
                    holder.setText(R.id.tv_num,o);
                    holder.getView(R.id.iv_del).setVisibility(View.GONE);
                    holder.getView(R.id.tv_num).setBackgroundResource(R.drawable.kewbord_selector_view_bg);
                } else if (position == 9) {
                    holder.getView(R.id.iv_del).setVisibility(View.GONE);
                    holder.setText(R.id.tv_num,"");
                    holder.getView(R.id.tv_num).setBackgroundResource(R.color.ededed);
                } else if (position == 10) {
                    holder.getView(R.id.iv_del).setVisibility(View.GONE);
                    holder.getView(R.id.tv_num).setBackgroundResource(R.drawable.kewbord_selector_view_bg);
                    holder.setText(R.id.tv_num, String.valueOf(0));
                } else if (position == 11) {
                    holder.getView(R.id.tv_num).setBackgroundResource(R.color.ededed);
                    holder.getView(R.id.iv_del).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_num,"");
                }
            }
        };
        keyboardAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (position < 9) {
                    appendCode(keys.get(position));
                } else if (position == 10) {
                    appendCode("0");
                } else if (position == 11) {
                    deleteCode();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mRvKeyboard.setLayoutManager(createGridLayoutManager(3, false));
        mRvKeyboard.setAdapter(keyboardAdapter);
        // The first code is requested as soon as the pad is set up, without a tap on tv_code.
        sendVerifyCode();
    }

    @OnClick({R.id.tv_login, R.id.tv_code})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                // In bind mode the inner break leaves the whole switch, so login() is reached only
                // when type is empty or anything other than "bindPhone".
                if (!TextUtils.isEmpty(type)) {
                    if ("bindPhone".equals(type)) {
                        bindPhone();
                        break;
                    }
                }
                login();
                break;
            case R.id.tv_code:
                sendVerifyCode();
                break;
        }
    }

    private void login() {
        final String code = getCode();
        // getCode yields at most one character per slot, so this accepts only a full four-digit
        // code; e.g. with three digits typed it returns "123", length 3, and only the toast is
        // shown.
        if (TextUtils.isEmpty(code) || code.length() < 4) {
            ToastUtils.showToast("请输入正确的验证码！");
            return;
        }
        // Replaces the shared params map with a fresh one, so nothing from an earlier request
        // carries over.
        params = new HashMap<>();
        params.put("phone_type", 1);
        // method is 3 here and 2 in bindPhone; apart from that, bindPhone also sends wxid.
        params.put("method", 3);
        params.put("phone_models", Build.MODEL);
        params.put("phone_brand", Build.MANUFACTURER);
        params.put("phone_version", "Android" + Build.VERSION.RELEASE);
        params.put("tel", phone);
        params.put("verify", code);
        // sex is sent as 1 when AppPrefs says male and as 2 otherwise.
        if (AppPrefs.getInstance().isMan()) {
            params.put("sex", 1);
        } else {
            params.put("sex", 2);
        }
        params.put("ver", AppUtils.getVersionName());
        params.put("deviceid", AppUtils.getDeviceId());
        String channel = AnalyticsConfig.getChannel(this);
        // spreader is added only when the analytics channel is non-empty.
        if (!TextUtils.isEmpty(channel)) {
            params.put("spreader", channel);
        }
        params.put("device_token", AppPrefs.getInstance().getDeviceToken());
        appHelper.showLoading();
        // The map is signed by MyApp.signParams before the call, and the observer gets the same
        // appHelper that showed the loading indicator.
        TaobaoApi.applySchedulers(TaobaoApi.getApiService().login(MyApp.signParams(params))).subscribe(new BaseObserver<UserInfoEntity>(appHelper) {
            @Override
            public void onSuccess(UserInfoEntity entity) {
                handleLoginResult(entity);
            }
        });
    }

    /**
     * A user sex of 1 is stored as male and any other value as female; the whole entity is then
     * saved and the caller receives RESULT_OK.
     */
    public void handleLoginResult(UserInfoEntity entity) {
        if (entity.getResults().getUsex() == 1) {
            AppPrefs.getInstance().saveIsMan(true);
        } else {
            AppPrefs.getInstance().saveIsMan(false);
        }
        ToastUtils.showToast("登录成功");
        AppPrefs.getInstance().saveUserInfo(entity);
        setResult(RESULT_OK);
        finish();
    }

    private void deleteCode() {
        String s1 = mTvCode1.getText().toString().trim();
        String s2 = mTvCode2.getText().toString().trim();
        String s3 = mTvCode3.getText().toString().trim();
        String s4 = mTvCode4.getText().toString().trim();
        if (!TextUtils.isEmpty(s4)) {
            mTvCode4.setText("");
            mLine1.setBackgroundColor(getResources().getColor(R.color.ff6666));
            mLine2.setBackgroundColor(getResources().getColor(R.color.ff6666));
            mLine3.setBackgroundColor(getResources().getColor(R.color.ff6666));
            mLine4.setBackgroundColor(getResources().getColor(R.color.ff6666));
        } else if (!TextUtils.isEmpty(s3)) {
            mTvCode3.setText("");
            mLine1.setBackgroundColor(getResources().getColor(R.color.ff6666));
            mLine2.setBackgroundColor(getResources().getColor(R.color.ff6666));
            mLine3.setBackgroundColor(getResources().getColor(R.color.ff6666));
            mLine4.setBackgroundColor(getResources().getColor(R.color.e8e8e8));
        } else if (!TextUtils.isEmpty(s2)) {
            mTvCode2.setText("");
            mLine1.setBackgroundColor(getResources().getColor(R.color.ff6666));
            mLine2.setBackgroundColor(getResources().getColor(R.color.ff6666));
            mLine3.setBackgroundColor(getResources().getColor(R.color.e8e8e8));
            mLine4.setBackgroundColor(getResources().getColor(R.color.e8e8e8));
        } else if (!TextUtils.isEmpty(s1)) {
            mTvCode1.setText("");
            mLine1.setBackgroundColor(getResources().getColor(R.color.ff6666));
            mLine2.setBackgroundColor(getResources().getColor(R.color.e8e8e8));
            mLine3.setBackgroundColor(getResources().getColor(R.color.e8e8e8));
            mLine4.setBackgroundColor(getResources().getColor(R.color.e8e8e8));
        }
    }

    private void appendCode(String code) {
        String s1 = mTvCode1.getText().toString().trim();
        String s2 = mTvCode2.getText().toString().trim();
        String s3 = mTvCode3.getText().toString().trim();
        String s4 = mTvCode4.getText().toString().trim();
        if (TextUtils.isEmpty(s1)) {
            mTvCode1.setText(code);
            mLine1.setBackgroundColor(getResources().getColor(R.color.ff6666));
            mLine2.setBackgroundColor(getResources().getColor(R.color.ff6666));
            mLine3.setBackgroundColor(getResources().getColor(R.color.e8e8e8));
            mLine4.setBackgroundColor(getResources().getColor(R.color.e8e8e8));
        } else if (TextUtils.isEmpty(s2)) {
            mTvCode2.setText(code);
            mLine1.setBackgroundColor(getResources().getColor(R.color.ff6666));
            mLine2.setBackgroundColor(getResources().getColor(R.color.ff6666));
            mLine3.setBackgroundColor(getResources().getColor(R.color.ff6666));
            mLine4.setBackgroundColor(getResources().getColor(R.color.e8e8e8));
        } else if (TextUtils.isEmpty(s3)) {
            mTvCode3.setText(code);
            mLine1.setBackgroundColor(getResources().getColor(R.color.ff6666));
            mLine2.setBackgroundColor(getResources().getColor(R.color.ff6666));
            mLine3.setBackgroundColor(getResources().getColor(R.color.ff6666));
            mLine4.setBackgroundColor(getResources().getColor(R.color.ff6666));
        } else if (TextUtils.isEmpty(s4)) {
            mTvCode4.setText(code);
            mLine1.setBackgroundColor(getResources().getColor(R.color.ff6666));
            mLine2.setBackgroundColor(getResources().getColor(R.color.ff6666));
            mLine3.setBackgroundColor(getResources().getColor(R.color.ff6666));
            mLine4.setBackgroundColor(getResources().getColor(R.color.ff6666));
        }
    }

    /**
     * Joins the non-empty slots in order; because appendCode fills from the left, this is the
     * typed code, and it is empty when nothing has been entered.
     */
    private String getCode() {
        String code = "";
        String s1 = mTvCode1.getText().toString().trim();
        String s2 = mTvCode2.getText().toString().trim();
        String s3 = mTvCode3.getText().toString().trim();
        String s4 = mTvCode4.getText().toString().trim();
        if (!TextUtils.isEmpty(s1)) {
            code += s1;
        }
        if (!TextUtils.isEmpty(s2)) {
            code += s2;
        }
        if (!TextUtils.isEmpty(s3)) {
            code += s3;
        }
        if (!TextUtils.isEmpty(s4)) {
            code += s4;
        }
        return code;
    }

    private void sendVerifyCode() {
        // Countdown of 60 000 ms in 1 000 ms ticks, bound to tv_code; a new one is made on each
        // request but started only after the server reports success.
        final ResendCountDownTimer timer = new ResendCountDownTimer(1000 * 60, 1000);
        timer.bind(mTvCode, "");
        mTimer = timer;
        params = new HashMap<>();
        params.put("tel", phone);
        // pos is 4 in bind mode and 5 otherwise.
        if ("bindPhone".equals(type)) {
            params.put("pos", 4);
        } else {
            params.put("pos", 5);
        }
        // Sends the version code here, while login and bindPhone send the version name.
        params.put("ver", AppUtils.getVersionCode(this));

        appHelper.showLoading();
        TaobaoApi.applySchedulers(TaobaoApi.getApiService().sendVerifyCode(MyApp.signParams(params))).subscribe(new BaseObserver<BindPhoneEntity>(appHelper) {
            @Override
            public void onSuccess(BindPhoneEntity entity) {
                timer.start();
                ToastUtils.showToast("验证码发送成功！");
            }
        });
    }

    private void bindPhone() {
        final String code = getCode();
        if (TextUtils.isEmpty(code) || code.length() < 4) {
            ToastUtils.showToast("请输入正确的验证码！");
            return;
        }
        params = new HashMap<>();
        params.put("phone_type", 1);
        params.put("method", 2);
        params.put("phone_models", Build.MODEL);
        params.put("phone_brand", Build.MANUFACTURER);
        params.put("phone_version", "Android" + Build.VERSION.RELEASE);
        params.put("tel", phone);
        params.put("verify", code);
        params.put("wxid", wxId);
        String channel = AnalyticsConfig.getChannel(this);
        if (!TextUtils.isEmpty(channel)) {
            params.put("spreader", channel);
        }
        if (AppPrefs.getInstance().isMan()) {
            params.put("sex", 1);
        } else {
            params.put("sex", 2);
        }
        params.put("ver", AppUtils.getVersionName());
        params.put("deviceid", AppUtils.getDeviceId());
        params.put("device_token",AppPrefs.getInstance().getDeviceToken());

        TaobaoApi.applySchedulers(TaobaoApi.getApiService().bindPhone(MyApp.signParams(params))).subscribe(new BaseObserver<UserInfoEntity>() {
            @Override
            public void onSuccess(UserInfoEntity entity) {
                handleBindResult(entity);
            }
        });
    }

    /**
     * Stores the result the same way as handleLoginResult; only the toast text differs.
     */
    public void handleBindResult(UserInfoEntity entity) {
        if (entity.getResults().getUsex() == 1) {
            AppPrefs.getInstance().saveIsMan(true);
        } else {
            AppPrefs.getInstance().saveIsMan(false);
        }
        ToastUtils.showToast("绑定成功");
        AppPrefs.getInstance().saveUserInfo(entity);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Only the latest timer is cancelled; the field is null if sendVerifyCode never ran.
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }
}
