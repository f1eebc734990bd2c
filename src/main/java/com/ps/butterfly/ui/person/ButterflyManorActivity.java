/*
 * Runs a butterfly-raising screen. On start it lays out the views, starts idle animations and
 * fetches the server's update marker, which then triggers fetches of the butterfly catalogue, the
 * current butterfly's state, the user's counters and the butterflies already raised. The current
 * growthValue is compared with stage thresholds in updateInfo to show an egg, a worm with a feed
 * countdown, or a pupa with a countdown. Shared flags (isFeeding, wormHungry, pupaReady, hasLeaf)
 * decide which taps and drags act. Feeding is a drag of the leaf view onto a groove, and each
 * raised butterfly fills one of three flight slots, each driven by a Handler-repeated Runnable
 * that starts a cubic Bezier ValueAnimator; returning from the specimen screen empties slots, and
 * onDestroy removes pending callbacks and cancels the animators.
 */
package com.ps.butterfly.ui.person;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ps.butterfly.R;
import com.ps.butterfly.greendao.Results;
import com.ps.butterfly.network.BaseObserver;
import com.ps.butterfly.network.TaobaoApi;
import com.ps.butterfly.network.model.BaseEntity;
import com.ps.butterfly.network.model.ButterflyEggEntity;
import com.ps.butterfly.network.model.ButterflyEntity;
import com.ps.butterfly.network.model.ButterflyFeedEntity;
import com.ps.butterfly.network.model.ButterflyInfoEntity;
import com.ps.butterfly.network.model.ButterflyStateEntity;
import com.ps.butterfly.network.model.ButterflyUpdate;
import com.ps.butterfly.network.model.FriendsEntity;
import com.ps.butterfly.network.model.MyButterflyInit;
import com.ps.butterfly.ui.share.FriendsDialog;
import com.ps.butterfly.ui.share.GreeneryDialog;
import com.ps.butterfly.ui.share.GuideButterflyDialog;
import com.ps.butterfly.ui.base.AppPrefs;
import com.ps.butterfly.ui.base.BaseActivity;
import com.ps.butterfly.ui.base.GlideHelper;
import com.ps.butterfly.ui.base.MyApp;
import com.ps.butterfly.widgets.util.AppUtils;
import com.ps.butterfly.widgets.util.DateUtils;
import com.ps.butterfly.widgets.util.StatusBarUtils;
import com.ps.butterfly.widgets.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own touch listener, so the draggable leaf view's gestures are handled in onTouch
 * below.
 */
public class ButterflyManorActivity extends BaseActivity implements View.OnTouchListener {

