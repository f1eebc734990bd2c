/*
 * Runs the app's main screen: six bottom radio tabs switch among six fragments that are created
 * once and then hidden or shown in one container, so each keeps its state. On setup it sizes the
 * tab icons, shows home, may offer an app update, registers three broadcast receivers and may open
 * a red packet dialog, then starts two network loads: one picks a random themed ad, the other
 * caches find categories in AppPrefs. Receivers and the back key move between tabs through
 * selectTab, which shares the loginPrompt and fromBrowse flags with handleBackPress. Granting
 * storage permission after the update dialog starts the APK download.
 */
package com.ps.butterfly.ui.main;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ps.butterfly.R;
import com.ps.butterfly.network.BaseObserver;
import com.ps.butterfly.network.TaobaoApi;
import com.ps.butterfly.network.model.BaseEntity;
import com.ps.butterfly.network.model.FindTypeEntity;
import com.ps.butterfly.network.model.HomeThemeEntity;
import com.ps.butterfly.network.model.InitAppEntity;
import com.ps.butterfly.ui.share.AdDialog;
import com.ps.butterfly.ui.share.RedPacketDialog;
import com.ps.butterfly.ui.share.UpdateDialog;
import com.ps.butterfly.ui.base.BaseActivity;
import com.ps.butterfly.ui.base.MyApp;
import com.ps.butterfly.ui.base.AppPrefs;
import com.ps.butterfly.ui.main.fragment.FindFragment;
import com.ps.butterfly.ui.main.fragment.HotFragment;
import com.ps.butterfly.ui.main.fragment.MineFragment;
import com.ps.butterfly.ui.main.fragment.NewHomeFragment;
import com.ps.butterfly.ui.main.fragment.NineFragment;
import com.ps.butterfly.ui.main.fragment.SearchCouponFragment;
import com.ps.butterfly.ui.person.LoginActivity;
import com.ps.butterfly.update.DownLoadService;
import com.ps.butterfly.widgets.util.ActivityStack;
import com.ps.butterfly.widgets.util.AppUtils;
import com.ps.butterfly.widgets.util.DateUtils;
import com.ps.butterfly.widgets.util.PermissionHelper;
import com.ps.butterfly.widgets.util.ToastUtils;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;

public class MainActivity extends BaseActivity {

    @Override
    protected String getPageName() {
        return "MainActivity";
    }


    /**
     * Rebuilt on every showFragment call; it holds only the most recent transaction.
     */
    public FragmentTransaction transaction;
    /**
     * The fragment now visible in R.id.content; null until the first showFragment call, which
     * always installs homeFragment.
     */
    public Fragment currentFragment;

    /**
     * Created once in initData and reused for the activity's lifetime, so switching tabs hides and
     * shows fragments rather than recreating them.
     */
    NewHomeFragment homeFragment;
    HotFragment hotFragment;
    NineFragment nineFragment;
    SearchCouponFragment searchFragment;
    FindFragment findFragment;
    MineFragment mineFragment;

    @BindView(R.id.rb_home)
    RadioButton mRbHome;
    @BindView(R.id.rb_hot)
    RadioButton mRbHot;
    @BindView(R.id.rb_nine)
    RadioButton mRbNine;
    @BindView(R.id.rb_search)
    RadioButton mRbSearch;
    @BindView(R.id.rb_mine)
    RadioButton mRbMine;
    @BindView(R.id.rb_find)
    RadioButton mRbFind;

