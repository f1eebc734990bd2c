/*
 * Runs the launch screen: a first launch shows a three-page guide pager, and later launches show a
 * splash image with a skip button. Both paths then ask the server for per-section update times.
 * handleResult compares those times with the cached ones and builds changedFields, a comma list of
 * stale sections. fetchInitData requests only those sections, merges them into the cached init
 * data, and then stores the new times. navigateNext then opens the sex-selection screen, the main
 * screen, or a channel start image that forwards to the main screen. The jumped flag and the
 * shared handler keep a late reply or queued message from navigating after the user has left.
 */
package com.ps.butterfly.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.ps.butterfly.R;
import com.ps.butterfly.network.BaseObserver;
import com.ps.butterfly.network.TaobaoApi;
import com.ps.butterfly.network.model.BaseEntity;
import com.ps.butterfly.network.model.InitAppEntity;
import com.ps.butterfly.network.model.UpdataTimeEntity;
import com.ps.butterfly.ui.base.AppPrefs;
import com.ps.butterfly.ui.base.BaseActivity;
import com.ps.butterfly.ui.base.GlideHelper;
import com.ps.butterfly.ui.base.MyApp;
import com.ps.butterfly.widgets.util.AppUtils;
import com.ps.butterfly.widgets.util.ConfirmDialog;
import com.ps.butterfly.widgets.util.DateUtils;
import com.umeng.analytics.AnalyticsConfig;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class SplashActivity extends BaseActivity {

    @BindView(R.id.start_image)
    ImageView mStartImage;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.ll_jump)
    LinearLayout mLlJump;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.rb_select_1)
    RadioButton mRbSelect1;
    @BindView(R.id.rb_select_2)
    RadioButton mRbSelect2;
    @BindView(R.id.rb_select_3)
    RadioButton mRbSelect3;
    @BindView(R.id.rl_pages)
    RelativeLayout mRlPages;
    @BindView(R.id.rg_index)
    RadioGroup mRgIndex;
    PagerAdapter pagerAdapter;
    /**
     * Set to true only by message 2 of SplashHandler. Once it is true, the update-time callbacks
     * and the init-data success callback no longer navigate, so a skip followed by a late reply
     * does not open a second screen.
     */
    boolean jumped = false;

    /**
     * Update times from the latest request, saved only once fetchInitData has stored the data.
     */
    UpdataTimeEntity fetchedUpdateTime;

    /**
     * Comma-terminated list of section keys that fetchInitData requests and merges. Example: the
     * cached times differ only in navbar, giving "navbar,"; barnner is then appended, giving
     * "navbar,barnner,"; "recommend" is not present, so the final value is
     * "navbar,barnner,recommend,".
     */
    String changedFields = "";
    /**
     * The full section list, with no trailing comma; fetchInitData treats a changedFields equal to
     * this exact string as a full refresh. It already contains barnner and recommend2, so the
     * later appends in handleResult leave it unchanged and the equality still holds.
     */
    String allFields = "barnner,navbar,navmenu,recommend2,theme,flashsale,hot,preference,competitive,hotsearch,brand2,lowprice,action";

    /**
     * Background images for guide pages 0 to 2, indexed by pager position, so the array length
     * must stay equal to the pager's getCount of 3.
     */
    Integer[] guideImages = new Integer[]{
            R.mipmap.p1, R.mipmap.p2, R.mipmap.p3,
    };

    @Override
    protected String getPageName() {
        return "开屏页";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A first launch shows the guide pager and waits for the last page's start button before
        // fetching anything; later launches show the splash image and fetch immediately.
        if (AppPrefs.getInstance().isFirstLaunch()) {
            mRlPages.setVisibility(View.VISIBLE);
            mStartImage.setVisibility(View.GONE);
            mRgIndex.setVisibility(View.VISIBLE);
            if (ImmersionBar.hasNavigationBar(this)) {
                // When the device reports a navigation bar, adds 30dp of top padding and 60dp of
                // bottom padding to the page indicator.
                mRgIndex.setPadding(0, AppUtils.dpToPx(30.0F), 0, AppUtils.dpToPx(60.0F));
            }
            initGuidePages();
        } else {
            mRgIndex.setVisibility(View.GONE);
            mRlPages.setVisibility(View.GONE);
            mStartImage.setVisibility(View.VISIBLE);
            mLlJump.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Skip: message 2 navigates right away and sets jumped, so the results of
                    // requests still in flight are ignored.
                    handler.sendEmptyMessage(2);
                }
            });
            fetchUpdateTime();
        }
    }

    /**
     * Builds the three-page guide adapter and keeps the indicator radio buttons in step with the
     * selected page; fetching only starts from the last page's button.
     */
    private void initGuidePages() {
        pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(final ViewGroup container, int position) {
                // The page is inflated without a parent and added to the container by hand. The
                // same view is returned as the page key, which is why isViewFromObject can compare
                // by identity.
                View page = LayoutInflater.from(SplashActivity.this).inflate(R.layout.item_page, null, false);
                ImageView img_page = (ImageView) page.findViewById(R.id.iv_page);
                TextView tv_start = (TextView) page.findViewById(R.id.tv_start);
                TextView tv_title = (TextView) page.findViewById(R.id.tv_title);
                TextView tv_detail = (TextView) page.findViewById(R.id.tv_detail);
                // Only position 2, the last page, makes the start button visible; on the other
                // pages it stays invisible but keeps its layout space.
                if (position == 0) {
                    tv_title.setText("精选百万优惠券超方便");
                    tv_detail.setText("淘宝天猫优惠券，领券购物省一半儿");
                    tv_start.setVisibility(View.INVISIBLE);
                } else if (position == 1) {
                    tv_title.setText("明星网红同款超热销");
                    tv_detail.setText("臻品质量优选，潮流时尚还省钱");
                    tv_start.setVisibility(View.INVISIBLE);
                } else {
                    tv_title.setText("便宜尖货集中营超低价");
                    tv_detail.setText("你想买的这都有，9块9就包邮");
                    tv_start.setVisibility(View.VISIBLE);
                }
                img_page.setBackgroundResource(guideImages[position]);
                container.addView(page);
                tv_start.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The start button calls appHelper.show() and then starts the same
                        // update-time request that a returning launch sends at once.
                        appHelper.show();
                        fetchUpdateTime();
                    }
                });
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the view that instantiateItem added, since the page object and the page
                // view are the same instance.
                container.removeView((View) object);
            }
        };
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Checks the radio button for the new page; because all three sit in mRgIndex, the
                // previously checked one is cleared.
                if (position == 0) {
                    mRbSelect1.setChecked(true);
                } else if (position == 1) {
                    mRbSelect2.setChecked(true);
                } else if (position == 2) {
                    mRbSelect3.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewPager.setCurrentItem(0);
    }


    /**
     * Returns false for every key and never calls super, so the default back handling in
     * Activity.onKeyDown does not run and back does not close the splash screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * One handler carries the countdown ticks, the leave message and the start-image runnable, so
     * a single removeCallbacksAndMessages(null) call cancels all of them.
     */
    private Handler handler = new SplashHandler(this);
    /**
     * Seconds shown in mTvTime; each message 1 lowers it by one, and it is clamped so it never
     * goes below 0.
     */
    private int countdown = 0;

    // what 1: countdown tick, what 2: leave the splash screen
    class SplashHandler extends Handler {
        WeakReference<SplashActivity> activityRef;

        SplashHandler(SplashActivity splashActivity) {
            this.activityRef = new WeakReference<>(splashActivity);
        }

        @Override
        public void handleMessage(Message message) {
            // The activity is read back from the weak reference and used for startActivity and
            // finish in the leave branch.
            SplashActivity activity = this.activityRef.get();
            switch (message.what){
                // Tick example: countdown 3 becomes 2, shows "2s" and schedules another tick in
                // 1000ms. At 0 it shows "0s" and schedules message 2 after 200ms instead.
                case 1:
                    countdown--;
                    if (countdown < 0) {
                        countdown = 0;
                    }
                    mTvTime.setText(countdown + "s");
                    if (countdown == 0) {
                        handler.sendEmptyMessageDelayed(2, 200);
                    } else
                    handler.sendEmptyMessageDelayed(1, 1000);
                    break;
                case 2:
                    // A first launch clears the first-launch flag and opens SelectSexActivity;
                    // otherwise MainActivity opens. Removing all pending work afterwards stops a
                    // later tick or start-image runnable from starting another screen.
                    if (AppPrefs.getInstance().isFirstLaunch()) {
                        AppPrefs.getInstance().setFirstLaunch(false);
                        activity.startActivity(new Intent(activity, SelectSexActivity.class));
                    } else {
                        activity.startActivity(new Intent(activity, MainActivity.class));
                    }
                    jumped = true;
                    activity.finish();
                    handler.removeCallbacksAndMessages(null);
                    break;
            }
        }
    }

    /**
     * Requests the section update times and decides in handleResult which sections are stale. On
     * success or failure, the chain continues into fetchInitData.
     */
    private void fetchUpdateTime() {
        params = new HashMap<>();
        TaobaoApi.applySchedulers(TaobaoApi.getApiService().getUpdateTime(MyApp.signParams(params)))
                .subscribe(new BaseObserver(appHelper) {
                    @Override
                    public void onSuccess(BaseEntity baseEntity) {
                        handleResult((UpdataTimeEntity) baseEntity);
                    }

                    public void handleResult(UpdataTimeEntity updataTimeEntity) {
                        try {
                            // Skipped entirely once the user has left the splash screen.
                            if (!jumped) {
                                UpdataTimeEntity cached = AppPrefs.getInstance().getUpdateTime();
                                // With cached times present, a section is added only when its time
                                // differs. For navmenu, recommend2, preference, brand2 and action,
                                // a missing cached time also counts as changed.
                                if (cached != null && cached.getResults() != null && cached.getResults().getBarnner() != null) {
                                    // 拼接需要更新的数据
                                    if (!cached.getResults().getBarnner().equals(updataTimeEntity.getResults().getBarnner())) {
                                        changedFields += "barnner,";
                                    }
                                    if (!cached.getResults().getNavbar().equals(updataTimeEntity.getResults().getNavbar())) {
                                        changedFields += "navbar,";
                                    }
                                    if (cached.getResults().getNavmenu() == null || !cached.getResults().getNavmenu().equals(updataTimeEntity.getResults().getNavmenu())) {
                                        changedFields += "navmenu,";
                                    }
                                    if (cached.getResults().getRecommend2() == null || !cached.getResults().getRecommend2().equals(updataTimeEntity.getResults().getRecommend2())) {
                                        changedFields += "recommend2,";
                                    }
                                    if (!cached.getResults().getTheme().equals(updataTimeEntity.getResults().getTheme())) {
                                        changedFields += "theme,";
                                    }
                                    if (!cached.getResults().getFlashsale().equals(updataTimeEntity.getResults().getFlashsale())) {
                                        changedFields += "flashsale,";
                                    }
                                    if (!cached.getResults().getHot().equals(updataTimeEntity.getResults().getHot())) {
                                        changedFields += "hot,";
                                    }
                                    if (!cached.getResults().getCompetitive().equals(updataTimeEntity.getResults().getCompetitive())) {
                                        changedFields += "competitive,";
                                    }
                                    if (cached.getResults().getPreference() == null || !cached.getResults().getPreference().equals(updataTimeEntity.getResults().getPreference())) {
                                        changedFields += "preference,";
                                    }
                                    if (!cached.getResults().getHotsearch().equals(updataTimeEntity.getResults().getHotsearch())) {
                                        changedFields += "hotsearch,";
                                    }
                                    if (cached.getResults().getBrand2() == null || !cached.getResults().getBrand2().equals(updataTimeEntity.getResults().getBrand2())) {
                                        changedFields += "brand2,";
                                    }
                                    if (!cached.getResults().getLowprice().equals(updataTimeEntity.getResults().getLowprice())) {
                                        changedFields += "lowprice,";
                                    }
                                    if (cached.getResults().getAction() == null || !cached.getResults().getAction().equals(updataTimeEntity.getResults().getAction())) {
                                        changedFields += "action,";
                                    }
                                } else {
                                    // No usable cached times, so every section is requested.
                                    changedFields = allFields;
                                }
                                // offset between server time and local time
                                long diff = DateUtils.parseTimeMillis(updataTimeEntity.getResults().getCurrentTime(), "yyyy-MM-dd HH:mm:ss") - System.currentTimeMillis();
                                AppPrefs.getInstance().setTimeOffset(diff);
                                // Kept until fetchInitData succeeds, so a failed request leaves the
                                // old times in place for the next launch to compare against.
                                fetchedUpdateTime = updataTimeEntity;
                                // barnner and recommend are requested on every launch, whatever
                                // their times. contains("recommend") also matches "recommend2", so
                                // "recommend," is not appended when recommend2 has already
                                // changed.
                                if (!changedFields.contains("barnner")) {
                                    changedFields += "barnner,";
                                }
                                if (!changedFields.contains("recommend")) {
                                    changedFields += "recommend,";
                                }

                                if (TextUtils.isEmpty(changedFields)) {
                                    navigateNext();
                                } else {
                                    fetchInitData();
                                }
                            }
                        } catch (Exception e) {
                            // Any exception in the comparison, such as a null section time, is
                            // only logged, and this path then neither fetches nor navigates.
                            Log.i("lxl", "lxl：" + e.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!jumped) {
                            // A failed time request still moves on to fetch init data with
                            // whatever changedFields currently holds.
                            fetchInitData();
                        }
                    }
                });

    }

    /**
     * Requests init data for the sections in changedFields and writes them into the stored init
     * data. It stores the picture domain and pending update times, and navigates unless the user
     * has already left.
     */
    private void fetchInitData() {
        params = new HashMap<>();
        params.put("fields", changedFields);
        TaobaoApi.applySchedulers(TaobaoApi.getApiService().getInitApp(MyApp.signParams(params)))
                .subscribe(new BaseObserver() {
                       @Override
                       public void onSuccess(BaseEntity baseEntity) {
                           handleResult((InitAppEntity) baseEntity);
                       }

                       public void handleResult(InitAppEntity sinaEntity) {
                           try {
                               // An exact match with allFields replaces the whole cache with the
                               // response. Otherwise only the listed sections are copied into the
                               // cached entity, and the rest keep their stored values.
                               if (changedFields.equals(allFields)) {
                                   AppPrefs.getInstance().saveInitApp(sinaEntity);
                               } else {
                                   InitAppEntity cached = AppPrefs.getInstance().getInitApp();
                                   if (changedFields.contains("barnner")) {
                                       cached.getResults().setBarnner(sinaEntity.getResults().getBarnner());
                                   }
                                   if (changedFields.contains("navbar")) {
                                       cached.getResults().setNavbar(sinaEntity.getResults().getNavbar());
                                   }
                                   if (changedFields.contains("navmenu")) {
                                       cached.getResults().setNavmenu(sinaEntity.getResults().getNavmenu());
                                   }
                                   if (changedFields.contains("recommend2")) {
                                       cached.getResults().setRecommend2(sinaEntity.getResults().getRecommend2());
                                   }
                                   if (changedFields.contains("theme")) {
                                       cached.getResults().setTheme(sinaEntity.getResults().getTheme());
                                   }
                                   if (changedFields.contains("flashsale")) {
                                       cached.getResults().setFlashsale(sinaEntity.getResults().getFlashsale());
                                   }
                                   // Matched as "hot," with the comma, because a plain "hot" would
                                   // also match "hotsearch" and overwrite the hot section when
                                   // only hotsearch changed.
                                   if (changedFields.contains("hot,")) {
                                       cached.getResults().setHot(sinaEntity.getResults().getHot());
                                   }
                                   if (changedFields.contains("competitive")) {
                                       cached.getResults().setCompetitive(sinaEntity.getResults().getCompetitive());
                                   }
                                   if (changedFields.contains("preference")) {
                                       cached.getResults().setPreference(sinaEntity.getResults().getPreference());
                                   }
                                   if (changedFields.contains("hotsearch")) {
                                       cached.getResults().setHotsearch(sinaEntity.getResults().getHotsearch());
                                   }
                                   if (changedFields.contains("brand2")) {
                                       cached.getResults().setBrand2(sinaEntity.getResults().getBrand2());
                                   }
                                   if (changedFields.contains("lowprice")) {
                                       cached.getResults().setLowprice(sinaEntity.getResults().getLowprice());
                                   }
                                   if (changedFields.contains("action")) {
                                       cached.getResults().setAction(sinaEntity.getResults().getAction());
                                   }
                                   AppPrefs.getInstance().saveInitApp(cached);
                               }
                               AppPrefs.getInstance().setPictDomain(sinaEntity.getResults().getPict_domain());
                               // The new times are stored only after their data has been saved, so
                               // the next launch compares against times that describe the cache it
                               // actually holds.
                               if (fetchedUpdateTime != null) {
                                   AppPrefs.getInstance().saveUpdateTime(fetchedUpdateTime);
                               }
                               // A skip during the request leaves the data saved but does not
                               // navigate a second time.
                               if (!jumped) {
                                   navigateNext();
                               }
                           } catch (Exception e) {
                               Log.i("lxl", "lxl：" + e.toString());
                           }
               }

                       @Override
                       public void onError(Throwable e) {
                           // With no cached banner data, nothing can be shown offline, so a
                           // ConfirmDialog is built whose confirm finishes the activity. With
                           // cached data, the app continues on the stored copy.
                           if (AppPrefs.getInstance().getInitApp().getResults()==null || AppPrefs.getInstance().getInitApp().getResults().getBarnner() == null) {
                               new ConfirmDialog(SplashActivity.this, "网络异常，请检查网络后重试！", new ConfirmDialog.OnConfirmListener() {
                                   @Override
                                   public void onConfirm() {
                                       finish();
                                   }
                               });
                           } else if (!jumped) {
                               navigateNext();
                           }

                       }
                   }
                );
    }

    /**
     * A first launch goes to sex selection. Otherwise, if the stored times carry a non-empty
     * app_first value, the current analytics channel decides whether a channel start image is
     * shown before MainActivity opens.
     */
    private void navigateNext() {
        if (AppPrefs.getInstance().isFirstLaunch()) {
            AppPrefs.getInstance().setFirstLaunch(false);
            startActivity(new Intent(SplashActivity.this, SelectSexActivity.class));
            finish();
        } else {
            if (AppPrefs.getInstance().getUpdateTime()==null||
                    AppPrefs.getInstance().getUpdateTime().getResults()==null||
                    AppPrefs.getInstance().getUpdateTime().getResults().getAppinfo()==null||
                    TextUtils.isEmpty(AppPrefs.getInstance().getUpdateTime().getResults().getAppinfo().getApp_first())
                    ) {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            } else {
                String channel = AnalyticsConfig.getChannel(this);
                // app_first is parsed as a query string that maps three channel keys to channel
                // names. A channel equal to one of those values picks the image name; any other
                // channel goes straight to MainActivity.
                Map<String, String> params = AppUtils.parseQueryMap(AppPrefs.getInstance().getUpdateTime().getResults().getAppinfo().getApp_first());
                if (channel.equals(params.get("qihu"))) {
                    showStartImage("360");
                } else if (channel.equals(params.get("huawei"))) {
                    showStartImage("huawei");
                } else if (channel.equals(params.get("xiaomi"))) {
                    showStartImage("xiaomi");
                } else {
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    finish();
                }
            }
        }
    }

    /**
     * Loads the start image for channelName over the bundled start-page placeholder, with a
     * cross-fade and center crop, then opens MainActivity after 2500ms.
     */
    private void showStartImage(String channelName) {
        // The channel name replaces the {name} placeholder to form the image path.
        String imageUrl = "http://down.app.example/img/startpage/{name}.png".replace("{name}", channelName);
        GlideHelper.with(this)
                .load(imageUrl)
                .transition(new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions().crossFade())
                .placeholder(R.mipmap.iv_start_page)
                .centerCrop()
                .into(mStartImage);
        // This runnable is posted on the shared handler, so message 2 and onDestroy cancel it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }
        }, 2500);
    }

    @Override
    protected void onDestroy() {
        // Clears every pending tick, leave message and start-image runnable, so none of them runs
        // against a destroyed activity.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