    @BindView(R.id.rl_main)
    RelativeLayout mRlMain;
    @BindView(R.id.iv_bg)
    ImageView mIvBg;
    @BindView(R.id.iv_greenery)
    ImageView mIvGreenery;
    @BindView(R.id.tv_greenery_num)
    TextView mTvGreeneryNum;
    @BindView(R.id.iv_friend)
    ImageView mIvFriend;
    @BindView(R.id.iv_head)
    ImageView mIvHead;
    @BindView(R.id.iv_egg)
    ImageView mIvEgg;
    @BindView(R.id.iv_worm)
    ImageView mIvWorm;
    @BindView(R.id.iv_growth)
    ImageView mIvGrowth;
    @BindView(R.id.iv_butterfly_1)
    ImageView mIvButterfly1;
    @BindView(R.id.iv_butterfly_2)
    ImageView mIvButterfly2;
    @BindView(R.id.iv_butterfly_3)
    ImageView mIvButterfly3;
    @BindView(R.id.iv_move)
    ImageView mIvMove;
    @BindView(R.id.tv_butterfly_num)
    TextView mTvButterflyNum;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.iv_bee)
    ImageView mIvBee;
    @BindView(R.id.iv_fan_leaf)
    ImageView mIvFanLeaf;
    @BindView(R.id.iv_fan_body)
    ImageView mIvFanBody;
    @BindView(R.id.iv_find_egg)
    ImageView mIvFindEgg;
    @BindView(R.id.rl_butterfly)
    RelativeLayout mRlButterfly;
    @BindView(R.id.iv_hand_move)
    ImageView mIvHandMove;
    @BindView(R.id.iv_hand)
    ImageView mIvHand;
    @BindView(R.id.iv_groove_1)
    ImageView mIvGroove1;
    @BindView(R.id.iv_groove_2)
    ImageView mIvGroove2;
    @BindView(R.id.iv_search)
    ImageView mIvSearch;

    /**
     * Screen size in pixels, set by initFields; flights end at screenWidth on the right and the
     * Bezier control points are placed from both values.
     */
    private int screenWidth, screenHeight;
    /**
     * Slot 1's vertical offset, counted up from the bottom of the screen, for its flight end
     * points and control points; the number-2 and number-3 fields below hold the same kinds of
     * state for slots 2 and 3.
     */
    int baseOffset1;
    /**
     * Last placed position of butterfly 1. It is both the start of the next flight and the
     * reference point for working out the heading.
     */
    float butterfly1LastX, butterfly1LastY;
    /**
     * When true at the moment flyRunnable1 runs, the new flight heads to the right edge; the
     * runnable flips it right after choosing.
     */
    boolean direction1;
    Handler flyHandler1;
    /**
     * While true, flyRunnable1 reposts itself after each flight; onActivityResult sets it false
     * when slot 1's butterfly is released.
     */
    boolean repeat1 = true;
    int baseOffset2;
    float butterfly2LastX, butterfly2LastY;
    boolean direction2;
    Handler flyHandler2;
    int baseOffset3;
    float butterfly3LastX, butterfly3LastY;
    boolean direction3;
    Handler flyHandler3;
    /**
     * Last computed dy/dx of butterfly 1's path, fed to atan to get its rotation.
     */
    double slope1 = 0;
    /**
     * Per-flight random part of the vertical offset, always drawn in the range 50 to 99 before
     * use.
     */
    int randomOffset1 = 0, randomOffset2 = 0, randomOffset3 = 0;
    /**
     * The Shown flags mark which flight slots are taken; raiseButterfly fills the first free slot
     * in the order 1, 2, 3.
     */
    boolean repeat2 = true, repeat3 = true, butterfly1Shown = false, butterfly2Shown = false, butterfly3Shown = false;
    double slope2 = 0, slope3 = 0;
    GreeneryDialog greeneryDialog;
    /**
     * True while a butterfly is being raised. It blocks a second search, and raiseButterfly, a 205
     * state error and a failed egg search reset it.
     */
    boolean isFeeding = false;
    FriendsDialog friendsDialog;
    /**
     * Growth value of the current butterfly, compared against the thresholds in updateInfo to
     * choose the stage.
     */
    int growthValue = 0;
    /**
     * Set when the pupa countdown has run out; only then does a tap on the growth image call
     * raiseButterfly.
     */
    boolean pupaReady = false;
    /**
     * True when the worm waits to be fed. Together with hasLeaf and a worm-range growthValue it
     * makes the leaf view draggable.
     */
    boolean wormHungry = false;
    /**
     * Server id of the current butterfly, sent with the hatch, feed and raise calls; -1 until a
     * state or egg response arrives.
     */
    int butterflyId = -1;
    /**
     * Mirrors whether the last leaf count from the server was above zero.
     */
    boolean hasLeaf = false;

    private ValueAnimator flyAnimator1, flyAnimator2, flyAnimator3;
    private GuideButterflyDialog guideDialog;
    /**
     * Source of the stage thresholds and time spacings. All of them are strings, parsed with
     * Integer.valueOf each time they are used.
     */
    ButterflyUpdate updateInfo;

    // 喂养倒计时，每秒减1秒
    Handler feedHandler = new Handler();
    /**
     * Milliseconds left before the worm gets hungry again; -1 until a feed or state response sets
     * it.
     */
    private int feedRemaining = -1;
    /**
     * Ticks once a second and subtracts 1000 before checking. For example, with 2500 left, the
     * first tick shows 1500 and reposts, the second shows 500 and reposts, and the third reaches
     * -500 and switches the stage.
     */
    Runnable feedCountdown = new Runnable() {
        @Override
        public void run() {
            // Ends the loop without rescheduling once the time view is null.
            if (mTvTime == null) {
                return;
            }
            feedRemaining -= 1000;
            // On expiry the stage is chosen again from growthValue. With thresholds initialize 10,
            // cocoon 50 and adult 100, a value of 30 turns the worm hungry and hides the timer,
            // and a value of 60 shows the pupa and starts its countdown. Any other value changes
            // nothing here.
            if (feedRemaining <= 0) {
                if (growthValue >= Integer.valueOf(updateInfo.getResults().getButterfly_gv_initialize())
                        && growthValue < Integer.valueOf(updateInfo.getResults().getButterfly_gv_cocoon())) {
                    mIvWorm.setVisibility(View.VISIBLE);
                    mIvHand.clearAnimation();
                    mIvHand.setVisibility(View.GONE);
                    mIvGrowth.setVisibility(View.GONE);
                    mTvTime.setVisibility(View.GONE);
                    wormHungry = true;
                    GlideHelper.with(ButterflyManorActivity.this).load("http://cdn.app.example/img/butterfly/worm_1.gif")
                            .into(mIvWorm);
                } else if (growthValue >= Integer.valueOf(updateInfo.getResults().getButterfly_gv_cocoon())
                        && growthValue < Integer.valueOf(updateInfo.getResults().getButterfly_gv_adult())) {
                    mIvWorm.setVisibility(View.GONE);
                    mIvGrowth.setVisibility(View.VISIBLE);
                    mIvHand.clearAnimation();
                    mIvHand.setVisibility(View.GONE);
                    // Cocoon spacing is in seconds, so it is scaled to milliseconds for the pupa
                    // countdown.
                    pupaRemaining = Integer.valueOf(updateInfo.getResults().getButterfly_spacing_cocoon()) * 1000;
                    GlideHelper.with(ButterflyManorActivity.this)
                            .load("http://cdn.app.example/img/butterfly/pupa.gif").into(mIvGrowth);
                    // A zero delay makes the first pupa tick run as soon as the queue reaches it,
                    // and that tick subtracts a second at once.
                    pupaHandler.postDelayed(pupaCountdown, 0);
                    wormHungry = false;
                }
                // Called on every expiry because wormHungry may have just changed, which decides
                // whether the leaf can be dragged.
                updateMoveVisibility();
            } else {
                mTvTime.setText(DateUtils.formatTimestamp(feedRemaining, "mm:ss"));
                // Only this branch reposts, so the loop stops by itself once time has run out.
                feedHandler.postDelayed(this, 1000);
            }
        }
    };
    // 羽化倒计时
    private int pupaRemaining = -1;
    Handler pupaHandler = new Handler();
    /**
     * Same one-second pattern as feedCountdown. When it runs out it hides the timer, shows the tap
     * hint during a first raise, and sets pupaReady so the growth image becomes tappable.
     */
    Runnable pupaCountdown = new Runnable() {
        @Override
        public void run() {
            if (mTvTime == null) {
                return;
            }
            pupaRemaining -= 1000;
            if (pupaRemaining <= 0) {
                mTvTime.setVisibility(View.GONE);
                if (AppPrefs.getInstance().isFirstRaise()) {
                    mIvHand.setVisibility(View.VISIBLE);
                    mIvHand.setBackgroundResource(R.mipmap.yong);
                    animateVertical(mIvHand, 0);
                }
                pupaReady = true;
            } else {
                mTvTime.setText(DateUtils.formatTimestamp(pupaRemaining, "mm:ss"));
                // Reposts only while time remains.
                pupaHandler.postDelayed(this, 1000);
            }
        }
    };
    private int lastTouchX, lastTouchY, maxRight, maxBottom;

    @Override
    protected String getPageName() {
        // Fixed page name handed to the base class through the getPageName hook.
        return "蝴蝶庄园";
    }
    @Override
    public int getLayoutId() {
        return R.layout.butterfly_manor_activity;
    }
    @Override
    protected void initData(Bundle savedInstanceState) {
        // When isNotImmersive returns false, the status bar height is added to the top margin so
        // the butterfly panel starts below it.
        if (AppUtils.isNotImmersive()) {
            AppUtils.setMargins2(mRlButterfly, AppUtils.dpToPx(15), AppUtils.dpToPx(15), 0, 0);
        } else {
            AppUtils.setMargins2(mRlButterfly, AppUtils.dpToPx(15),
                    StatusBarUtils.getStatusBarHeight(this) + AppUtils.dpToPx(15), 0, 0);
        }
        mIvMove.setOnTouchListener(this);
        GlideHelper.with(this).load("http://cdn.app.example/img/butterfly/bee.gif").into(mIvBee);
        // The head image sways sideways, starting after the delay from AppUtils.getAnimDelay.
        animateHorizontal(mIvHead, AppUtils.getAnimDelay());
        initFields();
        Log.i("dbg", "dbg：" + screenWidth + "," + screenHeight + "," + AppUtils.pxToDp(screenWidth) + ","
                + AppUtils.pxToDp(screenHeight));
        // The butterflies are loaded once the stored catalogue is known to be current.
        loadButterflyUpdate();
        beginRotate();
    }

    /**
     * Spins the fan leaf about its own centre once every 5000 ms, forever. The linear interpolator
     * keeps the speed even, so each turn joins the next without a pause.
     */
    private void beginRotate() {
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        rotateAnimation.setDuration(5000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setStartOffset(0);
        mIvFanLeaf.setAnimation(rotateAnimation);
    }

    @OnClick({R.id.iv_greenery, R.id.iv_friend, R.id.iv_egg, R.id.iv_growth, R.id.iv_butterfly_1,
            R.id.iv_butterfly_2, R.id.iv_butterfly_3, R.id.rl_butterfly, R.id.iv_guide, R.id.iv_function})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_egg:
                hatchEgg();
                break;
            case R.id.iv_growth:
                // A tap on the growth image does nothing until the pupa countdown has finished.
                if (pupaReady) {
                    raiseButterfly();
                }
                break;
            case R.id.iv_guide:
                if (guideDialog == null) {
                    guideDialog = new GuideButterflyDialog(ButterflyManorActivity.this);
                }
                guideDialog.show();
                break;
            case R.id.iv_function:
                // isFeeding is set before the delayed search, so further taps during the 1500 ms
                // shake are rejected; findEgg's error paths clear it again.
                if (isFeeding) {
                    ToastUtils.showToast("您已存在正在喂养的蝴蝶！");
                } else {
                    isFeeding = true;
                    mIvSearch.setVisibility(View.VISIBLE);
                    Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
                    shake.setFillAfter(true);
                    mIvSearch.startAnimation(shake);

                    // 动画结束后寻找蝴蝶卵
                    new Handler().postDelayed(() -> {
                        if (mIvSearch == null) return;
                        mIvSearch.clearAnimation();
                        mIvSearch.invalidate();
                        findEgg();
                    }, 1500);
                }
                break;
            case R.id.iv_greenery:
                if (greeneryDialog == null) {
                    // Built once and reused. Its browse callback sends an ACTION_BROWSE broadcast
                    // and closes this screen.
                    greeneryDialog = new GreeneryDialog(this, new GreeneryDialog.GreeneryListener() {
                        @Override
                        public void onBrowse() {
                            Intent intent = new Intent();
                            intent.setAction("ACTION_BROWSE");
                            sendBroadcast(intent);
                            finish();
                        }
                    });
                }
                // The leaf level is read back from the greenery label, so it reflects the last
                // count that loadMyButterflyInit or feedWorm wrote.
                greeneryDialog.setLeafLevel(Integer.valueOf(mTvGreeneryNum.getText().toString().trim()));
                break;
            case R.id.iv_friend:
                // The dialog is only built after the first successful friends fetch; later taps
                // show the same instance again without fetching.
                if (friendsDialog == null) {
                    loadFriends();
                } else {
                    friendsDialog.show();
                }
                break;
            case R.id.iv_butterfly_1:
            case R.id.iv_butterfly_2:
            case R.id.iv_butterfly_3:
            case R.id.rl_butterfly:
                // Request code 101 is matched in onActivityResult, which reads back the
                // butterflies released on that screen.
                startActivityForResult(new Intent(this, SpecimenActivity.class), 101);
                break;
        }
    }

    /**
     * Decision table for the draggable leaf. It is shown only when hasLeaf and wormHungry are both
     * true and growthValue lies in the worm range [initialize, cocoon). In every other case the
     * leaf and its hand hint are hidden and the hint's animation is cleared.
     */
    private void updateMoveVisibility() {
        if (!hasLeaf) {
            mIvMove.setVisibility(View.GONE);
            mIvHandMove.clearAnimation();
            mIvHandMove.setVisibility(View.GONE);
        } else if (wormHungry) {
            if (growthValue >= Integer.valueOf(updateInfo.getResults().getButterfly_gv_initialize())
                    && growthValue < Integer.valueOf(updateInfo.getResults().getButterfly_gv_cocoon())) {
                mIvMove.setVisibility(View.VISIBLE);
                // The hand hint over the leaf appears only while the first-raise preference is
                // still set.
                if (AppPrefs.getInstance().isFirstRaise()) {
                    mIvHandMove.setVisibility(View.VISIBLE);
                    animateHorizontal(mIvHandMove, 0);
                }
            } else {
                mIvMove.setVisibility(View.GONE);
                mIvHandMove.clearAnimation();
                mIvHandMove.setVisibility(View.GONE);
            }
        } else {
            mIvMove.setVisibility(View.GONE);
            mIvHandMove.clearAnimation();
            mIvHandMove.setVisibility(View.GONE);
        }
    }

    /**
     * Makes the view bob 15 px up and down along translationY over 1800 ms, repeating forever. The
     * ObjectAnimator is started here and is also played by the AnimatorSet, which is started after
     * the given delay.
     */
    private void animateVertical(View view, int delay) {
        List<Animator> animators = new ArrayList();
        ObjectAnimator objectAnimatorTransAlpha = ObjectAnimator.ofFloat(view,
                "translationY", new float[]{-15.0f, 15.0f, -15.0f});
        objectAnimatorTransAlpha.setDuration(1800);
        objectAnimatorTransAlpha.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimatorTransAlpha.start();
        animators.add(objectAnimatorTransAlpha);

        AnimatorSet animatorSet = new AnimatorSet();//动画集合
        animatorSet.playTogether(animators);
        animatorSet.setStartDelay(delay);
        animatorSet.start();
    }

    /**
     * Same motion as animateVertical but along translationX, so the view sways left and right.
     */
    private void animateHorizontal(View view, int delay) {
        List<Animator> animators = new ArrayList();
        ObjectAnimator objectAnimatorTransAlpha = ObjectAnimator.ofFloat(view,
                "translationX", new float[]{-15.0f, 15.0f, -15.0f});
        objectAnimatorTransAlpha.setDuration(1800);
        objectAnimatorTransAlpha.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimatorTransAlpha.start();
        animators.add(objectAnimatorTransAlpha);

        AnimatorSet animatorSet = new AnimatorSet();//动画集合
        animatorSet.playTogether(animators);
        animatorSet.setStartDelay(delay);
        animatorSet.start();
    }

    /**
     * The params map is replaced before each request, so entries from an earlier call never carry
     * over. The uid and session token come from the stored user info, and the map is signed by
     * MyApp.signParams before it is sent.
     */
    private void loadFriends() {
        params = new HashMap<>();
        params.put("uid", AppPrefs.getInstance().getUserInfo().getResults().getUid());
        params.put("token", AppPrefs.getInstance().getUserInfo().getResults().getSession_code());
        TaobaoApi.applySchedulers(TaobaoApi.getApiService().friends(MyApp.signParams(params)))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity baseEntity) {
                        handleResult((FriendsEntity) baseEntity);
                    }

                    public void handleResult(FriendsEntity friendsEntity) {
                        friendsDialog = new FriendsDialog(ButterflyManorActivity.this);
                        friendsDialog.setFriends(friendsEntity.getResults());
                        friendsDialog.show();
                    }
                });
    }

    /**
     * Sends no uid or token, only the signed empty map; the reply carries the server's updatetime
     * for the catalogue.
     */
    private void loadButterflyUpdate() {
        params = new HashMap<>();
        TaobaoApi.applySchedulers(TaobaoApi.getApiService().butterflyUpdate(MyApp.signParams(params)))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity baseEntity) {
                        handleResult((ButterflyUpdate) baseEntity);
                    }

                    public void handleResult(ButterflyUpdate butterflyUpdate) {
                        updateInfo = (ButterflyUpdate) loader.load("ButterflyUpdate");
                        // The cached copy is read first so its updatetime can be compared. The
                        // butterfly catalogue is fetched again only when there is no cache or the
                        // time differs; the user's own state and counts are fetched every visit.
                        loadButterflyState();
                        loadMyButterflyInit();
                        // A missing cache or a changed updatetime sends the flow through
                        // loadButterflyInfo, which rewrites the local catalogue and then calls
                        // loadButterflies. Otherwise loadButterflies runs at once against the
                        // stored rows.
                        if (updateInfo == null || updateInfo.getResults() == null
                                || !updateInfo.getResults().getUpdatetime().equals(butterflyUpdate.getResults().getUpdatetime())) {
                            loadButterflyInfo();
                        } else {
                            loadButterflies();
                        }
                        // The fresh marker is saved so the next visit compares against it, and it
                        // replaces the cached copy in updateInfo.
                        loader.save("ButterflyUpdate", butterflyUpdate);
                        updateInfo = butterflyUpdate;
                    }
                });
    }

    /**
     * Rebuilds the local catalogue from the server. Because deleteAll runs before the inserts,
     * entries the server dropped vanish. loadButterflies comes last so the raised butterflies are
     * looked up in the new rows.
     */
    private void loadButterflyInfo() {
        params = new HashMap<>();
        TaobaoApi.applySchedulers(TaobaoApi.getApiService().butterflyInfo(MyApp.signParams(params)))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity baseEntity) {
                        handleResult((ButterflyInfoEntity) baseEntity);
                    }

                    public void handleResult(ButterflyInfoEntity baseEntity) {
                        resultsDao.deleteAll();
                        for (Results results : baseEntity.getResults()) {
                            resultsDao.insert(results);
                        }
                        loadButterflies();
                    }
                });
    }

    /**
     * A successful reply is saved through the loader and drives the butterfly count, the leaf
     * label and hasLeaf. A leaf count of zero or less hides the label.
     */
    private void loadMyButterflyInit() {
        params = new HashMap<>();
        params.put("uid", AppPrefs.getInstance().getUserInfo().getResults().getUid());
        params.put("token", AppPrefs.getInstance().getUserInfo().getResults().getSession_code());
        TaobaoApi.applySchedulers(TaobaoApi.getApiService().myButterflyInit(MyApp.signParams(params)))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity baseEntity) {
                        handleResult((MyButterflyInit) baseEntity);
                    }

                    public void handleResult(MyButterflyInit myButterflyInit) {
                        loader.save("MyButterflyInit", myButterflyInit);
                        mTvButterflyNum.setText(String.valueOf(myButterflyInit.getResults().getAlive()));
                        if (myButterflyInit.getResults().getLeaf() > 0) {
                            mTvGreeneryNum.setVisibility(View.VISIBLE);
                            mTvGreeneryNum.setText(String.valueOf(myButterflyInit.getResults().getLeaf()));
                            hasLeaf = true;
                        } else {
                            mTvGreeneryNum.setVisibility(View.GONE);
                            hasLeaf = false;
                        }
                        updateMoveVisibility();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a failed request the last saved snapshot is shown instead; if none
                        // was saved, the views and hasLeaf stay as they were.
                        MyButterflyInit myButterflyInit = (MyButterflyInit) loader.load("MyButterflyInit");
                        if (myButterflyInit != null && myButterflyInit.getResults() != null) {
                            mTvButterflyNum.setText(String.valueOf(myButterflyInit.getResults().getAlive()));
                            if (myButterflyInit.getResults().getLeaf() > 0) {
                                mTvGreeneryNum.setVisibility(View.VISIBLE);
                                mTvGreeneryNum.setText(String.valueOf(myButterflyInit.getResults().getLeaf()));
                                hasLeaf = true;
                            } else {
                                mTvGreeneryNum.setVisibility(View.GONE);
                                hasLeaf = false;
                            }
                        }
                    }
                });
    }

    /**
     * Restores the current butterfly on entry. A reply with null results changes nothing, and only
     * status 1 restores a stage; updateMoveVisibility runs for any reply that has results.
     */
    private void loadButterflyState() {
        params = new HashMap<>();
        params.put("uid", AppPrefs.getInstance().getUserInfo().getResults().getUid());
        params.put("token", AppPrefs.getInstance().getUserInfo().getResults().getSession_code());
        TaobaoApi.applySchedulers(TaobaoApi.getApiService().butterflyState(MyApp.signParams(params)))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity baseEntity) {
                        handleResult((ButterflyStateEntity) baseEntity);
                    }

                    @Override
                    public void showError(BaseEntity baseEntity) {
                        handleError((ButterflyStateEntity) baseEntity);
                    }

                    public void handleResult(ButterflyStateEntity butterflyStateEntity) {
                        if (butterflyStateEntity.getResults() != null) {
                            isFeeding = true;
                            // 成长值
                            growthValue = butterflyStateEntity.getResults().getGv();
                            butterflyId = butterflyStateEntity.getResults().getId();
                            // 状态为1时按成长值显示对应阶段
                            if (butterflyStateEntity.getResults().getStatus() == 1) {
                                // Stage ranges are half-open. With initialize 10, cocoon 50 and
                                // adult 100, growth 0 to 9 is an egg, 10 to 49 a worm and 50 to 99
                                // a pupa, and 100 or more shows none of them.
                                if (growthValue >= 0 && growthValue < Integer.valueOf(updateInfo.getResults().getButterfly_gv_initialize())) {
                                    GlideHelper.with(ButterflyManorActivity.this)
                                            .load("http://cdn.app.example/img/butterfly/egg.gif").into(mIvEgg);
                                    mIvEgg.setVisibility(View.VISIBLE);

                                    if (AppPrefs.getInstance().isFirstRaise()) {
                                        mIvHand.setBackgroundResource(R.mipmap.chongluan);
                                        mIvHand.setVisibility(View.VISIBLE);
                                        animateVertical(mIvHand, 0);
                                    }

                                } else if (growthValue >= Integer.valueOf(updateInfo.getResults().getButterfly_gv_initialize())
                                        && growthValue < Integer.valueOf(updateInfo.getResults().getButterfly_gv_cocoon())) {
                                    mIvWorm.setVisibility(View.VISIBLE);
                                    // 动态计算后，如果时间还有，则显示时间，没有则进入下个阶段
                                    long timeMillis = DateUtils.parseTimeMillis(butterflyStateEntity.getResults().getActivetime(),
                                            "yyyy-MM-dd HH:mm:ss")
                                            + Integer.valueOf(updateInfo.getResults().getButterfly_spacing_feed()) * 1000
                                            - (System.currentTimeMillis() + AppPrefs.getInstance().getTimeOffset());
                                    if (timeMillis > 0) {
                                        GlideHelper.with(ButterflyManorActivity.this)
                                                .load("http://cdn.app.example/img/butterfly/worm_2.gif").into(mIvWorm);

                                        if (AppPrefs.getInstance().isFirstRaise()) {
                                            mIvHand.setVisibility(View.VISIBLE);
                                            mIvHand.setBackgroundResource(R.mipmap.shijian);
                                            animateVertical(mIvHand, 0);
                                        }

                                        mTvTime.setVisibility(View.VISIBLE);
                                        feedHandler.postDelayed(feedCountdown, 0);
                                        wormHungry = false;
                                        feedRemaining = (int) timeMillis;

                                    } else {
                                        GlideHelper.with(ButterflyManorActivity.this)
                                                .load("http://cdn.app.example/img/butterfly/worm_1.gif").into(mIvWorm);
                                        wormHungry = true;
                                    }
                                } else if (growthValue >= Integer.valueOf(updateInfo.getResults().getButterfly_gv_cocoon())
                                        && growthValue < Integer.valueOf(updateInfo.getResults().getButterfly_gv_adult())) {
                                    mIvWorm.setVisibility(View.GONE);
                                    mIvGrowth.setVisibility(View.VISIBLE);
                                    GlideHelper.with(ButterflyManorActivity.this)
                                            .load("http://cdn.app.example/img/butterfly/pupa.gif").into(mIvGrowth);
                                    // 动态计算后，如果时间还有，则显示时间，没有则进入下个阶段
                                    long timeMillis = DateUtils.parseTimeMillis(butterflyStateEntity.getResults().getActivetime(),
                                            "yyyy-MM-dd HH:mm:ss")
                                            + Integer.valueOf(updateInfo.getResults().getButterfly_spacing_feed()) * 1000
                                            + Integer.valueOf(updateInfo.getResults().getButterfly_spacing_cocoon()) * 1000
                                            - (System.currentTimeMillis() + AppPrefs.getInstance().getTimeOffset());
                                    if (timeMillis > 0) {
                                        mTvTime.setVisibility(View.VISIBLE);
                                        pupaHandler.postDelayed(pupaCountdown, 0);
                                        pupaRemaining = (int) timeMillis;
                                    } else {
                                        // The pupa is past its deadline, so it can be tapped at
                                        // once.
                                        pupaReady = true;

                                        if (AppPrefs.getInstance().isFirstRaise()) {
                                            mIvHand.setVisibility(View.VISIBLE);
                                            mIvHand.setBackgroundResource(R.mipmap.yong);
                                            animateVertical(mIvHand, 0);
                                        }

                                        mTvTime.setVisibility(View.GONE);
                                    }
                                }
                            }
                            updateMoveVisibility();
                        }
                    }

                    // A 205 code clears isFeeding so a search can start; on first entry it also
                    // shows the find-egg hint and the guide dialog. The base showError runs for
                    // every error code.
                    public void handleError(ButterflyStateEntity butterflyStateEntity) {
                        super.showError(butterflyStateEntity);
                        if (butterflyStateEntity.code == 205) {
                            isFeeding = false;
                            if (AppPrefs.getInstance().isFirstEnterButterfly()) {
                                mIvFindEgg.setVisibility(View.VISIBLE);
                                animateHorizontal(mIvFindEgg, 0);
                                guideDialog = new GuideButterflyDialog(ButterflyManorActivity.this);
                                guideDialog.show();
                            }
                        }
                        updateMoveVisibility();
                    }
                });
    }

    /**
     * On success it records the new butterfly, shows the egg, and clears the first-enter flag so
     * the find-egg hint is not shown again. Both error paths reset isFeeding so the search can be
     * retried.
     */
    private void findEgg() {
        params = new HashMap<>();
        params.put("uid", AppPrefs.getInstance().getUserInfo().getResults().getUid());
        params.put("token", AppPrefs.getInstance().getUserInfo().getResults().getSession_code());
        TaobaoApi.applySchedulers(TaobaoApi.getApiService().findEgg(MyApp.signParams(params)))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity baseEntity) {
                        handleResult((ButterflyEggEntity) baseEntity);
                    }

                    @Override
                    public void showError(BaseEntity baseEntity) {
                        handleError((ButterflyEggEntity) baseEntity);
                    }

                    public void handleResult(ButterflyEggEntity eggEntity) {
                        isFeeding = true;
                        if (AppPrefs.getInstance().isFirstEnterButterfly()) {
                            mIvFindEgg.setVisibility(View.GONE);
                        }
                        AppPrefs.getInstance().saveFirstEnterButterfly(false);
                        // growthValue and butterflyId come from this reply because hatchEgg and
                        // later calls send butterflyId.
                        growthValue = eggEntity.getResults().getGv();
                        mIvSearch.setVisibility(View.GONE);
                        GlideHelper.with(ButterflyManorActivity.this)
                                .load("http://cdn.app.example/img/butterfly/egg.gif").into(mIvEgg);
                        mIvEgg.setVisibility(View.VISIBLE);
                        butterflyId = eggEntity.getResults().getId();

                        if (AppPrefs.getInstance().isFirstRaise()) {
                            mIvHand.setVisibility(View.VISIBLE);
                            mIvHand.setBackgroundResource(R.mipmap.chongluan);
                            animateVertical(mIvHand, 0);
                        }
                    }

                    public void handleError(ButterflyEggEntity baseEntity) {
                        super.showError(baseEntity);
                        isFeeding = false;
                        mIvSearch.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        isFeeding = false;
                    }
                });
    }

    /**
     * On success the growth value is set locally to the initialize threshold, which puts it in the
     * worm range. With wormHungry set, updateMoveVisibility then shows the leaf if the user has
     * any.
     */
    private void hatchEgg() {
        params = new HashMap<>();
        params.put("uid", AppPrefs.getInstance().getUserInfo().getResults().getUid());
        params.put("token", AppPrefs.getInstance().getUserInfo().getResults().getSession_code());
        params.put("butterflyid", butterflyId);
        TaobaoApi.applySchedulers(TaobaoApi.getApiService().hatchEgg(MyApp.signParams(params)))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity baseEntity) {
                        wormHungry = true;
                        mIvHand.clearAnimation();
                        growthValue = Integer.valueOf(updateInfo.getResults().getButterfly_gv_initialize());
                        mIvHand.clearAnimation();
                        mIvHand.setVisibility(View.GONE);
                        mIvEgg.setVisibility(View.GONE);
                        mIvWorm.setVisibility(View.VISIBLE);
                        GlideHelper.with(ButterflyManorActivity.this)
                                .load("http://cdn.app.example/img/butterfly/worm_1.gif").into(mIvWorm);
                        updateMoveVisibility();
                    }
                });
    }

    /**
     * On success the feed timer is reset to the full spacing. The first tick is posted after 1000
     * ms, so the full time stays on screen for a second, while state restoration posts with no
     * delay.
     */
    private void feedWorm() {
        params = new HashMap<>();
        params.put("uid", AppPrefs.getInstance().getUserInfo().getResults().getUid());
        params.put("token", AppPrefs.getInstance().getUserInfo().getResults().getSession_code());
        params.put("butterflyid", butterflyId);
        TaobaoApi.applySchedulers(TaobaoApi.getApiService().feedWorm(MyApp.signParams(params)))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity baseEntity) {
                        handleResult((ButterflyFeedEntity) baseEntity);
                    }

                    public void handleResult(ButterflyFeedEntity feedEntity) {
                        wormHungry = false;
                        GlideHelper.with(ButterflyManorActivity.this)
                                .load("http://cdn.app.example/img/butterfly/worm_2.gif").into(mIvWorm);
                        growthValue = feedEntity.getResults().getGv();
                        feedRemaining = Integer.valueOf(updateInfo.getResults().getButterfly_spacing_feed()) * 1000;
                        if (AppPrefs.getInstance().isFirstRaise()) {
                            mIvHand.setVisibility(View.VISIBLE);
                            mIvHand.setBackgroundResource(R.mipmap.shijian);
                            animateVertical(mIvHand, 0);
                        }
                        mTvTime.setVisibility(View.VISIBLE);
                        mTvTime.setText(DateUtils.formatTimestamp(feedRemaining, "mm:ss"));
                        feedHandler.postDelayed(feedCountdown, 1000);

                        // A leaf count of zero or less hides the label and stores 0 in its text,
                        // so the greenery dialog later reads 0.
                        if (feedEntity.getResults().getLeaf() <= 0) {
                            mTvGreeneryNum.setText(String.valueOf(0));
                            mTvGreeneryNum.setVisibility(View.GONE);
                            hasLeaf = false;
                        } else {
                            mTvGreeneryNum.setText(String.valueOf(feedEntity.getResults().getLeaf()));
                            hasLeaf = true;
                        }
                        // The worm is no longer hungry, so the drag view is hidden whatever the
                        // leaf count.
                        mIvMove.setVisibility(View.GONE);
                        mIvHandMove.clearAnimation();
                        mIvHandMove.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Ends the current raise. Flags reset so a new search is allowed, and the butterfly count goes
     * up by one. The butterfly's catalogue row, looked up by sid, supplies the animation shown in
     * the first free slot.
     */
    private void raiseButterfly() {
        params = new HashMap<>();
        params.put("uid", AppPrefs.getInstance().getUserInfo().getResults().getUid());
        params.put("token", AppPrefs.getInstance().getUserInfo().getResults().getSession_code());
        params.put("butterflyid", butterflyId);
        TaobaoApi.applySchedulers(TaobaoApi.getApiService().raiseButterfly(MyApp.signParams(params)))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity baseEntity) {
                        handleResult((ButterflyFeedEntity) baseEntity);
                    }

                    public void handleResult(ButterflyFeedEntity baseEntity) {
                        // The first raised butterfly ends all first-raise hand hints.
                        AppPrefs.getInstance().saveFirstRaise(false);
                        mIvHand.clearAnimation();
                        mIvHand.setVisibility(View.GONE);
                        wormHungry = false;
                        isFeeding = false;
                        pupaReady = false;
                        ToastUtils.showToast("恭喜您，成功养成一只蝴蝶！");
                        mIvWorm.setVisibility(View.GONE);
                        mIvGrowth.setVisibility(View.GONE);
                        mIvHand.setVisibility(View.GONE);
                        // The new total is worked out from the label text, not from a server
                        // count.
                        int butterflies = Integer.valueOf(mTvButterflyNum.getText().toString().trim()) + 1;
                        mTvButterflyNum.setText(String.valueOf(butterflies));
                        Results results = resultsDao.load(baseEntity.getResults().getSid());
                        // With no catalogue row the counters are already updated, but no flight
                        // starts.
                        if (results == null) {
                            return;
                        }
                        // The first free slot is used. If all three are taken, the butterfly is
                        // counted but no extra flight starts.
                        if (!butterfly1Shown) {
                            GlideHelper.with(ButterflyManorActivity.this).load(AppUtils.resolveUrl(results.getGif()))
                                    .into(mIvButterfly1);
                            mIvButterfly1.setVisibility(View.VISIBLE);
                            repeat1 = true;
                            // Pending callbacks are removed before posting, so the slot never runs
                            // two overlapping loops.
                            flyHandler1.removeCallbacks(flyRunnable1);
                            flyHandler1.postDelayed(flyRunnable1, 0);
                            butterfly1Shown = true;
                        } else if (!butterfly2Shown) {
                            GlideHelper.with(ButterflyManorActivity.this).load(AppUtils.resolveUrl(results.getGif()))
                                    .into(mIvButterfly2);
                            mIvButterfly2.setVisibility(View.VISIBLE);
                            repeat2 = true;
                            flyHandler2.removeCallbacks(flyRunnable2);
                            flyHandler2.postDelayed(flyRunnable2, 0);
                            butterfly2Shown = true;
                        } else if (!butterfly3Shown) {
                            GlideHelper.with(ButterflyManorActivity.this).load(AppUtils.resolveUrl(results.getGif()))
                                    .into(mIvButterfly3);
                            mIvButterfly3.setVisibility(View.VISIBLE);
                            repeat3 = true;
                            flyHandler3.removeCallbacks(flyRunnable3);
                            flyHandler3.postDelayed(flyRunnable3, 0);
                            butterfly3Shown = true;
                        }
                    }
                });
    }

    /**
     * Shows at most the first three butterflies from the reply, one per slot, with starts
     * staggered by 0, 1000 and 2000 ms. A sid missing from the catalogue returns at once, which
     * leaves that slot and every later one empty.
     */
    private void loadButterflies() {
        params = new HashMap<>();
        params.put("uid", AppPrefs.getInstance().getUserInfo().getResults().getUid());
        params.put("token", AppPrefs.getInstance().getUserInfo().getResults().getSession_code());
        TaobaoApi.applySchedulers(TaobaoApi.getApiService().getReleasableButterflies(MyApp.signParams(params)))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity baseEntity) {
                        handleResult((ButterflyEntity) baseEntity);
                    }

                    public void handleResult(ButterflyEntity butterflyEntity) {
                        if (butterflyEntity.getResults() == null || butterflyEntity.getResults().size() == 0) {
                            return;
                        }
                        for (int i = 0; i < butterflyEntity.getResults().size(); i++) {
                            if (i > 2) {
                                break;
                            }
                            Results results = resultsDao.load(butterflyEntity.getResults().get(i).getSid());
                            if (results == null) {
                                return;
                            }
                            if (i == 0) {
                                GlideHelper.with(ButterflyManorActivity.this)
                                        .load(AppUtils.resolveUrl(results.getGif())).into(mIvButterfly1);
                                Log.i("dbg", "dbg：" + AppUtils.resolveUrl(results.getGif()));
                                flyHandler1.postDelayed(flyRunnable1, 0);
                                butterfly1Shown = true;
                            } else if (i == 1) {
                                GlideHelper.with(ButterflyManorActivity.this)
                                        .load(AppUtils.resolveUrl(results.getGif())).into(mIvButterfly2);
                                flyHandler2.postDelayed(flyRunnable2, 1000);
                                butterfly2Shown = true;
                            } else {
                                GlideHelper.with(ButterflyManorActivity.this)
                                        .load(AppUtils.resolveUrl(results.getGif())).into(mIvButterfly3);
                                flyHandler3.postDelayed(flyRunnable3, 2000);
                                butterfly3Shown = true;
                            }
                        }
                    }
                });
    }
    /**
     * 蝴蝶1沿贝塞尔曲线在屏幕两侧之间往返飞行
     */
    Runnable flyRunnable1 = new Runnable() {
        @Override
        public void run() {
            if (mIvButterfly1 == null) {
                return;
            }
            runOnUiThread(new Runnable() {
                public void run() {
                    randomOffset1 = 0;
                    flyAnimator1 = null;
                    // Math.random() * 100 truncates to a value from 0 to 99, and draws below 50
                    // are rejected, so the offset always ends up between 50 and 99.
                    while (randomOffset1 < 50) {
                        randomOffset1 = (int) (Math.random() * 100);
                    }
                    // The end point is either the right edge or 50 dp past the left edge, at
                    // height screenHeight − (base + random). For example, with 1920, 800 and 70 it
                    // is 1050.
                    if (direction1) {
                        flyAnimator1 = ValueAnimator.ofObject(new BezierEvaluator(baseOffset1, randomOffset1),
                                new PointF(butterfly1LastX, butterfly1LastY),
                                new PointF(screenWidth, screenHeight - (baseOffset1 + randomOffset1)));
                    } else {
                        flyAnimator1 = ValueAnimator.ofObject(new BezierEvaluator(baseOffset1, randomOffset1),
                                new PointF(butterfly1LastX, butterfly1LastY),
                                new PointF(-AppUtils.dpToPx(50), screenHeight - (baseOffset1 + randomOffset1)));
                    }
                    // Flipped before the update listener runs, so inside the listener direction1
                    // is the opposite of the way this flight heads.
                    direction1 = !direction1;
                    flyAnimator1.setDuration(15000);
                    flyAnimator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            PointF pointF = (PointF) animation.getAnimatedValue();
                            mIvButterfly1.setX(pointF.x);
                            mIvButterfly1.setY(pointF.y);

                            // Rotation is updated only after a move of more than 10 px on some
                            // axis with both coordinates changed. This keeps dx from being zero
                            // and stops the sprite jittering on tiny steps.
                            if ((Math.abs(pointF.x - butterfly1LastX) > 10 || Math.abs(pointF.y - butterfly1LastY) > 10)
                                    && pointF.x != butterfly1LastX && pointF.y != butterfly1LastY) {
                                slope1 = AppUtils.divideRounded(pointF.y - butterfly1LastY, pointF.x - butterfly1LastX);
                                mIvButterfly1.setPivotX(mIvButterfly1.getWidth() / 2);
                                mIvButterfly1.setPivotY(mIvButterfly1.getHeight() / 2);
                                if (direction1) {
                                    // Because direction1 is already flipped, a rightward flight
                                    // takes the 90 − angle branch: a level path with slope 0 gives
                                    // 90°, and a leftward level path gives 270°.
                                    mIvButterfly1.setRotation(270 - (float) Math.toDegrees(Math.atan(slope1)));
                                } else {
                                    mIvButterfly1.setRotation(90 - (float) Math.toDegrees(Math.atan(slope1)));
                                }
                                // The last point moves only when the threshold is passed, and it
                                // is also where the next flight starts.
                                butterfly1LastX = pointF.x;
                                butterfly1LastY = pointF.y;
                            }
                        }
                    });
                    flyAnimator1.setTarget(mIvButterfly1);
                    flyAnimator1.start();
                }
            });

            // Checked after the flight is queued, so clearing repeat1 stops further runs but not
            // the current flight.
            if (repeat1) flyHandler1.postDelayed(this, 15000);
        }
    };
    /**
     * Same flight loop as flyRunnable1 for slot 2, with 12000 ms flights and a 12000 ms repost.
     */
    Runnable flyRunnable2 = new Runnable() {
        @Override
        public void run() {
            if (mIvButterfly2 == null) {
                return;
            }
            runOnUiThread(new Runnable() {
                public void run() {
                    randomOffset2 = 0;
                    flyAnimator2 = null;
                    // The same 50 to 99 draw as slot 1.
                    while (randomOffset2 < 50) {
                        randomOffset2 = (int) (Math.random() * 100);
                    }
                    if (direction2) {
                        flyAnimator2 = ValueAnimator.ofObject(new BezierEvaluator(baseOffset2, randomOffset2),
                                new PointF(butterfly2LastX, butterfly2LastY),
                                new PointF(screenWidth, screenHeight - (baseOffset2 + randomOffset2)));
                    } else {
                        flyAnimator2 = ValueAnimator.ofObject(new BezierEvaluator(baseOffset2, randomOffset2),
                                new PointF(butterfly2LastX, butterfly2LastY),
                                new PointF(-AppUtils.dpToPx(50), screenHeight - (baseOffset2 + randomOffset2)));
                    }
                    direction2 = !direction2;
                    flyAnimator2.setDuration(12000);
                    flyAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            PointF pointF = (PointF) animation.getAnimatedValue();
                            mIvButterfly2.setX(pointF.x);
                            mIvButterfly2.setY(pointF.y);

                            if ((Math.abs(pointF.x - butterfly2LastX) > 10 || Math.abs(pointF.y - butterfly2LastY) > 10)
                                    && pointF.x != butterfly2LastX && pointF.y != butterfly2LastY) {
                                slope2 = AppUtils.divideRounded(pointF.y - butterfly2LastY, pointF.x - butterfly2LastX);
                                mIvButterfly2.setPivotX(mIvButterfly2.getWidth() / 2);
                                mIvButterfly2.setPivotY(mIvButterfly2.getHeight() / 2);
                                // As for slot 1, direction2 is already flipped here, so a
                                // rightward flight uses 90 − angle.
                                if (direction2) {
                                    mIvButterfly2.setRotation(270 - (float) Math.toDegrees(Math.atan(slope2)));
                                } else {
                                    mIvButterfly2.setRotation(90 - (float) Math.toDegrees(Math.atan(slope2)));
                                }
                                butterfly2LastX = pointF.x;
                                butterfly2LastY = pointF.y;
                            }
                        }
                    });
                    flyAnimator2.setTarget(mIvButterfly2);
                    flyAnimator2.start();
                }
            });

            if (repeat2) flyHandler2.postDelayed(this, 12000);
        }
    };
    /**
     * Same flight loop for slot 3, with 13000 ms flights and a 13000 ms repost.
     */
    Runnable flyRunnable3 = new Runnable() {
        @Override
        public void run() {
            if (mIvButterfly3 == null) {
                return;
            }
            runOnUiThread(new Runnable() {
                public void run() {
                    randomOffset3 = 0;
                    flyAnimator3 = null;
                    while (randomOffset3 < 50) {
                        randomOffset3 = (int) (Math.random() * 100);
                    }
                    if (direction3) {
                        flyAnimator3 = ValueAnimator.ofObject(new BezierEvaluator(baseOffset3, randomOffset3),
                                new PointF(butterfly3LastX, butterfly3LastY),
                                new PointF(screenWidth, screenHeight - (baseOffset3 + randomOffset3)));
                    } else {
                        flyAnimator3 = ValueAnimator.ofObject(new BezierEvaluator(baseOffset3, randomOffset3),
                                new PointF(butterfly3LastX, butterfly3LastY),
                                new PointF(-AppUtils.dpToPx(50), screenHeight - (baseOffset3 + randomOffset3)));
                    }
                    direction3 = !direction3;
                    flyAnimator3.setDuration(13000);
                    flyAnimator3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            PointF pointF = (PointF) animation.getAnimatedValue();
                            mIvButterfly3.setX(pointF.x);
                            mIvButterfly3.setY(pointF.y);

                            if ((Math.abs(pointF.x - butterfly3LastX) > 10
                                    || Math.abs(pointF.y - butterfly3LastY) > 10)
                                    && pointF.x != butterfly3LastX
                                    && pointF.y != butterfly3LastY) {
                                slope3 = AppUtils.divideRounded(pointF.y - butterfly3LastY, pointF.x - butterfly3LastX);
                                mIvButterfly3.setPivotX(mIvButterfly3.getWidth() / 2);
                                mIvButterfly3.setPivotY(mIvButterfly3.getHeight() / 2);
                                // The flipped flag picks the facing, as in the other two slots.
                                if (direction3) {
                                    mIvButterfly3.setRotation(270 - (float) Math.toDegrees(Math.atan(slope3)));
                                } else {
                                    mIvButterfly3.setRotation(90 - (float) Math.toDegrees(Math.atan(slope3)));
                                }
                                butterfly3LastX = pointF.x;
                                butterfly3LastY = pointF.y;
                            }
                        }
                    });
                    flyAnimator3.setTarget(mIvButterfly3);
                    flyAnimator3.start();
                }
            });

            if (repeat3) flyHandler3.postDelayed(this, 13000);
        }
    };

    /**
     * Sets the start of each slot. Slots 1 and 3 start 50 dp past the left edge heading right, and
     * slot 2 starts at the right edge heading left. With a height of 1920 and base 800, slot 1
     * starts at y 1020.
     */
    private void initFields() {
        screenWidth = AppUtils.getScreenWidth();
        screenHeight = AppUtils.getScreenHeight();
        //控制点的纵向偏移
        baseOffset1 = 800;
        //起点的横坐标
        butterfly1LastX = -AppUtils.dpToPx(50);
        //起点的纵坐标
        butterfly1LastY = screenHeight - (baseOffset1 + 100);
        direction1 = true;
        flyHandler1 = new Handler();

        baseOffset2 = 700;
        butterfly2LastX = screenWidth;
        butterfly2LastY = screenHeight - (baseOffset2 + 100);
        direction2 = false;
        flyHandler2 = new Handler();

        baseOffset3 = 700;
        butterfly3LastX = -AppUtils.dpToPx(50);
        butterfly3LastY = screenHeight - (baseOffset3 + 100);
        direction3 = true;
        flyHandler3 = new Handler();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * 三阶贝塞尔曲线估值器，两个控制点由屏幕尺寸和偏移量决定
     */
    private class BezierEvaluator implements TypeEvaluator {
        int baseOffset = 0;
        int randomOffset = 0;

        BezierEvaluator(int baseOffset, int randomOffset) {
            this.baseOffset = baseOffset;
            this.randomOffset = randomOffset;
        }

        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            PointF startPoint = (PointF) startValue;
            PointF endPoint = (PointF) endValue;
            return interpolate(fraction, startPoint, endPoint);
        }

        // 运动轨迹
        public PointF interpolate(float t, PointF basePoint, PointF destinationPoint) {
            // At t = 0 the formula gives the start point and at t = 1 the end point; values in
            // between blend in both control points.
            float f = 1 - t;
            //坐标原点为应用的左上角，直接操作XY即可
            PointF newPoint = new PointF();
            PointF controlPoint1 = new PointF();
            // Integer division, so the control x values are rounded down.
            controlPoint1.set(screenWidth / 4, screenHeight - (100 + baseOffset + randomOffset));
            PointF controlPoint2 = new PointF();
            controlPoint2.set(screenWidth * 3 / 4, screenHeight - (baseOffset - 100 + randomOffset));
            //三阶贝塞尔公式
            newPoint.x = f * f * f * basePoint.x + 3 * f * f * t * controlPoint1.x + 3 * f * t * t * controlPoint2.x
                    + t * t * t * destinationPoint.x;
            newPoint.y = f * f * f * basePoint.y + 3 * f * f * t * controlPoint1.y + 3 * f * t * t * controlPoint2.y
                    + t * t * t * destinationPoint.y;
            return newPoint;
        }
    }

    /**
     * Stops the countdowns and flight loops and cancels whichever flight animators exist. Null
     * ones were never started.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        feedHandler.removeCallbacksAndMessages(null);
        pupaHandler.removeCallbacksAndMessages(null);
        // initFields creates all three fly handlers together, so checking the first one is enough
        // before clearing the other two.
        if (flyHandler1 != null) {
            flyHandler1.removeCallbacksAndMessages(null);
            flyHandler2.removeCallbacksAndMessages(null);
            flyHandler3.removeCallbacksAndMessages(null);
        }
        if (flyAnimator1 != null) {
            flyAnimator1.cancel();
        }
        if (flyAnimator2 != null) {
            flyAnimator2.cancel();
        }
        if (flyAnimator3 != null) {
            flyAnimator3.cancel();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int eventAction = event.getAction();
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (eventAction) {
            case MotionEvent.ACTION_DOWN: // 按下事件，记录按下时手指所处的坐标
                // The container's bounds are read on the first touch only, once layout has given
                // them values, and are then cached.
                if (maxRight == 0) {
                    maxRight = mRlMain.getRight();
                    maxBottom = mRlMain.getBottom();
                }
                lastTouchX = x;
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_MOVE: // 移动事件，计算出位移坐标，并根据位移进行图片的移动
                int dx = x - lastTouchX; // 横向位移
                int dy = y - lastTouchY; // 纵向位移
                int l = mIvMove.getLeft() + dx;
                int b = mIvMove.getBottom() + dy;
                int r = mIvMove.getRight() + dx;
                int t = mIvMove.getTop() + dy;
                // 下面判断移动是否超出容器范围
                if (l < 0) {
                    l = 0;
                    r = 0 + mIvMove.getWidth();
                }

                if (t < 0) {
                    t = 0;
                    b = 0 + mIvMove.getHeight();
                }

                if (r > maxRight) {
                    r = maxRight;
                    l = r - mIvMove.getWidth();
                }
                if (b > maxBottom) {
                    b = maxBottom;
                    t = b - mIvMove.getHeight();
                }
                // The leaf is moved by laying it out at the new bounds directly, not through its
                // layout parameters.
                mIvMove.layout(l, t, r, b);
                lastTouchX = x;
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_UP:
                // 隐藏旧的拖动的view
                mIvMove.setVisibility(View.GONE);

                // 松手位置落在食槽范围内则喂养
                mIvMove.setVisibility(View.VISIBLE);
                // The last raw touch point is compared with the groove's bounds on screen. The
                // inequalities are strict, so a point exactly on an edge does not count.
                int[] grooveLoc = new int[2];
                mIvGroove1.getLocationOnScreen(grooveLoc);
                // deX is the groove's right edge, shenX its left edge, deY its top edge and shenY
                // its bottom edge, all in screen coordinates to match the raw touch points.
                int deX = grooveLoc[0] + mIvGroove1.getWidth();
                int shenX = grooveLoc[0];
                int deY = grooveLoc[1];
                int shenY = grooveLoc[1] + mIvGroove1.getHeight();
                if (lastTouchX > shenX && lastTouchX < deX && lastTouchY > deY && lastTouchY < shenY) {
                    feedWorm();
                }
                break;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 101:
                if (resultCode == RESULT_OK) {
                    // Only the size of the released list is used. The i-th entry empties slot i +
                    // 1 whatever the id, so with two entries slots 1 and 2 are cleared and a count
                    // of 5 drops to 3.
                    ArrayList<Integer> mFlyList = data.getIntegerArrayListExtra("mFlyList");
                    if (mFlyList != null && mFlyList.size() > 0) {
                        int total = Integer.valueOf(mTvButterflyNum.getText().toString().trim()) - mFlyList.size();
                        // The count never goes below zero, even when the list holds more entries
                        // than the label showed.
                        mTvButterflyNum.setText(String.valueOf(total < 0 ? 0 : total));
                        for (int i = 0; i < mFlyList.size(); i++) {
                            if (i == 0) {
                                mIvButterfly1.setVisibility(View.GONE);
                                // Clearing repeat stops the slot's loop from reposting, and
                                // cancelling stops its current flight; resetting the Shown flag
                                // frees the slot for raiseButterfly.
                                repeat1 = false;
                                butterfly1Shown = false;
                                if (flyAnimator1 != null) {
                                    flyAnimator1.cancel();
                                }
                            } else if (i == 1) {
                                mIvButterfly2.setVisibility(View.GONE);
                                repeat2 = false;
                                butterfly2Shown = false;
                                if (flyAnimator2 != null) {
                                    flyAnimator2.cancel();
                                }
                            } else {
                                mIvButterfly3.setVisibility(View.GONE);
                                repeat3 = false;
                                butterfly3Shown = false;
                                if (flyAnimator3 != null) {
                                    flyAnimator3.cancel();
                                }
                            }
                        }
                    }
                }
                break;
        }
    }
}
