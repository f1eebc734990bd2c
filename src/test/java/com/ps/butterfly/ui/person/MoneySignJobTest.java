/*
 * Drives the daily sign-in and the card-draw lottery through the sign page, checking what the
 * screens show against user records read back through user(1). openSign logs in, taps the home
 * sign icon and waits until the intro text has filled. That way every test starts from a loaded
 * page. today() then finds the current day's cell among the page's days. Tests that need a
 * particular outcome change user(1) or the config prize weights before calling openSign, so the
 * change is in place when the page loads.
 */
package com.ps.butterfly.ui.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.ps.butterfly.R;
import com.ps.butterfly.network.model.DaysEntity;
import com.ps.butterfly.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MoneySignJobTest extends MoneyJobTest {

    private SignActivity openSign(String tel, String pwd) throws Exception {
        login(tel, pwd);
        MainActivity main = startApp();
        main.findViewById(R.id.iv_sign).performClick();
        SignActivity sign = next(main, SignActivity.class);
        // An empty intro means the page data has not arrived yet.
        idleUntil(() -> sign.mTvIntro.getText().length() > 0);
        return sign;
    }

    /**
     * Skips hidden cells and matches the device clock's day of month. With no visible match it
     * throws AssertionError, which fails the test.
     */
    private static DaysEntity today(SignActivity sign) {
        for (DaysEntity day : sign.days) {
            if (!day.isHide() && day.getDay() == Calendar.getInstance().get(Calendar.DAY_OF_MONTH)) {
                return day;
            }
        }
        throw new AssertionError("no cell for today");
    }

    /** Home 签到 shows credit, series and the next bonus; signing in adds today's credit; a second tap is refused. */
    @Test
    public void signInOnceADay() throws Exception {
        SignActivity sign = openSign("13800000001", "123456");
        // User 1 starts 5 days short of the bonus and with 120 credit; signing adds 5, giving 125,
        // and the series shown becomes 3.
        assertEquals("再连续签到5天，可获得额外20积分奖励！", sign.mTvIntro.getText().toString());
        assertEquals("120", sign.mTvIntegral.getText().toString());
        sign.mTvSignin.performClick();
        idleUntil(() -> today(sign).isSign());
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        assertEquals("125", sign.mTvIntegral.getText().toString());
        assertEquals("3", sign.mTvDays.getText().toString());
        assertEquals(125, user(1).getIntValue("credit"));
        // A second tap must be refused, and the signs list must stay at 3 entries.
        sign.mTvSignin.performClick();
        assertEquals("今日已签到", ShadowToast.getTextOfLatestToast());
        assertEquals(3, user(1).getJSONArray("signs").size());
    }

    /** 抽奖 from the sign-in page: one card draws once against credit, the prize shows and is claimed through WeChat. */
    @Test
    public void drawAPrizeAndClaimIt() throws Exception {
        // Only prize 4 keeps a non-zero weight, so the draw is expected to show ￥1.0.
        for (Object prize : server.db.getJSONObject("config").getJSONArray("prizes")) {
            ((JSONObject) prize).put("weight", ((JSONObject) prize).getIntValue("id") == 4 ? 1 : 0);
        }
        SignActivity sign = openSign("13800000001", "123456");
        sign.mTvLottery.performClick();
        LotteryActivity lottery = next(sign, LotteryActivity.class);
        idleUntil(() -> "请选择一个翻牌抽奖".equals(lottery.mTvTitle.getText().toString()));
        lottery.mLottery3.performClick();
        idleUntil(() -> "￥1.0".equals(lottery.mTvNum3.getText().toString()));
        lottery.mLottery5.performClick();
        idleUntil(() -> lottery.mLlBottom.isShown());
        // Credit falls from 120 to 110 for the draw, and a third lottery record is stored.
        assertEquals(110, user(1).getIntValue("credit"));
        assertEquals(3, user(1).getJSONArray("lottery").size());
        lottery.mTvSure.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("恭喜您抽到 ￥1.0 微信红包"));

        lottery.findViewById(R.id.titleBar_img_right).performClick();
        LotteryHistoryActivity history = next(lottery, LotteryHistoryActivity.class);
        RecyclerView rows = history.findViewById(R.id.recycleview);
        idleUntil(() -> texts(rows).contains("未领取"));
        rows.getChildAt(0).findViewById(R.id.ll_item).performClick();
        LotteryGoActivity go = next(history, LotteryGoActivity.class);
        // With checkActivities(true), Robolectric's startActivity throws when no activity resolves
        // the intent, so the WeChat jump takes its "install WeChat" path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        go.mTvJump.performClick();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
    }

    /** The seventh day in a row: the page tells of the bonus, and signing in pays it and marks the day with it. */
    @Test
    public void seventhDayInARowPaysTheBonus() throws Exception {
        // A series of 6 makes today's sign-in the seventh in a row.
        user(1).put("series", 6);
        SignActivity sign = openSign("13800000001", "123456");
        assertEquals("再连续签到1天，可获得额外20积分奖励！", sign.mTvIntro.getText().toString());
        sign.mTvSignin.performClick();
        // The bonus day is marked double and worth 25 (5 plus the 20 bonus), so credit goes from
        // 120 to 145.
        idleUntil(() -> today(sign).isDouble() && today(sign).getIntegral() == 25);
        assertEquals("145", sign.mTvIntegral.getText().toString());
        assertEquals(145, user(1).getIntValue("credit"));
    }

    /** The cards stay shut without enough credit, or once today's draws are used up. */
    @Test
    public void lotteryNeedsCreditAndKeepsTheDailyLimit() throws Exception {
        // The date uses the device's local zone and day pattern, matching the day key of the
        // records added below.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        for (int i = 0; i < 3; i++) {
            // Three draws dated today are put at the front of the list, enough to reach the daily
            // limit.
            user(1).getJSONArray("lottery").add(0, new JSONObject().fluentPut("day", today).fluentPut("type", 1).fluentPut("value", 5));
        }
        SignActivity sign = openSign("13800000001", "123456");
        sign.mTvLottery.performClick();
        LotteryActivity lottery = next(sign, LotteryActivity.class);
        idleUntil(() -> "今日抽奖次数已达上限".equals(lottery.mTvTitle.getText().toString()));
        lottery.mLottery1.performClick();
        // Launched directly with allIntegral 5 and data 10 as extras, the page must show the
        // insufficient-credit title.
        LotteryActivity poor = launch(LotteryActivity.class, new Intent().putExtra("allIntegral", 5).putExtra("data", 10));
        assertEquals("您的积分不足", poor.mTvTitle.getText().toString());
        poor.mLottery1.performClick();
        idleUntil(() -> true);
        // Neither refused click may spend credit, so it stays at 120.
        assertEquals(120, user(1).getIntValue("credit"));
    }
}
