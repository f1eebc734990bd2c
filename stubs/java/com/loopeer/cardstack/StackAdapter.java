// Stand-in for loopeer CardStackView's StackAdapter (com.loopeer.cardstack), which no registry serves:
// holds the items of a CardStackView and makes and binds one card per item.
package com.loopeer.cardstack;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class StackAdapter<T> {
    private final LayoutInflater mInflater;
    private final List<T> mData = new ArrayList<>();
    private CardStackView mStackView;

    public StackAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    protected LayoutInflater getLayoutInflater() {
        return mInflater;
    }

    /** Replaces the items and builds the cards again. */
    public void updateData(List<T> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        if (mStackView != null) {
            mStackView.rebuild();
        }
    }

    public int getItemCount() {
        return mData.size();
    }

    T getItem(int position) {
        return mData.get(position);
    }

    void setStackView(CardStackView stackView) {
        mStackView = stackView;
    }

    public abstract void bindView(T data, int position, CardStackView.ViewHolder holder);

    protected abstract CardStackView.ViewHolder onCreateView(ViewGroup parent, int viewType);
}