    /**
     * Created in initData before checkUpdate, because the update dialog's click handler calls it.
     */
    PermissionHelper permissionHelper;
    /**
     * True means the next mine-tab selection may open LoginActivity; every other tab sets it back
     * to true.
     */
    boolean loginPrompt = true;
    /**
     * Set when a broadcast moved the user to the hot tab; the next back press then returns to home
     * instead of counting toward exit.
     */
    boolean fromBrowse = false;
    private int currentTabId = 1;

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Reads the tab id saved under "position" by onSaveInstanceState and reselects it before
        // the base class restores state.
        currentTabId = savedInstanceState.getInt("position");
        selectTab(currentTabId);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the selected tab's view id so onRestoreInstanceState can select the same tab
        // again.
        outState.putInt("position", currentTabId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // When the requested permission is granted the listener passes its name to startDownload,
        // which acts only on the storage permission.
        permissionHelper = new PermissionHelper(this, new PermissionHelper.PermissionListener() {
            @Override
            public void onGranted(String permission) {
                startDownload(permission);
            }
        });


        // Tab views must already be bound, because this sets drawables on the bound radio buttons.
        initTabIcons();

        homeFragment = new NewHomeFragment();
        hotFragment = new HotFragment();
        nineFragment = new NineFragment();
        searchFragment = new SearchCouponFragment();
        findFragment = new FindFragment();
        mineFragment = new MineFragment();
        showFragment(homeFragment);

        checkUpdate();
        registerHomeGoReceiver();
        registerBrowseReceiver();
        registerClickReceiver();

        // Assumes getInitApp() and getResults() are non-null; only the action object and its list
        // are checked, and an empty list skips the loop.
        if (AppPrefs.getInstance().getInitApp().getResults().getAction() != null && AppPrefs.getInstance().getInitApp().getResults().getAction().getList() != null && AppPrefs.getInstance().getInitApp().getResults().getAction().getList().size() > 0) {
            for (InitAppEntity.ResultsBean.ActionBean.ListBean actionBean : AppPrefs.getInstance().getInitApp().getResults().getAction().getList()) {
                // The first action whose target is "MAIN" ends the loop, whether or not the dialog
                // is shown, so at most one red packet dialog opens.
                if ("MAIN".equals(actionBean.getTargetsrc())) {
                    if (AppPrefs.getInstance().isFirstMine()) {
                        new RedPacketDialog(this).show();
                    }
                    break;
                }
            }
        }

        loadHomeTheme();
        loadFindTypes();
    }

    private void initTabIcons() {
        // setCompoundDrawables draws each drawable at its own bounds, so every icon gets explicit
        // bounds in dp converted to pixels first; the nine tab uses 25 by 25, the mine tab 22 by
        // 24 and the others 22 by 23.
        Drawable nav_up = getResources().getDrawable(R.drawable.tab_home_selector);
        nav_up.setBounds(0, 0, AppUtils.dpToPx(22), AppUtils.dpToPx(23));
        mRbHome.setCompoundDrawables(null, nav_up, null, null);

        nav_up = getResources().getDrawable(R.drawable.tab_nine_selector);
        nav_up.setBounds(0, 0, AppUtils.dpToPx(25), AppUtils.dpToPx(25));
        mRbNine.setCompoundDrawables(null, nav_up, null, null);

        nav_up = getResources().getDrawable(R.drawable.tab_hot_selector);
        nav_up.setBounds(0, 0, AppUtils.dpToPx(22), AppUtils.dpToPx(23));
        mRbHot.setCompoundDrawables(null, nav_up, null, null);

        nav_up = getResources().getDrawable(R.drawable.tab_search_selector);
        nav_up.setBounds(0, 0, AppUtils.dpToPx(22), AppUtils.dpToPx(23));
        mRbSearch.setCompoundDrawables(null, nav_up, null, null);

        nav_up = getResources().getDrawable(R.drawable.tab_find_selector);
        nav_up.setBounds(0, 0, AppUtils.dpToPx(22), AppUtils.dpToPx(23));
        mRbFind.setCompoundDrawables(null, nav_up, null, null);

        nav_up = getResources().getDrawable(R.drawable.tab_mine_selector);
        nav_up.setBounds(0, 0, AppUtils.dpToPx(22), AppUtils.dpToPx(24));
        mRbMine.setCompoundDrawables(null, nav_up, null, null);

    }

    @OnClick({R.id.rb_home, R.id.rb_nine, R.id.rb_hot, R.id.rb_search, R.id.rb_find, R.id.rb_mine})
    public void onClickTab(View view) {
        // The clicked view's id is one of the six tab ids, which selectTab maps to a fragment.
        selectTab(view.getId());
    }

    /**
     * Records the tab, checks its radio button and shows its fragment; ids that match no case only
     * update currentTabId.
     */
    private void selectTab(int selectedTabId) {
        this.currentTabId = selectedTabId;
        switch (selectedTabId) {
            case R.id.rb_home:
                // Only the home case clears fromBrowse; the other tabs keep it.
                fromBrowse = false;
                loginPrompt = true;
                mRbHome.setChecked(true);
                showFragment(homeFragment);
                break;
            case R.id.rb_nine:
                loginPrompt = true;
                mRbNine.setChecked(true);
                showFragment(nineFragment);
                break;
            case R.id.rb_hot:
                loginPrompt = true;
                mRbHot.setChecked(true);
                showFragment(hotFragment);
                break;
            case R.id.rb_search:
                loginPrompt = true;
                mRbSearch.setChecked(true);
                showFragment(searchFragment);
                break;
            case R.id.rb_find:
                loginPrompt = true;
                mRbFind.setChecked(true);
                showFragment(findFragment);
                break;
            case R.id.rb_mine:
                // Trace: a logged-out user opens mine with loginPrompt true, so login opens and
                // the flag turns false; opening mine again does nothing more until another tab
                // resets the flag to true.
                showFragment(mineFragment);
                mRbMine.setChecked(true);
                // Ask for login only once in a row when opening the mine tab
                if (!AppPrefs.getInstance().isLoggedIn() && loginPrompt) {
                    goTo(LoginActivity.class);
                }
                loginPrompt = false;
                break;
        }
    }

