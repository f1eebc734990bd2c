/*
 * Turns a list of wallet entries into RecyclerView rows: one header row showing the user's
 * withdrawable balance and a withdraw button, one content row per ordinary entry, and one footer
 * row per entry flagged as a footer. setEntities builds an internal list of typed rows. Each row's
 * view type is its enum ordinal, which onCreateViewHolder maps back to a layout and
 * onBindViewHolder maps to the data to show. Withdraw clicks go to the listener given at
 * construction.
 */
package com.ps.butterfly.ui.person.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ps.butterfly.R;
import com.ps.butterfly.network.model.WalletEntity;
import com.ps.butterfly.ui.base.AppPrefs;
import com.ps.butterfly.widgets.util.AppUtils;
import com.ps.butterfly.widgets.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class WalletAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Entries as last passed to setEntities; the displayed rows are read from items, not from this
     * list.
     */
    List<WalletEntity> entities;
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Rows actually displayed, rebuilt by rebuildItems; null until setEntities is first called,
     * which getItemCount reports as zero rows.
     */
    private List<ListItem> items;
    private OnWithdrawListener listener;

    public WalletAdapter(Context context, OnWithdrawListener listener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    public interface OnWithdrawListener{
        void onWithdraw();
    }

    public void setEntities(List<WalletEntity> entities) {
        this.entities = entities;
        rebuildItems();
    }

    /**
     * Clears and reuses the same list, then puts the header first; e.g. entities [A, B, foot] give
     * rows HEAD, CONTENT(A), CONTENT(B), FOOTER at positions 0 to 3. entities must be non-null
     * because it is iterated directly.
     */
    private void rebuildItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.clear();
        items.add(new ListItem(ItemType.HEAD, ""));
        for ( WalletEntity entity : entities) {
            if (!entity.isFoot()) {
                items.add(new ListItem(ItemType.CONTENT, entity));
            } else {
                // Footer rows carry no data; the flagged entity itself is not kept.
                items.add(new ListItem(ItemType.FOOTER, ""));
            }
        }

        // Full refresh, since the whole row list is replaced rather than changed item by item.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Ordinal of ItemType: HEAD 0, CONTENT 1, FOOTER 2. Creation and binding both convert back
        // through ItemType.values(), so the codes stay consistent.
        return items.get(position).type.ordinal();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        NormalViewHolder viewHolder = null;
        View view = null;
        // Each type gets its own layout; the tag string tells NormalViewHolder which child views
        // to look up.
        switch (ItemType.values()[viewType]) {
            case HEAD:
                view = inflater.inflate(R.layout.item_wallet_head, parent, false);
                viewHolder = new NormalViewHolder(view, "head");
                break;
            case CONTENT:
                view = inflater.inflate(R.layout.item_wallet_content, parent, false);
                viewHolder = new NormalViewHolder(view,"content");
                break;
            case FOOTER:
                view = inflater.inflate(R.layout.sample_common_list_footer_end, parent, false);
                viewHolder = new NormalViewHolder(view, "footer");
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        ListItem listItem = null;
        switch (ItemType.values()[type]) {
            case HEAD:
                // The balance comes from the stored user info, not from the entity list.
                // Non-positive amounts show as 0; others are passed to divideScaled with 100 and
                // 2.
                int money = AppPrefs.getInstance().getUserInfo().getResults().getWithdraw_money();
                if (money <= 0) {
                    ((NormalViewHolder) holder).moneyView.setText(String.valueOf(0));
                } else {
                    ((NormalViewHolder) holder).moneyView.setText(String.valueOf(AppUtils.divideScaled(money, 100d, 2)));
                }
                //提现
                ((NormalViewHolder)holder).withdrawView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener is read at click time, so it must be non-null when the
                        // header is tapped.
                        listener.onWithdraw();
                    }
                });
                break;
            case CONTENT:
                listItem = items.get(position);
                // CONTENT rows are only ever built with a WalletEntity as data, so this cast
                // holds.
                WalletEntity walletEntity = (WalletEntity) listItem.data;
                ((NormalViewHolder)holder).titleView.setText(walletEntity.getTitle());
                ((NormalViewHolder)holder).priceView.setText(walletEntity.getPlus()+"￥"+ AppUtils.divideScaled(walletEntity.getPrice(),100d,2));
                ((NormalViewHolder)holder).timeView.setText(DateUtils.formatTimestamp(walletEntity.getTime(),"yyyy-MM-dd HH:mm"));
                // FOOTER rows get no binding; their layout is shown as inflated.
                break;
        }
    }

    enum ItemType {HEAD, CONTENT, FOOTER}

    /**
     * Pairs a row type with its payload: an empty string for header and footer rows, a
     * WalletEntity for content rows.
     */
    private class ListItem {
        private ItemType type;
        private Object data;


        ListItem(ItemType headerItem, Object o) {
            type = headerItem;
            data = o;
        }
    }

    /**
     * One holder class serves all three row types. Only the fields for its own type are set and
     * the rest stay null, so binding code must touch only the fields matching the row type.
     */
    public class NormalViewHolder extends RecyclerView.ViewHolder {

        private TextView moneyView;
        private TextView withdrawView;

        private TextView titleView;
        private TextView timeView;
        private TextView priceView;

        NormalViewHolder(View itemView, String userType) {
            super(itemView);

            // The footer tag matches no case, so footer holders look up no views.
            switch (userType) {
                case "head":
                    moneyView = (TextView) itemView.findViewById(R.id.tv_money);
                    withdrawView = (TextView) itemView.findViewById(R.id.tv_withdraw);

                    break;
                case "content":
                    titleView = (TextView) itemView.findViewById(R.id.tv_title);
                    timeView = (TextView) itemView.findViewById(R.id.tv_time);
                    priceView = (TextView) itemView.findViewById(R.id.tv_price);
                    break;
            }

        }
    }
}
