/*
 * Shows a month calendar of daily sign-ins, lets the user sign in for today and opens the lottery
 * screen with the current credit balance. initData lays out the month as cells of a 7-column grid
 * and paints them first from the history and credit info cached in AppPrefs. It then requests the
 * sign-in history from the server, and that request's handlers in turn request the reward
 * configuration. Both requests fall back to the cached copies when they fail, and save fresh
 * results back to the cache. Every step changes the shared days list in place and redraws it
 * through daysAdapter, so the history step must run before the configuration step that flags the
 * next bonus day.
 */
package com.ps.butterfly.ui.person;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ps.butterfly.R;
import com.ps.butterfly.network.BaseObserver;
import com.ps.butterfly.network.TaobaoApi;
import com.ps.butterfly.network.model.BaseEntity;
import com.ps.butterfly.network.model.DaysEntity;
import com.ps.butterfly.network.model.IntegralEntity;
import com.ps.butterfly.network.model.SigninEntity;
import com.ps.butterfly.network.model.SigninHistoryEntity;
import com.ps.butterfly.ui.base.AppPrefs;
import com.ps.butterfly.ui.base.BaseActivity;
import com.ps.butterfly.ui.base.MyApp;
import com.ps.butterfly.ui.base.GlideHelper;
import com.ps.butterfly.widgets.util.ToastUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class SignActivity extends BaseActivity {
    @BindView(R.id.tv_integral)    TextView mTvIntegral;
    @BindView(R.id.tv_days)        TextView mTvDays;
    @BindView(R.id.tv_month)       TextView mTvMonth;
    @BindView(R.id.rv_days)        RecyclerView mRvDays;
    @BindView(R.id.tv_signin)      TextView mTvSignin;
    @BindView(R.id.tv_lottery)     TextView mTvLottery;
    @BindView(R.id.iv_sign_f)      ImageView mIvSignF;
    @BindView(R.id.iv_signin)      ImageView mIvSignin;
    @BindView(R.id.fl_sign)        FrameLayout mFlSign;
    @BindView(R.id.tv_intro)       TextView mTvIntro;

    /**
     * One entry per grid cell: leading hidden placeholders, then days 1 to the month's length; the
     * adapter reads this same list, so changes show after notifyDataSetChanged.
     */
    List<DaysEntity> days;
    /**
     * Created once in initData; every handler below redraws through it after changing the entries
     * of days.
     */
    CommonAdapter<DaysEntity> daysAdapter;

    /**
     * Lottery cost from the reward configuration, passed to LotteryActivity; it stays 0 until
     * loadIntegralConfig gets a result or cached data.
     */
    int payCreditLottery = 0;
    /**
     * Credit balance from the configuration, handed to the lottery screen; signIn changes only the
     * text view, so this field updates when the following loadIntegralConfig completes.
     */
    int integral = 0;

    @Override
    protected String getPageName() {
        return "签到";
    }

    @Override
    public int getLayoutId() {
        return R.layout.sign_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTvDays.setTypeface(typeface);
        mTvIntegral.setTypeface(typeface);
        mTvMonth.setTypeface(typeface);

        // Calendar.MONTH is zero-based, so 1 is added to get the month number that is shown and
        // passed to getFirstDayOfWeek.
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        final int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        mTvMonth.setText(String.valueOf(month));

        days = new ArrayList<>();
        //填上第一天前的空日期
        for (int i=0; i<getFirstDayOfWeek(month)-1; i++) {
            DaysEntity item = new DaysEntity();
            item.setHide(true);
            days.add(item);
        }

        //填上剩余天数
        for (int i=0; i<getDaysOfMonth(); i++) {
            DaysEntity item = new DaysEntity();
            item.setDay(i+1);
            item.setHide(false);
            days.add(item);
        }

        // Binds each cell: placeholders collapse, days before today are grey, today uses end_color
        // and later days c666666; the marker follows the flag order double, signed, next double,
        // none.
        daysAdapter = new CommonAdapter<DaysEntity>(this, R.layout.item_sign_day, days) {
            @Override
            protected void convert(ViewHolder holder, DaysEntity daysEntities, int i) {
                ((TextView)holder.getView(R.id.tv_day)).setTypeface(typeface);

                if (daysEntities.isHide()) {
                    holder.getView(R.id.ll_item).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.ll_item).setVisibility(View.VISIBLE);
                    if (daysEntities.getDay()<today) {
                        ((TextView)holder.getView(R.id.tv_day)).setTextColor(getResources().getColor(R.color.c1c1c1));
                    } else if (daysEntities.getDay()==today){
                        ((TextView)holder.getView(R.id.tv_day)).setTextColor(getResources().getColor(R.color.end_color));
                    } else {
                        ((TextView)holder.getView(R.id.tv_day)).setTextColor(getResources().getColor(R.color.c666666));
                    }

                    holder.setText(R.id.tv_day, daysEntities.getDay()+"");

                    // Double and next-double cells show the cell's credit as text instead of the
                    // check image; INVISIBLE rather than GONE keeps the text row's space in plain
                    // and signed cells.
                    if (daysEntities.isDouble()) {
                        holder.setText(R.id.tv_double, daysEntities.getIntegral() + "积分");
                        holder.getView(R.id.tv_double).setVisibility(View.VISIBLE);
                        holder.getView(R.id.iv_sign).setVisibility(View.GONE);
                    } else if (daysEntities.isSign()) {
                        holder.getView(R.id.tv_double).setVisibility(View.INVISIBLE);
                        holder.getView(R.id.iv_sign).setVisibility(View.VISIBLE);
                    } else if (daysEntities.isNextDouble()) {
                        holder.setText(R.id.tv_double, daysEntities.getIntegral() + "积分");
                        holder.getView(R.id.tv_double).setVisibility(View.VISIBLE);
                        holder.getView(R.id.iv_sign).setVisibility(View.GONE);
                    } else {
                        holder.getView(R.id.tv_double).setVisibility(View.INVISIBLE);
                        holder.getView(R.id.iv_sign).setVisibility(View.GONE);
                    }
                }
            }
        };
        // Seven columns match the week, which the placeholder count above relies on.
        mRvDays.setLayoutManager(createGridLayoutManager(7, false));
        mRvDays.setAdapter(daysAdapter);

        // Cached history draws the calendar at once, before the network answers; markSignedDays
        // does nothing when nothing is cached.
        markSignedDays(); //标记已签到

        showIntegralInfo(); //显示积分详情

        // Starts the network chain: history first, then loadIntegralConfig from inside its
        // handlers.
        loadSigninHistory(); //加载签到记录
    }

    /**
     * 加载签到记录
     */
    private void loadSigninHistory() {
        // A fresh map per request holds only the logged-in user's uid and session code, and
        // AppPrefs must already hold user info.
        params = new HashMap<>();
        params.put("uid", AppPrefs.getInstance().getUserInfo().getResults().getUid());
        params.put("token", AppPrefs.getInstance().getUserInfo().getResults().getSession_code());

        TaobaoApi.applySchedulers(TaobaoApi.getApiService().getSigninHistory(MyApp.signParams(params))).subscribe(new BaseObserver() {
            @Override
            public void onSuccess(BaseEntity data) {
                handleResult((SigninHistoryEntity) data);
            }

            void handleResult(SigninHistoryEntity data) {
                AppPrefs.getInstance().saveSigninHistory(data);

                SigninHistoryEntity result = data;
                Calendar calendar = Calendar.getInstance();
                // For each cell, scans the records until one's day of month equals the cell's day:
                // is_reward 0 marks a plain sign-in, 1 a bonus day. Each non-matching record
                // clears all three flags, so a cell with no match ends unflagged, and an empty
                // record list leaves the cells as they were.
                for (DaysEntity tmp : days) {
                    for (int i=0; i<result.getData().size(); i++) {
                        SigninHistoryEntity.DataBean item = result.getData().get(i);
                        String[] datas = item.getDay().split("-");
                        // Expects each record day as year-month-day numbers separated by '-', with
                        // the month made zero-based for Calendar.
                        calendar.set(Integer.parseInt(datas[0]), Integer.parseInt(datas[1])-1, Integer.parseInt(datas[2]));

                        // Runs for every record scanned, so a cell keeps the credit of the record
                        // where its scan stopped.
                        tmp.setIntegral(item.getCredit());
                        if (tmp.getDay()==calendar.get(Calendar.DAY_OF_MONTH)&& item.getIs_reward()==0) {
                            tmp.setSign(true);
                            tmp.setNextDouble(false);
                            tmp.setDouble(false);
                            break;
                        } else if (tmp.getDay()==calendar.get(Calendar.DAY_OF_MONTH)&& item.getIs_reward()==1) {
                            tmp.setSign(false);
                            tmp.setNextDouble(false);
                            tmp.setDouble(true);
                            break;
                        } else {
                            tmp.setSign(false);
                            tmp.setNextDouble(false);
                            tmp.setDouble(false);
                        }
                    }
                }

                daysAdapter.notifyDataSetChanged();
                // Runs after the history is applied because the loop above clears every nextDouble
                // flag, and the configuration step sets the upcoming bonus cell again.
                loadIntegralConfig();
            }

            @Override
            public void onError(Throwable e) {
                // On failure, repaints from the cached history with the same matching rules; the
                // base error handling runs only when nothing is cached, and the configuration
                // request is made either way.
                try {
                    SigninHistoryEntity entity = AppPrefs.getInstance().getSigninHistory();
                    if (entity!=null) {
                        Calendar calendar = Calendar.getInstance();
                        for (DaysEntity tmp : days) {
                            for (int i=0; i<entity.getData().size(); i++) {
                                SigninHistoryEntity.DataBean item = entity.getData().get(i);
                                String[] datas = item.getDay().split("-");
                                calendar.set(Integer.parseInt(datas[0]), Integer.parseInt(datas[1])-1, Integer.parseInt(datas[2]));

                                tmp.setIntegral(item.getCredit());
                                if (tmp.getDay()==calendar.get(Calendar.DAY_OF_MONTH)&& item.getIs_reward()==0) {
                                    tmp.setSign(true);
                                    tmp.setNextDouble(false);
                                    tmp.setDouble(false);
                                    break;
                                } else if (tmp.getDay()==calendar.get(Calendar.DAY_OF_MONTH)&& item.getIs_reward()==1) {
                                    tmp.setSign(false);
                                    tmp.setNextDouble(false);
                                    tmp.setDouble(true);
                                    break;
                                } else {
                                    tmp.setSign(false);
                                    tmp.setNextDouble(false);
                                    tmp.setDouble(false);
                                }
                            }
                        }

                        daysAdapter.notifyDataSetChanged();
                    } else {
                        super.onError(e);
                    }
                    loadIntegralConfig();
                } catch (Exception er) {
                    // A malformed cached record ends here, before loadIntegralConfig is reached.
                    Log.i("dev", "dev：" + er.toString());
                }
            }
        });
    }

    /**
     * 标记签到日期
     */
    private void markSignedDays() {
        try {
            // Same day matching as the network handler, but it leaves nextDouble and the cell
            // credit untouched.
            SigninHistoryEntity result = AppPrefs.getInstance().getSigninHistory();
            if (result!=null) {
                Calendar calendar = Calendar.getInstance();
                for (DaysEntity tmp : days) {
                    for (int i=0; i<result.getData().size(); i++) {
                        SigninHistoryEntity.DataBean item = result.getData().get(i);
                        String[] data = item.getDay().split("-");
                        calendar.set(Integer.parseInt(data[0]), Integer.parseInt(data[1])-1, Integer.parseInt(data[2]));

                        if (tmp.getDay()==calendar.get(Calendar.DAY_OF_MONTH)&& item.getIs_reward()==0) {
                            tmp.setSign(true);
                            tmp.setDouble(false);
                            break;
                        } else if (tmp.getDay()==calendar.get(Calendar.DAY_OF_MONTH)&& item.getIs_reward()==1) {
                            tmp.setSign(false);
                            tmp.setDouble(true);
                            break;
                        } else {
                            tmp.setSign(false);
                            tmp.setDouble(false);
                        }
                    }
                }

                daysAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            Log.i("dev", "dev：" + e.toString());
        }
    }

    /**
     * 显示积分详情
     */
    private void showIntegralInfo() {
        try {
            IntegralEntity entity = AppPrefs.getInstance().getIntegralInfo();
            if (entity!=null) {
                // When the day of month of the last sign-in equals today's, the button reads
                // "今日\n已签到"; click() checks that text to decide whether to sign in.
                if (!TextUtils.isEmpty(entity.getData().getLast_siginin_time())) {
                    Calendar calendar = Calendar.getInstance();
                    String[] data = entity.getData().getLast_siginin_time().split("-");
                    if (calendar.get(Calendar.DAY_OF_MONTH)==Integer.valueOf(data[2])) {
                        mTvSignin.setText("今日\n已签到");
                    } else {
                        mTvSignin.setText("签到");
                    }
                }

                // Balance and consecutive-day count come from the cache and are replaced once
                // loadIntegralConfig gets a result.
                mTvIntegral.setText(String.valueOf(entity.getData().getCredit()));
                mTvDays.setText(String.valueOf(entity.getData().getSeries()));
            }
        } catch (Exception e) {
            Log.i("dev", "dev：" + e.toString());
        }
    }

    /**
     * 加载签到配置
     */
    private void loadIntegralConfig() {
        params = new HashMap<>();
        params.put("uid", AppPrefs.getInstance().getUserInfo().getResults().getUid());
        params.put("token", AppPrefs.getInstance().getUserInfo().getResults().getSession_code());

        TaobaoApi.applySchedulers(TaobaoApi.getApiService().getSigninIntegral(MyApp.signParams(params))).subscribe(new BaseObserver() {
            @Override
            public void onSuccess(BaseEntity data) {
                handleResult((IntegralEntity) data);
            }

            void handleResult(IntegralEntity data) {
                // The local days and integral shadow the fields, hence SignActivity.this.days
                // below; 10000 starts the minimum search and stays if the rule list is empty.
                int days = 10000;
                int integral = 0;
                for (IntegralEntity.DataBean.ConfigBean.RewardConditionBean item : data.getData().getConfig().getReward_condition()) {
                    int tmp;
                    // Days left until each rule next pays: before its start it is start - series,
                    // e.g. series 5 and start 7 give 2; after it, interval - (series - start) %
                    // interval, e.g. series 10, start 7, interval 7 give 7 - 3 = 4, and series 14
                    // gives 7 rather than 0.
                    if (data.getData().getSeries()<Integer.valueOf(item.getStart())) {
                        tmp = Integer.valueOf(item.getStart())- data.getData().getSeries();
                    } else {
                        tmp = Integer.valueOf(item.getInterval()) -
                                (data.getData().getSeries() - (Integer.valueOf(item.getStart())))%(Integer.valueOf(item.getInterval()));
                    }

                    // Keeps the nearest rule and its credit; with equal distances the earlier rule
                    // wins because the comparison is strict.
                    if (tmp<days) {
                        days = tmp;
                        integral = Integer.valueOf(item.getCredit());
                    }
                }

                daysAdapter.notifyDataSetChanged();
                mTvIntro.setText("再连续签到"+days+"天，可获得额外"+integral+"积分奖励！");

                // Flags the cell that many days after the last sign-in day, e.g. last sign-in on
                // the 12th with 2 days left flags the 14th with credit_default plus the reward; if
                // the sum passes the month's last day no cell matches.
                for (DaysEntity tmp : SignActivity.this.days) {
                    if (tmp.getDay()==Integer.valueOf(data.getData().getLast_siginin_time().split("-")[2])+days) {
                        tmp.setNextDouble(true);
                        tmp.setSign(false);
                        tmp.setDouble(false);
                        tmp.setIntegral(Integer.valueOf(data.getData().getConfig().getCredit_default())+integral);
                    }
                }

                // Saved for showIntegralInfo and for this request's own error path.
                AppPrefs.getInstance().saveIntegralInfo(data);

                mTvIntegral.setText(String.valueOf(data.getData().getCredit()));
                mTvDays.setText(String.valueOf(data.getData().getSeries()));
                // Numeric config fields arrive as strings and are parsed with Integer.valueOf,
                // which throws on non-numeric text.
                payCreditLottery = Integer.valueOf(data.getData().getConfig().getPay_credit_lottery());
                SignActivity.this.integral = data.getData().getCredit();

                // If today is already signed, the button shows the done image and hides the
                // sign-in icon; otherwise the sign frame plays sign_anim until signIn clears it.
                if (!TextUtils.isEmpty(data.getData().getLast_siginin_time())) {
                    Calendar calendar = Calendar.getInstance();
                    String[] tmp = data.getData().getLast_siginin_time().split("-");
                    if (calendar.get(Calendar.DAY_OF_MONTH)==Integer.valueOf(tmp[2])) {
                        mTvSignin.setText("今日\n已签到");

                        GlideHelper.with(SignActivity.this)
                                .load(R.mipmap.btn_qdcg)
                                .into(mIvSignF);

                        mIvSignin.setVisibility(View.GONE);
                    } else {
                        mTvSignin.setText("签到");
                        mIvSignin.setVisibility(View.VISIBLE);

                        Animation animation = AnimationUtils.loadAnimation(SignActivity.this, R.anim.sign_anim);
                        mFlSign.setAnimation(animation);
                        animation.start();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Rebuilds the same state from the cached configuration; without a cache the base
                // error handling runs.
                try {
                    IntegralEntity entity = AppPrefs.getInstance().getIntegralInfo();
                    if (entity!=null) {
                        int days = 10000;
                        int integral = 0;
                        for (IntegralEntity.DataBean.ConfigBean.RewardConditionBean item : entity.getData().getConfig().getReward_condition()) {
                            int tmp;
                            if (entity.getData().getSeries()<Integer.valueOf(item.getStart())) {
                                tmp = Integer.valueOf(item.getStart())-entity.getData().getSeries();
                            } else {
                                // Same formula as the network result: interval - (series - start) % interval.
                                tmp = Integer.valueOf(item.getInterval()) -
                                        (entity.getData().getSeries() - Integer.valueOf(item.getStart()))%Integer.valueOf(item.getInterval());
                            }

                            if (tmp<days) {
                                days = tmp;
                                integral = Integer.valueOf(item.getCredit());
                            }
                        }

                        for (DaysEntity tmp : SignActivity.this.days) {
                            if (tmp.getDay()==Integer.valueOf(entity.getData().getLast_siginin_time().split("-")[2])+days) {
                                tmp.setNextDouble(true);
                                tmp.setSign(false);
                                tmp.setDouble(false);
                                tmp.setIntegral(Integer.valueOf(entity.getData().getConfig().getCredit_default()) + integral);
                            }
                        }

                        daysAdapter.notifyDataSetChanged();

                        mTvIntro.setText("再连续签到" + days + "天，可获得额外" + integral + "积分奖励！");

                        mTvIntegral.setText(String.valueOf(entity.getData().getCredit()));
                        mTvDays.setText(String.valueOf(entity.getData().getSeries()));
                        payCreditLottery = Integer.valueOf(entity.getData().getConfig().getPay_credit_lottery());
                        SignActivity.this.integral = entity.getData().getCredit();

                        if (!TextUtils.isEmpty(entity.getData().getLast_siginin_time())) {
                            Calendar calendar = Calendar.getInstance();
                            String[] tmp = entity.getData().getLast_siginin_time().split("-");
                            if (calendar.get(Calendar.DAY_OF_MONTH)==Integer.valueOf(tmp[2])) {
                                mTvSignin.setText("今日\n已签到");

                                GlideHelper.with(SignActivity.this)
                                        .load(R.mipmap.btn_qdcg)
                                        .into(mIvSignF);

                                mIvSignin.setVisibility(View.GONE);
                            } else {
                                mTvSignin.setText("签到");
                                mIvSignin.setVisibility(View.VISIBLE);

                                Animation animation = AnimationUtils.loadAnimation(SignActivity.this, R.anim.sign_anim);
                                mFlSign.setAnimation(animation);
                                animation.start();
                            }
                        }
                    } else {
                        super.onError(e);
                    }
                } catch (Exception er) {
                    Log.i("dev", "dev：" + er.toString());
                }
            }
        });
    }

    private void signIn() {
        params = new HashMap<>();
        params.put("uid", AppPrefs.getInstance().getUserInfo().getResults().getUid());
        params.put("token", AppPrefs.getInstance().getUserInfo().getResults().getSession_code());

        appHelper.show();
        TaobaoApi.applySchedulers(TaobaoApi.getApiService().checkSignin(MyApp.signParams(params))).subscribe(new BaseObserver(appHelper) {
            @Override
            public void onSuccess(BaseEntity data) {
                handleResult((SigninEntity) data);
            }

            void handleResult(SigninEntity data) {
                ToastUtils.showToast("签到成功");
                mTvSignin.setText("今日\n已签到");

                // The new balance is the number currently shown plus the credit earned by this
                // sign-in, e.g. 120 shown and 5 earned gives 125; the shown text must be a plain
                // integer.
                int integral = Integer.valueOf(mTvIntegral.getText().toString().trim()) + (
                        data.getData().getCredit()
                );
                mTvIntegral.setText(String.valueOf(integral));
                mTvDays.setText(String.valueOf(data.getData().getSeries()));

                // Stops the animation started by loadIntegralConfig before swapping to the done
                // image.
                mFlSign.clearAnimation();
                mIvSignin.setVisibility(View.GONE);
                GlideHelper.with(SignActivity.this)
                        .load(R.mipmap.btn_qdcg)
                        .into(mIvSignF);

                // Refreshes the calendar; that step then reloads the configuration, which updates
                // the integral field and the next bonus day.
                loadSigninHistory();
            }
        });
    }

    /**
     * 获取当月天数
     */
    public int getDaysOfMonth() {
        Calendar cal = Calendar.getInstance(Locale.CHINA);
        // getActualMaximum gives the real length of the current month, 28 to 31, leap years
        // included.
        int day = cal.getActualMaximum(cal.DAY_OF_MONTH);
        return day;
    }

    /**
     * 获取该月第一天是星期几
     */
    private int getFirstDayOfWeek(int month) { 
        Calendar c = Calendar.getInstance();
        // Builds "year.month.1" text, e.g. month 3 gives "<year>.3.1", then splits it on runs of
        // non-digits into year, month and day.
        String date = Calendar.getInstance().get(Calendar.YEAR)+".{month}.1";
        date = date.replace("{month}", ""+month);
        String[] times = date.split("[^\\d]+");

        c.set(Integer.parseInt(times[0]),
                Integer.parseInt(times[1])-1,Integer.parseInt(times[2])); // 注意, Java月份从0开始算
        // Returns 1 for Sunday through 7 for Saturday; initData subtracts 1 to get the placeholder
        // count.
        return c.get(Calendar.DAY_OF_WEEK);
    }

    @OnClick({R.id.tv_signin, R.id.tv_lottery})
    public void click(View view) {
        Intent intent;

        switch (view.getId()) {
            case R.id.tv_signin :
                // The button text holds the sign-in state; trim removes only outer whitespace, so
                // the inner newline stays part of the match.
                if ("今日\n已签到".equals(mTvSignin.getText().toString().trim())) {
                    ToastUtils.showToast("今日已签到");
                } else {
                    signIn();
                }
                break;

            case R.id.tv_lottery :
                intent = new Intent(SignActivity.this, LotteryActivity.class);
                intent.putExtra("allIntegral", integral);
                intent.putExtra("data", payCreditLottery);
                // Request code 101 is matched in onActivityResult.
                startActivityForResult(intent, 101);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK from the lottery screen, reloads the configuration to refresh balance,
        // streak, lottery cost and the next bonus day.
        if (requestCode==101&&resultCode==Activity.RESULT_OK) {
            loadIntegralConfig();
        }
    }
}