    public void showFragment(Fragment fragment) {
        // On the first call the argument is ignored and homeFragment replaces the container; after
        // that, choosing the current fragment again does nothing.
        transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment == null) {
            transaction.replace(R.id.content, homeFragment);
            transaction.commit();
            currentFragment = homeFragment;
        } else if (currentFragment != fragment) {
            transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
            // A fragment is added only the first time it is chosen; later it is only shown, so its
            // view and state survive.
            if (!fragment.isAdded()) {
                transaction.hide(currentFragment).add(R.id.content, fragment);
            } else {
                transaction.hide(currentFragment).show(fragment);
            }
            currentFragment = fragment;
            // commitAllowingStateLoss does not throw when the activity state has already been
            // saved, which can happen when a broadcast switches tabs while the screen is in the
            // background.
            transaction.commitAllowingStateLoss();
        }
    }


    private void loadHomeTheme() {
        // Asks for page 1 of theme 16 with 20 rows; the parameter map is signed before the
        // request.
        params = new HashMap<>();
        params.put("themeid", 16);
        params.put("rows", 20);
        params.put("page", 1);

        TaobaoApi.applySchedulers(TaobaoApi.getApiService().getThemeGoods(MyApp.signParams(params))).subscribe(new BaseObserver() {
            @Override
            public void onSuccess(BaseEntity model) {
                handleResult((HomeThemeEntity) model);
            }

            @Override
            public void showError(BaseEntity model) {
                showError((HomeThemeEntity) model);
            }

            public void handleResult(HomeThemeEntity model) {
                try {
                    if (model != null && model.getResults() != null && model.getResults().getList() != null && model.getResults().getList().size() > 0) {
                        // Math.random() lies in [0, 1), so the cast yields an index from 0 to size
                        // minus 1; with 20 items, 0.97 gives 19.4, which becomes 19.
                        HomeThemeEntity.ResultsBean.ListBean bean = model.getResults().getList().get((int) (Math.random() * model.getResults().getList().size()));
                        // Show a random themed ad unless one was already dismissed today
                        if (!(DateUtils.formatTimestamp(AppUtils.getServerTime(), "yyyy-MM-dd").equals(
                                DateUtils.formatTimestamp(AppPrefs.getInstance().getSuspendAd(), "yyyy-MM-dd")))) {
                            AdDialog adDialog = new AdDialog(MainActivity.this);
                            adDialog.bind(bean);
                            adDialog.show();
                        }
                    }
                } catch (Exception e) {
                    // Any exception from the data or the date formatting is logged and the ad is
                    // skipped.
                    Log.i("lxl", "lxl：" + e.toString());
                }
            }

            public void showError(HomeThemeEntity model) {

            }

            // Network failures are ignored; no ad is shown.
            @Override
            public void onError(Throwable e) {

            }
        });

    }

    private void checkUpdate() {
        // Offer a newer version at most once a day after the dialog was last closed
        if (AppUtils.getServerTime() > (AppPrefs.getInstance().getUpdateCloseTime() + 86400000) && AppPrefs.getInstance().getUpdateTime() != null && AppPrefs.getInstance().getUpdateTime().getResults().getAppinfo() != null) {
            // VERSION is parsed with Integer.valueOf, so a non-numeric value throws
            // NumberFormatException; the dialog appears only when the installed version code is
            // lower.
            if (AppUtils.getVersionCode(this) < Integer.valueOf(AppPrefs.getInstance().getUpdateTime().getResults().getAppinfo().getVERSION())) {
                UpdateDialog updateDialog = new UpdateDialog(this, new UpdateDialog.UpdateListener() {
                    @Override
                    public void onClick() {
                        // Starts the download only through the permission listener, so the
                        // download begins after write access is granted.
                        permissionHelper.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                    }
                });
                updateDialog.populate();
                updateDialog.show();
            }
        }
    }

    private void startDownload(String permission) {
        switch (permission) {
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                ToastUtils.showToast("开始下载");
                // The APK URL is read again from the stored update info at the moment permission
                // is granted.
                startService(new Intent(this, DownLoadService.class).putExtra("url", AppPrefs.getInstance().getUpdateTime().getResults().getAppinfo().getAPK_URL()));
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back key press is consumed; other keys return false without reaching the
        // superclass.
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            flag = true;
        }
        return flag;

    }

    private long lastBackPressTime = 0;

    private void handleBackPress() {
        // After a broadcast-driven jump to the hot tab, back returns to home instead of starting
        // the exit countdown.
        if (fromBrowse) {
            fromBrowse = false;
            currentTabId = R.id.rb_home;
            mRbHome.setChecked(true);
            selectTab(currentTabId);
            return;
        }
        // Exit only on a second back press within two seconds
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            ActivityStack.getInstance().finishActivity(this);
            ActivityStack.getInstance().exitApp(this);
        }
    }

    public void registerHomeGoReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_home_go");
        // The receiver is registered on each initData call and listens for every "action_home_go"
        // broadcast.
        registerReceiver(homeGoReceiver, filter);
    }

    public void registerBrowseReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_BROWSE");
        registerReceiver(browseReceiver, filter);
    }

    /**
     * Returns to the home tab whenever an "ACTION_BROWSE" broadcast arrives.
     */
    BroadcastReceiver browseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
                if (intent.getAction().equals("ACTION_BROWSE")) {
                    fromBrowse = false;
                    currentTabId = R.id.rb_home;
                    mRbHome.setChecked(true);
                    selectTab(currentTabId);
                }
            }
        }
    };
    /**
     * Maps the "go" extra to a hot fragment page (hot 0, lowprice 1, competitive 2, brand 3) and
     * sets that page before showing the hot tab; other values are ignored.
     */
    BroadcastReceiver homeGoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
                if (intent.getAction().equals("action_home_go")) {
                    String go = intent.getStringExtra("go");
                    if ("hot".equals(go)) {
                        // Marks the jump so handleBackPress sends the user back to home.
                        fromBrowse = true;
                        currentTabId = R.id.rb_hot;
                        mRbHot.setChecked(true);
                        hotFragment.setSelectedPage(0);
                        selectTab(currentTabId);
                    } else if ("lowprice".equals(go)) {
                        fromBrowse = true;
                        currentTabId = R.id.rb_hot;
                        mRbHot.setChecked(true);
                        hotFragment.setSelectedPage(1);
                        selectTab(currentTabId);
                    } else if ("competitive".equals(go)) {
                        fromBrowse = true;
                        currentTabId = R.id.rb_hot;
                        mRbHot.setChecked(true);
                        hotFragment.setSelectedPage(2);
                        selectTab(currentTabId);
                    } else if ("brand".equals(go)) {
                        fromBrowse = true;
                        currentTabId = R.id.rb_hot;
                        mRbHot.setChecked(true);
                        hotFragment.setSelectedPage(3);
                        selectTab(currentTabId);
                    }

                }
            }
        }
    };

    private void loadFindTypes() {
        // Sends an empty, signed parameter map to the backup API service.
        params = new HashMap<>();
        TaobaoApi.applySchedulers(TaobaoApi.getBackupApiService().getFindTypes(MyApp.signParams(params))).subscribe(new BaseObserver() {
            @Override
            public void onSuccess(BaseEntity model) {
                handleResult((FindTypeEntity) model);
            }

            @Override
            public void showError(BaseEntity model) {
                showError((FindTypeEntity) model);
            }

            public void handleResult(FindTypeEntity model) {
                // The result is stored as received, with no check on its content.
                AppPrefs.getInstance().saveFindType(model);
            }

            public void showError(FindTypeEntity model) {
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * Forwards the "pos" string and the "statisticsId" int, which defaults to 0 when absent, to
     * reportClick.
     */
    BroadcastReceiver homeClickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
                if (intent.getAction().equals("action_home_click")) {
                    String pos = intent.getStringExtra("pos");
                    int statistics = intent.getIntExtra("statisticsId", 0);
                    reportClick(pos, statistics);
                }
            }
        }
    };

    public void registerClickReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_home_click");
        registerReceiver(homeClickReceiver, filter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forward results to the share SDK
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick tab handler after the base class has created
        // the activity.
        ButterKnife.bind(this);
    }

}
