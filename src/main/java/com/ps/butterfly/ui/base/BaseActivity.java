/*
 * Base class for the app's activities. onCreate inflates the layout the subclass names and binds
 * views to it. It then prepares a cache, a font, the results DAO, a status bar helper and a
 * loading dialog, and calls the subclass's initData last. Each resume reports the page to the
 * analytics agent, reads the clipboard for a search keyword and may prompt the user to enable
 * notifications, and pause ends the page report. Subclasses also get helpers for list layout
 * managers, image loading, swipe-refresh styling and click reporting, all using this activity as
 * their context.
 */
package com.ps.butterfly.ui.base;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.ps.butterfly.R;
import com.ps.butterfly.greendao.dao.ResultsDao;
import com.ps.butterfly.network.BaseObserver;
import com.ps.butterfly.network.TaobaoApi;
import com.ps.butterfly.network.model.BaseEntity;
import com.ps.butterfly.ui.home.SearchActivity;
import com.ps.butterfly.ui.share.LoadingDialog;
import com.ps.butterfly.ui.share.PushPermissionDialog;
import com.ps.butterfly.ui.share.SearchDialog;
import com.ps.butterfly.widgets.util.ActivityStack;
import com.ps.butterfly.widgets.util.AppUtils;
import com.ps.butterfly.widgets.util.CacheManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseActivity extends AppCompatActivity {
	protected CacheManager loader;
	public LoadingDialog appHelper;
	private Unbinder unbinder;
	protected ResultsDao resultsDao;
	/**
	 * Stays null when the device can't show dark status bar text; the navigation bar step in
	 * onCreate checks for that.
	 */
	protected com.gyf.barlibrary.ImmersionBar statusBar;
	/**
	 * Created on first use in checkClipboard and reused after that, so one confirm listener serves
	 * every later keyword.
	 */
	SearchDialog clipboardDialog;
	/**
	 * 为true时打开搜索页，否则发送搜索广播
	 */
	protected boolean openSearchDirectly = true;
	/**
	 * Replaced with a fresh map by each reportClick call.
	 */
	protected Map<String, Object> params;
	protected Typeface typeface;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any exception from here on is only logged, and every step after the failing one,
		// including initData, is skipped.
		try {
			setContentView(getLayoutId());
			// Binding must follow setContentView, because the views it looks up exist only once
			// the layout is inflated.
			unbinder = ButterKnife.bind(this);
			loader = CacheManager.get(this);
			typeface = Typeface.createFromAsset(this.getAssets(),
					"akrobat-extrabold.ttf");
			resultsDao = MyApp.getInstance().getDaoSession().getResultsDao();
			PushAgent.getInstance(this).onAppStart();
			if (com.gyf.barlibrary.ImmersionBar.isSupportStatusBarDarkFont()) {
				statusBar = com.gyf.barlibrary.ImmersionBar.with(this);
				statusBar.statusBarDarkFont(true).init();
				statusBar.fitsSystemWindows(true).init();
			}
			// Needs the statusBar created above, and colors the navigation bar only when the
			// device has one.
			if (statusBar != null && com.gyf.barlibrary.ImmersionBar.hasNavigationBar(this)) {
				statusBar.navigationBarColor(R.color.white).init();
			}
			ActivityStack.getInstance().addActivity(this);
			appHelper = new LoadingDialog(this);
			// Called last so that subclasses can rely on loader, typeface, resultsDao, statusBar
			// and appHelper already being set.
			initData(savedInstanceState);
		} catch (Exception e) {
			logInfo(e.toString());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause, and both are keyed by the subclass's getPageName.
		MobclickAgent.onPageStart(getPageName());
		MobclickAgent.onResume(this);
		checkClipboard();
		showNotificationTip();
	}

	private void showNotificationTip() {
		boolean isEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
		if (!isEnabled) {
			// Three days is 1000 × 60 × 60 × 24 × 3 = 259,200,000 ms. The dialog appears only when
			// server time is more than that past the stored push-open time, and the check runs
			// again on every resume.
			if (AppUtils.getServerTime() - AppPrefs.getInstance().getPushOpenTime() > 1000L * 60 * 60 * 24 * 3) { //超过3天则提醒
				PushPermissionDialog dialog = new PushPermissionDialog(this);
				dialog.show();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getPageName());
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbinder.unbind();
	}

	/**
	 * 布局
	 *
	 * @return 布局文件
	 */
	public abstract int getLayoutId();

	protected void styleSwipeRefresh(SwipeRefreshLayout swipeRefreshLayout) {
		swipeRefreshLayout.setColorSchemeResources(R.color.end_color,
				R.color.start_color, R.color.orange, R.color.top_bar_normal_bg);
		// The spinner is drawn between offsets 0 and 100 pixels, and refreshing is switched on at
		// once, so the spinner shows until a caller turns it off.
		swipeRefreshLayout.setProgressViewOffset(false, 0, 100);
		swipeRefreshLayout.setRefreshing(true);
	}

	protected void bindAdapterWithHeader(RecyclerView recyclerView,
										 RecyclerView.Adapter adapter) {
		// Wraps the adapter so header and footer views can be added; the wrapper, not the original
		// adapter, becomes the RecyclerView's adapter.
		HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(
				adapter);
		recyclerView.setAdapter(headerAndFooterRecyclerViewAdapter);
	}

	/**
	 * 相关数据初始化
	 *
	 * @param savedInstanceState 保存的实例状态
	 */
	protected abstract void initData(Bundle savedInstanceState);

	protected void goTo(Class clazz) {
		startActivity(new Intent(this, clazz));
	}

	public LinearLayoutManager createVerticalLayoutManager(
			final boolean isScroll) {
		// The override returns isScroll, so passing false turns off vertical scrolling while items
		// are still laid out the same way.
		return new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
				false) {
			@Override
			public boolean canScrollVertically() {
				return isScroll;
			}
		};
	}

	public LinearLayoutManager createHorizontalLayoutManager(
			final boolean isScroll) {
		return new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,
				false) {
			@Override
			public boolean canScrollHorizontally() {
				return isScroll;
			}
		};
	}

	public GridLayoutManager createGridLayoutManager(int spanCount,
													 final boolean isScroll) {
		// Only vertical scrolling is overridden; horizontal scrolling keeps the GridLayoutManager
		// default.
		return new GridLayoutManager(this, spanCount) {
			@Override
			public boolean canScrollVertically() {
				return isScroll;
			}
		};
	}

	public void loadImage(ImageView view, String url) {
		// The URL goes through AppUtils.addHttpsPrefix first, while loadAvatar below passes its
		// URL as given.
		GlideHelper.with(this)
				.load(AppUtils.addHttpsPrefix(url))
				.placeholder(R.mipmap.default_image)
				.transition(new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions().crossFade()).centerCrop().into(view);
	}

	public void loadAvatar(ImageView view, String url) {
		// The placeholder shown while the avatar loads depends on the stored isMan preference.
		if (AppPrefs.getInstance().isMan()) {
			GlideHelper.with(this).load(url).placeholder(R.mipmap.nan)
					.transition(new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions().crossFade()).centerCrop()
					.dontAnimate().into(view);
		} else {
			GlideHelper.with(this).load(url).placeholder(R.mipmap.nv)
					.transition(new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions().crossFade()).centerCrop()
					.dontAnimate().into(view);
		}

	}

	private void checkClipboard() {
		try {
			ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			// If the clipboard holds no text, getText returns null, the call throws, and the empty
			// catch below ends the check without doing anything.
			String result = cm.getText().toString();
			result = AppUtils.extractBracketText(result);
			// Text equal to the last saved search keyword is skipped; other text must also pass
			// AppUtils.isTitleText before it reaches the dialog.
			if (!result.equals(AppPrefs.getInstance().getSearchKeyword())) {
				if (AppUtils.isTitleText(result)) {
					if (clipboardDialog == null) {
						clipboardDialog = new SearchDialog(this,
								new SearchDialog.ConfirmListener() {
									@Override
									public void onConfirm() {
										// openSearchDirectly picks the route: true opens
										// SearchActivity with the key as "data", and false
										// broadcasts action_search with the key as "keywords".
										if (openSearchDirectly) {
											startActivity(new Intent(BaseActivity.this,
													SearchActivity.class).putExtra("data", clipboardDialog.getKey()));
										} else {
											Intent intent = new Intent();
											intent.putExtra("keywords", clipboardDialog.getKey());
											intent.setAction("action_search");
											sendBroadcast(intent);
										}
									}
								});
					}
					// The key is updated on every qualifying resume, whether the dialog has just
					// been created or is being reused.
					clipboardDialog.setKey(result);
				}
			}
		} catch (Exception e) {

		}
	}

	protected abstract String getPageName();

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handle = false;
		// Back finishes the activity and consumes the event; every other key returns false without
		// going to the superclass handler.
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				finish();
				handle = true;
				break;
			default:
				break;
		}
		return handle;
	}

	protected void logInfo(String info) {
		Log.i("lxl", "lxl：" + info);
	}

	protected void reportClick(String pos, long id) {
		// A new map replaces params on each call; pos and id are signed by MyApp.signParams before
		// the click statistic request is sent.
		params = new HashMap<>();
		params.put("pos", pos);
		params.put("id", id);
		TaobaoApi.applySchedulers(
				TaobaoApi.getApiService().clickStat(MyApp.signParams(params)))
				.subscribe(new BaseObserver<BaseEntity>() {
					@Override
					public void onSuccess(BaseEntity entity) {
					}

					@Override
					public void showError(BaseEntity entity) {
					}

					@Override
					public void onError(Throwable e) {
					}
				});
	}
}
