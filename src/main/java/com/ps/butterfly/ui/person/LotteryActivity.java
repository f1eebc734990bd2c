/*
 * Runs a card-flip lottery screen with six face-down cards. On entry it reads the draw cost and
 * the user's point total from the launching intent. If the total is too low, or if today's draws
 * from the history request reach the configured daily limit, it shows the card-back image and no
 * click handlers are set; otherwise the cards become clickable. A click sends one draw request. A
 * successful draw updates the local point total, sets up the bottom buttons, builds display texts
 * for the prizes not won, and flips the chosen card first and the other five later. The hasDrawn
 * flag decides whether leaving returns RESULT_OK. Drawing again starts a new instance of this same
 * activity with request code 101, and that instance's return finishes this one too, so a chain of
 * these screens unwinds together.
 */
package com.ps.butterfly.ui.person;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ps.butterfly.R;
import com.ps.butterfly.network.BaseObserver;
import com.ps.butterfly.network.TaobaoApi;
import com.ps.butterfly.network.model.BaseEntity;
import com.ps.butterfly.network.model.LotteryEntity;
import com.ps.butterfly.network.model.LotteryHistoryEntity;
import com.ps.butterfly.ui.share.LotteryDialog;
import com.ps.butterfly.ui.base.BaseActivity;
import com.ps.butterfly.ui.base.MyApp;
import com.ps.butterfly.ui.base.AppPrefs;
import com.ps.butterfly.widgets.util.AppUtils;
import com.ps.butterfly.widgets.util.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class LotteryActivity extends BaseActivity {
    @BindView(R.id.lottery1)
    ImageView mLottery1;
    @BindView(R.id.lottery2)
    ImageView mLottery2;
    @BindView(R.id.lottery3)
    ImageView mLottery3;
    @BindView(R.id.lottery4)
    ImageView mLottery4;
    @BindView(R.id.lottery5)
    ImageView mLottery5;
    @BindView(R.id.lottery6)
    ImageView mLottery6;

    @BindView(R.id.lottery_bg1)
    ImageView mLotteryBg1;
    @BindView(R.id.lottery_bg2)
    ImageView mLotteryBg2;
    @BindView(R.id.lottery_bg3)
    ImageView mLotteryBg3;
    @BindView(R.id.lottery_bg4)
    ImageView mLotteryBg4;
    @BindView(R.id.lottery_bg5)
    ImageView mLotteryBg5;
    @BindView(R.id.lottery_bg6)
    ImageView mLotteryBg6;

    @BindView(R.id.tv_num1)
    TextView mTvNum1;
    @BindView(R.id.tv_num2)
    TextView mTvNum2;
    @BindView(R.id.tv_num3)
    TextView mTvNum3;
    @BindView(R.id.tv_num4)
    TextView mTvNum4;
    @BindView(R.id.tv_num5)
    TextView mTvNum5;
    @BindView(R.id.tv_num6)
    TextView mTvNum6;

    @BindView(R.id.tv_intro1)
    TextView mTvIntro1;
    @BindView(R.id.tv_intro2)
    TextView mTvIntro2;
    @BindView(R.id.tv_intro3)
    TextView mTvIntro3;
    @BindView(R.id.tv_intro4)
    TextView mTvIntro4;
    @BindView(R.id.tv_intro5)
    TextView mTvIntro5;
    @BindView(R.id.tv_intro6)
    TextView mTvIntro6;

    @BindView(R.id.rl_content1)
    RelativeLayout mRlContent1;
    @BindView(R.id.rl_content2)
    RelativeLayout mRlContent2;
    @BindView(R.id.rl_content3)
    RelativeLayout mRlContent3;
    @BindView(R.id.rl_content4)
    RelativeLayout mRlContent4;
    @BindView(R.id.rl_content5)
    RelativeLayout mRlContent5;
    @BindView(R.id.rl_content6)
    RelativeLayout mRlContent6;

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_lottery)
    TextView mTvLottery;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.tv_again)
    TextView mTvAgain;
    @BindView(R.id.tv_sure)
    TextView mTvSure;

    @BindView(R.id.rv_content)
    RecyclerView mRvContent;

    /**
     * Milliseconds between starting the chosen card's flip and starting the other five; at 1300
     * the chosen card's two 500 ms halves (1000 ms in all) have already ended.
     */
    int delayMillis = 1300;
    /**
     * Length in milliseconds of each half of a flip, so one full flip takes twice this value.
     */
    int flipDuration = 500;
    /**
     * Points one draw costs, read from the "data" extra; it is passed on unchanged when a new draw
     * screen is started.
     */
    int costIntegral = 0;
    /**
     * Point total kept locally from the "allIntegral" extra and adjusted after a draw, so the next
     * screen in the chain opens with the updated figure.
     */
    int totalIntegral = 0;
    /**
     * Winning prize as "number,label"; revealCards splits it on the comma, so it must contain one
     * before that method runs.
     */
    String resultText = "";
    /**
     * Set once a draw response (success or server error) arrives; exitActivity then returns
     * RESULT_OK so the caller can tell a draw may have changed the points.
     */
    boolean hasDrawn = false;
    /**
     * Click gate shared by all six cards: the first click sets it and it is not cleared anywhere
     * in this class, so at most one draw request is sent per screen.
     */
    boolean picking = false;

    @Override
    protected String getPageName() {
        return "抽奖";
    }

    @Override
    public int getLayoutId() {
        return R.layout.lottery_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Missing extras default to 0; with both at 0 the comparison below is false, so the
        // daily-limit check still runs.
        costIntegral = getIntent().getIntExtra("data", 0);
        totalIntegral = getIntent().getIntExtra("allIntegral", 0);
        // Shows the cost inside the sentence, with the number colored red through an HTML font
        // tag.
        mTvLottery.setText(Html.fromHtml("本次抽奖消耗 <font color= '#ff3333'>" + costIntegral + "</font>  积分"));
        // Created here so that handleDraw can append to it. Because of the picking gate, it holds
        // the texts of one draw response only.
        prizeTexts = new ArrayList<>();

        // Not enough points: every card shows the blocked image and no click listener is attached,
        // so the cards stay inert. Example: total 10, cost 20 blocks; total 20, cost 20 proceeds.
        if (totalIntegral < costIntegral) {
            mLottery1.setBackgroundResource(R.mipmap.lottery_no);
            mLottery2.setBackgroundResource(R.mipmap.lottery_no);
            mLottery3.setBackgroundResource(R.mipmap.lottery_no);
            mLottery4.setBackgroundResource(R.mipmap.lottery_no);
            mLottery5.setBackgroundResource(R.mipmap.lottery_no);
            mLottery6.setBackgroundResource(R.mipmap.lottery_no);
            mTvTitle.setText("您的积分不足");
            mTvLottery.setVisibility(View.VISIBLE);
        } else {
            checkDailyLimit();
        }
    }

    /**
     * Fetches the first page of draw history (16 rows) and counts today's entries against the
     * configured daily limit. Only those 16 records are examined.
     */
    private void checkDailyLimit() {
        // Replaces the shared params map used by the base class; requestDraw fills it again later
        // with its own keys.
        params = new HashMap<>();
        params.put("uid", AppPrefs.getInstance().getUserInfo().getResults().getUid());
        params.put("token", AppPrefs.getInstance().getUserInfo().getResults().getSession_code());
        params.put("rows", 16);
        params.put("page", 1);
        appHelper.showLoading();
        // Request parameters are signed before sending. The observer wraps the response on the
        // scheduler that applySchedulers sets, and the result is delivered to onSuccess or
        // onError.
        TaobaoApi.applySchedulers(TaobaoApi.getApiService().getLotteryHistory(MyApp.signParams(params))).subscribe(
                new BaseObserver(appHelper) {
                    @Override
                    public void onSuccess(BaseEntity o) {
                        handleHistory((LotteryHistoryEntity) o);
                    }

                    // Counts history records whose day string equals the server time formatted as
                    // yyyy-MM-dd. A null or empty data list gives a count of 0.
                    private void handleHistory(LotteryHistoryEntity result) {
                        int todayCount = 0;
                        if (result != null && result.getData() != null && result.getData().size() > 0) {
                            for (LotteryHistoryEntity.DataBean dataBean : result.getData()) {
                                // Compares against server time rather than device time, so a
                                // device with a wrong clock cannot shift which records count as
                                // today.
                                if (dataBean.getDay().equals(DateUtils.formatTimestamp(AppUtils.getServerTime(), "yyyy-MM-dd"))) {
                                    todayCount++;
                                }
                            }
                        }
                        // The limit comes from config as a string and is parsed with
                        // Integer.valueOf, so a non-numeric value throws NumberFormatException.
                        // Example: limit "3" with three of today's records blocks the cards; with
                        // two, they are enabled.
                        if (todayCount >= Integer.valueOf(AppPrefs.getInstance().getIntegralInfo().getData().getConfig().getAmount_day_lottery())) {
                            mLottery1.setBackgroundResource(R.mipmap.lottery_no);
                            mLottery2.setBackgroundResource(R.mipmap.lottery_no);
                            mLottery3.setBackgroundResource(R.mipmap.lottery_no);
                            mLottery4.setBackgroundResource(R.mipmap.lottery_no);
                            mLottery5.setBackgroundResource(R.mipmap.lottery_no);
                            mLottery6.setBackgroundResource(R.mipmap.lottery_no);
                            mTvTitle.setText("今日抽奖次数已达上限");
                            // The cost line is hidden in this state because no draw is possible
                            // today.
                            mTvLottery.setVisibility(View.INVISIBLE);
                        } else {
                            enableCards();
                        }
                    }

                    // If the history request fails, the base handler runs first and then the cards
                    // are enabled anyway, so a failed check does not block drawing.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        enableCards();
                    }
                }
        );
    }

    /**
     * Switches all six cards to the drawable image and attaches one listener per card. Each
     * listener passes that card's back view, number and intro text views, and its position 1 to 6
     * to requestDraw.
     */
    private void enableCards() {
        mTvTitle.setText("请选择一个翻牌抽奖");
        mTvLottery.setVisibility(View.VISIBLE);

        mLottery1.setBackgroundResource(R.mipmap.lottery);
        mLottery2.setBackgroundResource(R.mipmap.lottery);
        mLottery3.setBackgroundResource(R.mipmap.lottery);
        mLottery4.setBackgroundResource(R.mipmap.lottery);
        mLottery5.setBackgroundResource(R.mipmap.lottery);
        mLottery6.setBackgroundResource(R.mipmap.lottery);

        mLottery1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked and set synchronously on the UI thread, so a second tap, even on another
                // card, is ignored.
                if (!picking) {
                    picking = true;
                    requestDraw(mLotteryBg1, mTvNum1, mTvIntro1, 1);
                }
            }
        });
        mLottery2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!picking) {
                    picking = true;
                    requestDraw(mLotteryBg2, mTvNum2, mTvIntro2, 2);
                }
            }
        });
        mLottery3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!picking) {
                    picking = true;
                    requestDraw(mLotteryBg3, mTvNum3, mTvIntro3, 3);
                }
            }
        });
        mLottery4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!picking) {
                    picking = true;
                    requestDraw(mLotteryBg4, mTvNum4, mTvIntro4, 4);
                }
            }
        });
        mLottery5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!picking) {
                    picking = true;
                    requestDraw(mLotteryBg5, mTvNum5, mTvIntro5, 5);
                }
            }
        });
        mLottery6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!picking) {
                    picking = true;
                    requestDraw(mLotteryBg6, mTvNum6, mTvIntro6, 6);
                }
            }
        });
    }

    /**
     * Sends the draw request. On success, handleDraw applies the prize and then reveals the cards
     * at the given position; on a server-side error, handleDrawError shows the error and marks the
     * screen as drawn.
     */
    private void requestDraw(final ImageView lotteryView, final TextView num, final TextView intro, final int index) {
        params = new HashMap<>();
        params.put("uid", AppPrefs.getInstance().getUserInfo().getResults().getUid());
        params.put("token", AppPrefs.getInstance().getUserInfo().getResults().getSession_code());
        appHelper.showLoading();
        TaobaoApi.applySchedulers(TaobaoApi.getApiService().drawLottery(MyApp.signParams(params))).subscribe(
                new BaseObserver(appHelper) {
                    @Override
                    public void onSuccess(BaseEntity o) {
                        handleDraw((LotteryEntity) o);
                    }

                    // Overridden so the error payload is handled as a LotteryEntity and hasDrawn
                    // is still set; the cast needs the error body to be that type.
                    @Override
                    public void showError(BaseEntity tebBaseEntity) {
                        handleDrawError((LotteryEntity) tebBaseEntity);
                    }

                    // Applies the prize locally, wires the bottom buttons, builds the texts for
                    // the remaining prizes, and starts the reveal.
                    private void handleDraw(final LotteryEntity result) {
                        hasDrawn = true;
                        // The cost is taken off the local total before the prize is added.
                        // Example: total 500, cost 20, type 1 prize of 50 gives 500 - 20 + 50 =
                        // 530.
                        totalIntegral -= costIntegral;
                        // Type 1 is points: they are added to the total right away, the "again"
                        // view is hidden, and the sure button is relabeled to draw again.
                        if (result.getResult().getPrize().getType() == 1) {
                            totalIntegral += result.getResult().getPrize().getValue();
                            mTvAgain.setVisibility(View.GONE);
                            resultText = result.getResult().getPrize().getValue() + ",积分";
                            mTvSure.setText("再抽一次");
                            // Starts a fresh draw screen with the updated total. Its result comes
                            // back to onActivityResult under request code 101, which finishes this
                            // screen as well.
                            mTvSure.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivityForResult(new Intent(LotteryActivity.this, LotteryActivity.class)
                                            .putExtra("allIntegral", totalIntegral).putExtra("data", costIntegral), 101);
                                }
                            });
                        } else if (result.getResult().getPrize().getType() == 2) {
                            resultText = "￥" + AppUtils.divideScaled(result.getResult().getPrize().getValue(), 100.0, 1) + ",微信红包";
                            mTvAgain.setVisibility(View.VISIBLE);
                            mTvSure.setText("关注公众号领取");
                            mTvSure.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Spanned spanned = Html.fromHtml("恭喜您抽到 <font color= '#ff3333'>￥"
                                            + AppUtils.divideScaled(result.getResult().getPrize().getValue(), 100.0, 1)
                                            + "</font> 微信红包");
                                    new LotteryDialog(LotteryActivity.this).showMessage(spanned);
                                }
                            });
                        } else {
                            resultText = "￥" + AppUtils.divideScaled(result.getResult().getPrize().getValue(), 100.0, 1) + ",自选商品";
                            mTvAgain.setVisibility(View.VISIBLE);
                            mTvSure.setText("关注公众号领取");
                            mTvSure.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Spanned spanned = Html.fromHtml("恭喜您抽到 <font color= '#ff3333'>￥"
                                            + AppUtils.divideScaled(result.getResult().getPrize().getValue(), 100.0, 1)
                                            + "</font> 自选商品");
                                    new LotteryDialog(LotteryActivity.this).showMessage(spanned);
                                }
                            });
                        }

                        // Shows the bottom bar 2000 ms after the response arrives. The other five
                        // cards start flipping at 1300 ms and finish at 2300 ms, so the bar
                        // appears during their second half.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mLlBottom.setVisibility(View.VISIBLE);
                            }
                        }, 2000);

                        // Starts as a fresh placeholder so remove always gets a non-null argument.
                        // When an id matches, it is replaced by the won entry so that entry is
                        // left out of the decoy texts.
                        LotteryEntity.ResultBean.ListBean prizeData = new LotteryEntity.ResultBean.ListBean();
                        for (LotteryEntity.ResultBean.ListBean item : result.getResult().getList()) {
                            if (item.getId() == result.getResult().getPrize().getId()) {
                                prizeData = item;
                                break;
                            }
                        }
                        result.getResult().getList().remove(prizeData);
                        // Each remaining entry becomes a "number,label" text in the same form as
                        // resultText. revealCards reads five of them, so at least five must remain
                        // after removal.
                        for (LotteryEntity.ResultBean.ListBean item : result.getResult().getList()) {
                            if (item.getType() == 1) {
                                prizeTexts.add(item.getValue() + ",积分");
                            } else if (item.getType() == 2) {
                                prizeTexts.add("￥" + AppUtils.divideScaled(item.getValue(), 100.0, 1) + ",微信红包");
                            } else {
                                prizeTexts.add("￥" + AppUtils.divideScaled(item.getValue(), 100.0, 1) + ",自选商品");
                            }
                        }
                        revealCards(lotteryView, num, intro, index);
                    }

                    // Calls the base error display first, then marks the screen as drawn so exit
                    // returns RESULT_OK.
                    private void handleDrawError(final LotteryEntity result) {
                        super.showError(result);
                        hasDrawn = true;
                    }
                }
        );
    }

    /**
     * Display texts of the prizes not won, each as "number,label", filled by handleDraw and read
     * by revealCards.
     */
    List<String> prizeTexts;

    /**
     * Writes the won prize onto the card at index and five remaining prize texts, in random order,
     * onto the other five cards. It then flips the chosen card at once and the rest after
     * delayMillis. An index outside 1 to 6 matches no case, so only the color and background
     * changes happen.
     */
    private void revealCards(ImageView lotteryView, TextView num, TextView intro, int index) {
        List<Integer> randomIndexs = new ArrayList<>();
        // Draws values from 0 to 4 until all five distinct ones are collected, which gives a
        // random order of the first five prize texts. Example: draws 3, 3, 0, 4, 1, 0, 2 give [3,
        // 0, 4, 1, 2]. The loop ends only after every value has come up.
        while (randomIndexs.size() < 5) {
            // Math.random() is in [0, 1), so multiplying by 5 and truncating yields an integer
            // from 0 to 4.
            int randomIndex = (int) (Math.random() * 5);
            if (!randomIndexs.contains(randomIndex)) {
                randomIndexs.add(randomIndex);
            }
        }
        // Only the chosen card's text and back image are restyled, so the winning card looks
        // different from the decoys once all six are face up.
        num.setTextColor(getResources().getColor(R.color.end_color));
        intro.setTextColor(getResources().getColor(R.color.end_color));
        lotteryView.setBackgroundResource(R.mipmap.lottery_bg2);
        // The six cases differ only in which card gets resultText and flips first. The other five
        // cards take the shuffled texts in ascending card order.
        switch (index) {
            case 1:
                // Splitting on the comma gives the number shown large and the label shown below.
                // Example: "50,label" gives "50" and "label".
                mTvNum1.setText(resultText.split(",")[0]);
                mTvIntro1.setText(resultText.split(",")[1]);
                mTvNum2.setText(prizeTexts.get(randomIndexs.get(0)).split(",")[0]);
                mTvIntro2.setText(prizeTexts.get(randomIndexs.get(0)).split(",")[1]);
                mTvNum3.setText(prizeTexts.get(randomIndexs.get(1)).split(",")[0]);
                mTvIntro3.setText(prizeTexts.get(randomIndexs.get(1)).split(",")[1]);
                mTvNum4.setText(prizeTexts.get(randomIndexs.get(2)).split(",")[0]);
                mTvIntro4.setText(prizeTexts.get(randomIndexs.get(2)).split(",")[1]);
                mTvNum5.setText(prizeTexts.get(randomIndexs.get(3)).split(",")[0]);
                mTvIntro5.setText(prizeTexts.get(randomIndexs.get(3)).split(",")[1]);
                mTvNum6.setText(prizeTexts.get(randomIndexs.get(4)).split(",")[0]);
                mTvIntro6.setText(prizeTexts.get(randomIndexs.get(4)).split(",")[1]);

                // Flips the chosen card first. The other five wait delayMillis (1300 ms), which is
                // past the chosen card's full 1000 ms flip.
                flipCard(mLottery1, mRlContent1, flipDuration);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        flipCard(mLottery2, mRlContent2, flipDuration);
                        flipCard(mLottery3, mRlContent3, flipDuration);
                        flipCard(mLottery4, mRlContent4, flipDuration);
                        flipCard(mLottery5, mRlContent5, flipDuration);
                        flipCard(mLottery6, mRlContent6, flipDuration);
                    }
                }, delayMillis);
                break;
            case 2:
                mTvNum2.setText(resultText.split(",")[0]);
                mTvIntro2.setText(resultText.split(",")[1]);
                mTvNum1.setText(prizeTexts.get(randomIndexs.get(0)).split(",")[0]);
                mTvIntro1.setText(prizeTexts.get(randomIndexs.get(0)).split(",")[1]);
                mTvNum3.setText(prizeTexts.get(randomIndexs.get(1)).split(",")[0]);
                mTvIntro3.setText(prizeTexts.get(randomIndexs.get(1)).split(",")[1]);
                mTvNum4.setText(prizeTexts.get(randomIndexs.get(2)).split(",")[0]);
                mTvIntro4.setText(prizeTexts.get(randomIndexs.get(2)).split(",")[1]);
                mTvNum5.setText(prizeTexts.get(randomIndexs.get(3)).split(",")[0]);
                mTvIntro5.setText(prizeTexts.get(randomIndexs.get(3)).split(",")[1]);
                mTvNum6.setText(prizeTexts.get(randomIndexs.get(4)).split(",")[0]);
                mTvIntro6.setText(prizeTexts.get(randomIndexs.get(4)).split(",")[1]);

                flipCard(mLottery2, mRlContent2, flipDuration);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        flipCard(mLottery1, mRlContent1, flipDuration);
                        flipCard(mLottery3, mRlContent3, flipDuration);
                        flipCard(mLottery4, mRlContent4, flipDuration);
                        flipCard(mLottery5, mRlContent5, flipDuration);
                        flipCard(mLottery6, mRlContent6, flipDuration);
                    }
                }, delayMillis);
                break;
            case 3:
                mTvNum3.setText(resultText.split(",")[0]);
                mTvIntro3.setText(resultText.split(",")[1]);
                mTvNum1.setText(prizeTexts.get(randomIndexs.get(0)).split(",")[0]);
                mTvIntro1.setText(prizeTexts.get(randomIndexs.get(0)).split(",")[1]);
                mTvNum2.setText(prizeTexts.get(randomIndexs.get(1)).split(",")[0]);
                mTvIntro2.setText(prizeTexts.get(randomIndexs.get(1)).split(",")[1]);
                mTvNum4.setText(prizeTexts.get(randomIndexs.get(2)).split(",")[0]);
                mTvIntro4.setText(prizeTexts.get(randomIndexs.get(2)).split(",")[1]);
                mTvNum5.setText(prizeTexts.get(randomIndexs.get(3)).split(",")[0]);
                mTvIntro5.setText(prizeTexts.get(randomIndexs.get(3)).split(",")[1]);
                mTvNum6.setText(prizeTexts.get(randomIndexs.get(4)).split(",")[0]);
                mTvIntro6.setText(prizeTexts.get(randomIndexs.get(4)).split(",")[1]);

                flipCard(mLottery3, mRlContent3, flipDuration);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        flipCard(mLottery2, mRlContent2, flipDuration);
                        flipCard(mLottery1, mRlContent1, flipDuration);
                        flipCard(mLottery4, mRlContent4, flipDuration);
                        flipCard(mLottery5, mRlContent5, flipDuration);
                        flipCard(mLottery6, mRlContent6, flipDuration);
                    }
                }, delayMillis);
                break;
            case 4:
                mTvNum4.setText(resultText.split(",")[0]);
                mTvIntro4.setText(resultText.split(",")[1]);
                mTvNum1.setText(prizeTexts.get(randomIndexs.get(0)).split(",")[0]);
                mTvIntro1.setText(prizeTexts.get(randomIndexs.get(0)).split(",")[1]);
                mTvNum2.setText(prizeTexts.get(randomIndexs.get(1)).split(",")[0]);
                mTvIntro2.setText(prizeTexts.get(randomIndexs.get(1)).split(",")[1]);
                mTvNum3.setText(prizeTexts.get(randomIndexs.get(2)).split(",")[0]);
                mTvIntro3.setText(prizeTexts.get(randomIndexs.get(2)).split(",")[1]);
                mTvNum5.setText(prizeTexts.get(randomIndexs.get(3)).split(",")[0]);
                mTvIntro5.setText(prizeTexts.get(randomIndexs.get(3)).split(",")[1]);
                mTvNum6.setText(prizeTexts.get(randomIndexs.get(4)).split(",")[0]);
                mTvIntro6.setText(prizeTexts.get(randomIndexs.get(4)).split(",")[1]);

                flipCard(mLottery4, mRlContent4, flipDuration);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        flipCard(mLottery2, mRlContent2, flipDuration);
                        flipCard(mLottery3, mRlContent3, flipDuration);
                        flipCard(mLottery1, mRlContent1, flipDuration);
                        flipCard(mLottery5, mRlContent5, flipDuration);
                        flipCard(mLottery6, mRlContent6, flipDuration);
                    }
                }, delayMillis);
                break;
            case 5:
                mTvNum5.setText(resultText.split(",")[0]);
                mTvIntro5.setText(resultText.split(",")[1]);
                mTvNum1.setText(prizeTexts.get(randomIndexs.get(0)).split(",")[0]);
                mTvIntro1.setText(prizeTexts.get(randomIndexs.get(0)).split(",")[1]);
                mTvNum2.setText(prizeTexts.get(randomIndexs.get(1)).split(",")[0]);
                mTvIntro2.setText(prizeTexts.get(randomIndexs.get(1)).split(",")[1]);
                mTvNum3.setText(prizeTexts.get(randomIndexs.get(2)).split(",")[0]);
                mTvIntro3.setText(prizeTexts.get(randomIndexs.get(2)).split(",")[1]);
                mTvNum4.setText(prizeTexts.get(randomIndexs.get(3)).split(",")[0]);
                mTvIntro4.setText(prizeTexts.get(randomIndexs.get(3)).split(",")[1]);
                mTvNum6.setText(prizeTexts.get(randomIndexs.get(4)).split(",")[0]);
                mTvIntro6.setText(prizeTexts.get(randomIndexs.get(4)).split(",")[1]);

                flipCard(mLottery5, mRlContent5, flipDuration);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        flipCard(mLottery2, mRlContent2, flipDuration);
                        flipCard(mLottery3, mRlContent3, flipDuration);
                        flipCard(mLottery4, mRlContent4, flipDuration);
                        flipCard(mLottery1, mRlContent1, flipDuration);
                        flipCard(mLottery6, mRlContent6, flipDuration);
                    }
                }, delayMillis);
                break;
            case 6:
                mTvNum6.setText(resultText.split(",")[0]);
                mTvIntro6.setText(resultText.split(",")[1]);
                mTvNum1.setText(prizeTexts.get(randomIndexs.get(0)).split(",")[0]);
                mTvIntro1.setText(prizeTexts.get(randomIndexs.get(0)).split(",")[1]);
                mTvNum2.setText(prizeTexts.get(randomIndexs.get(1)).split(",")[0]);
                mTvIntro2.setText(prizeTexts.get(randomIndexs.get(1)).split(",")[1]);
                mTvNum3.setText(prizeTexts.get(randomIndexs.get(2)).split(",")[0]);
                mTvIntro3.setText(prizeTexts.get(randomIndexs.get(2)).split(",")[1]);
                mTvNum4.setText(prizeTexts.get(randomIndexs.get(3)).split(",")[0]);
                mTvIntro4.setText(prizeTexts.get(randomIndexs.get(3)).split(",")[1]);
                mTvNum5.setText(prizeTexts.get(randomIndexs.get(4)).split(",")[0]);
                mTvIntro5.setText(prizeTexts.get(randomIndexs.get(4)).split(",")[1]);

                flipCard(mLottery6, mRlContent6, flipDuration);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        flipCard(mLottery2, mRlContent2, flipDuration);
                        flipCard(mLottery3, mRlContent3, flipDuration);
                        flipCard(mLottery4, mRlContent4, flipDuration);
                        flipCard(mLottery5, mRlContent5, flipDuration);
                        flipCard(mLottery1, mRlContent1, flipDuration);
                    }
                }, delayMillis);
                break;
        }
    }

    /**
     * 反转动画
     *
     * @param front    正面
     * @param back     反面
     * @param duration 时间
     */
    public void flipCard(final View front, final View back, final long duration) {
        final ObjectAnimator animator = ObjectAnimator.ofFloat(front, "rotationY", 0, 90);
        final ObjectAnimator backAnimator = ObjectAnimator.ofFloat(back, "rotationY", -90, 0);
        // An overshoot tension of 1.1 lets the back swing slightly past face-on and settle, which
        // gives the flip a small bounce.
        backAnimator.setInterpolator(new OvershootInterpolator(1.1f));
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs only after the first half ends, so the back never shows while the front is
                // still visible; a cancelled front animation leaves the back hidden.
                front.setVisibility(View.GONE);
                backAnimator.setDuration(duration).start();
                back.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(duration).start();
    }

    /**
     * Handles the back arrow, the history icon in the title bar and the "again" view, all bound by
     * ButterKnife.
     */
    @OnClick({R.id.titleBar_back, R.id.titleBar_img_right, R.id.tv_again})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.titleBar_back:
                exitActivity();
                break;
            case R.id.titleBar_img_right:
                goTo(LotteryHistoryActivity.class);
                break;
            // Starts another draw screen with the current total under request code 101, so its
            // return also finishes this screen.
            case R.id.tv_again:
                startActivityForResult(new Intent(LotteryActivity.this, LotteryActivity.class)
                        .putExtra("allIntegral", totalIntegral).putExtra("data", costIntegral), 101);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isBack = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitActivity();
            return true;
        }
        return isBack;
    }

    /**
     * Finishes with RESULT_OK after a draw response, so the caller can refresh; otherwise it
     * finishes without setting a result.
     */
    private void exitActivity() {
        if (hasDrawn) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

}
