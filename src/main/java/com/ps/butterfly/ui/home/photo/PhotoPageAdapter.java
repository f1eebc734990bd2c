/*
 * Pager adapter base that, after notifyDataSetChanged, returns POSITION_NONE for getCount pages so
 * the pager rebuilds them.
 */
package com.ps.butterfly.ui.home.photo;

import android.support.v4.view.PagerAdapter;

public abstract class PhotoPageAdapter extends PagerAdapter {

	private int pendingCount = 0;

	@Override
	public void notifyDataSetChanged() {
		pendingCount = getCount();
		super.notifyDataSetChanged();
	}

	@Override
	public int getItemPosition(Object object) {
		if (pendingCount > 0) {
			pendingCount--;
			return POSITION_NONE;
		}
		return super.getItemPosition(object);
	}
}
