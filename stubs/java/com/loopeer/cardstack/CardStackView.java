// Stand-in for loopeer CardStackView (com.loopeer.cardstack), which no registry serves: a scrolling
// stack of cards from a StackAdapter; a click on a card expands it (and collapses the one expanded
// before), a second click collapses it, and each change is told to the card and to the listener.
package com.loopeer.cardstack;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class CardStackView extends ScrollView {
    // States passed to ViewHolder.onAnimationStateChange around a card's change.
    private static final int ANIMATION_STATE_START = 0;
    private static final int ANIMATION_STATE_END = 1;

    private final LinearLayout mCards;
    private final List<ViewHolder> mHolders = new ArrayList<>();
    private StackAdapter mAdapter;
    private ItemExpendListener mItemExpendListener;
    private int mSelectedPosition = -1;

    public CardStackView(Context context) {
        this(context, null);
    }

    public CardStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCards = new LinearLayout(context);
        mCards.setOrientation(LinearLayout.VERTICAL);
        addView(mCards, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(StackAdapter adapter) {
        mAdapter = adapter;
        adapter.setStackView(this);
        rebuild();
    }

    public void setItemExpendListener(ItemExpendListener itemExpendListener) {
        mItemExpendListener = itemExpendListener;
    }

    @SuppressWarnings("unchecked")
    void rebuild() {
        mCards.removeAllViews();
        mHolders.clear();
        mSelectedPosition = -1;
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            ViewHolder holder = mAdapter.onCreateView(mCards, 0);
            mAdapter.bindView(mAdapter.getItem(i), i, holder);
            holder.onItemExpand(false);
            final int position = i;
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSelectedPosition == position) {
                        change(position, false);
                        mSelectedPosition = -1;
                    } else {
                        if (mSelectedPosition >= 0) {
                            change(mSelectedPosition, false);
                        }
                        change(position, true);
                        mSelectedPosition = position;
                        smoothScrollTo(0, v.getTop());
                    }
                }
            });
            mHolders.add(holder);
            mCards.addView(holder.itemView);
        }
    }

    private void change(int position, boolean expand) {
        ViewHolder holder = mHolders.get(position);
        holder.onAnimationStateChange(ANIMATION_STATE_START, expand);
        holder.onItemExpand(expand);
        holder.onAnimationStateChange(ANIMATION_STATE_END, expand);
        if (mItemExpendListener != null) {
            mItemExpendListener.onItemExpend(expand, position);
        }
    }

    public interface ItemExpendListener {

        void onItemExpend(boolean expend, int position);
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View view) {
            itemView = view;
        }

        public Context getContext() {
            return itemView.getContext();
        }

        /** Shows the card expanded or collapsed. */
        public abstract void onItemExpand(boolean b);

        /** Called before (state 0) and after (state 1) the card expands or collapses. */
        protected void onAnimationStateChange(int state, boolean willBeSelect) {
        }
    }
}
