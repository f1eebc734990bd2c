/*
 * Shows a full-screen, swipeable gallery of the image URLs passed in the intent and closes when an
 * image is tapped. initData reads the URL list and the start index, then builds an inline
 * PhotoPageAdapter that creates one zoomable PhotoView per page and loads its image through Glide.
 * A page-change listener keeps the "n/total" counter and currentPosition in step with the pager,
 * and the last step jumps to the start index.
 */
package com.ps.butterfly.ui.home.photo;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ps.butterfly.R;
import com.ps.butterfly.ui.base.BaseActivity;
import com.ps.butterfly.ui.base.GlideHelper;
import com.ps.butterfly.widgets.control.photoview.PhotoView;
import com.ps.butterfly.widgets.util.AppUtils;

import java.util.List;

/**
 * 大图浏览（滑动）
 *
 */
public class ImgDetailActivity extends BaseActivity {
	List<String> imageUrls;
	PhotoPageAdapter pageAdapter;
	@BindView(R.id.viewPager)
	ViewPager mViewPager;
	@BindView(R.id.pagerNumber)
	TextView mPagerNumber;
	/**
	 * Zero-based index of the page being shown; the counter displays it plus one.
	 */
	int currentPosition = 0;
	@Override
	protected String getPageName() {
		return "图片详情";
	}

	@Override
	public int getLayoutId() {
		return R.layout.img_detail_activity;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		if (statusBar != null)
			statusBar.fitsSystemWindows(false).init();
		// The "data" string list must be present: a null list would fail on size() just below.
		imageUrls = getIntent().getStringArrayListExtra("data");
		// Bundle.getInt returns 0 for a missing key, so the gallery opens at the first image by
		// default.
		currentPosition = getIntent().getExtras().getInt("position");
		// The counter is set here because selecting the start page may not fire onPageSelected;
		// position 2 of 5 images shows "3/5".
		mPagerNumber.setText((currentPosition + 1) + "/" + imageUrls.size());
		pageAdapter = new PhotoPageAdapter() {
			@Override
			public int getCount() {
				return imageUrls.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, final int position) {
				// Pages are not recycled: each call builds a new view, and destroyItem removes it
				// again.
				PhotoView photoView = new PhotoView(ImgDetailActivity.this);
				photoView.enable();
				photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				//加载网络图片
				GlideHelper.with(ImgDetailActivity.this)
						.load(AppUtils.addHttpsScheme(imageUrls.get(position)))
						.placeholder(R.mipmap.default_image)
						.into(photoView);
				photoView.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						// A tap anywhere on the image closes the gallery.
						finish();
					}
				});
				// The pager needs the view added here and returned as the page key, which
				// isViewFromObject compares by identity.
				container.addView(photoView);
				return photoView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		};
		mViewPager.setAdapter(pageAdapter);
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				currentPosition = position;
				mPagerNumber.setText((position + 1) + "/" + imageUrls.size());
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// Runs after the adapter is attached, so the start index is within the page count.
		mViewPager.setCurrentItem(currentPosition);
	}
}
