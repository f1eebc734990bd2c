// Stand-in for the zhy FlowLayout's TagAdapter (com.zhy.view.flowlayout), which no registry serves:
// makes one tag view per item and keeps which tags are selected.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {
    private final List<T> mTagDatas;
    private final Set<Integer> mSelected = new HashSet<>();
    private TagFlowLayout mLayout;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    T getItem(int position) {
        return mTagDatas.get(position);
    }

    /** Selects exactly these positions (and shows it on a layout already showing this adapter). */
    public void setSelectedList(int... positions) {
        mSelected.clear();
        for (int position : positions) {
            mSelected.add(position);
        }
        notifyDataChanged();
    }

    Set<Integer> getSelected() {
        return mSelected;
    }

    void setLayout(TagFlowLayout layout) {
        mLayout = layout;
    }

    /** Builds the tags again from the items. */
    public void notifyDataChanged() {
        if (mLayout != null) {
            mLayout.changeAdapter();
        }
    }
}
