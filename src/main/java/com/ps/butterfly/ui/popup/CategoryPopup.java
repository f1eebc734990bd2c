/*
 * A full-screen popup that shows category navigation items in a four-column grid and reports the
 * tapped item's position to the listener given at construction. Both the close icon and the item
 * layout dismiss it. On API 24 and later, the height is trimmed to the space below the anchor
 * before the popup is shown. showItems fills the grid, and each call builds a new adapter for the
 * list it is given.
 */
package com.ps.butterfly.ui.popup;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.ps.butterfly.R;
import com.ps.butterfly.network.model.InitAppEntity;
import com.ps.butterfly.ui.base.GlideHelper;
import com.ps.butterfly.widgets.util.AppUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class CategoryPopup extends PopupWindow {
    private Context context;
    /**
     * Receives only the grid position, so the caller must index into the same list it passed to
     * showItems.
     */
    private OnItemSelectListener listener;
    private ImageView closeView;
    private RelativeLayout itemLayout;
    private RecyclerView recyclerView;

    public CategoryPopup(Context context, OnItemSelectListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        View view = LayoutInflater.from(context).inflate(
                R.layout.home_category_pop, null);

        closeView = view.findViewById(R.id.iv_close);
        recyclerView = view.findViewById(R.id.recycleview);
        itemLayout = view.findViewById(R.id.rl_item);

        // Both the close icon and the item layout dismiss the popup.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CategoryPopup.this.dismiss();
            }
        });

        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CategoryPopup.this.dismiss();
            }
        });

        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // Outside touches are allowed to dismiss the popup, and the transparent background keeps
        // the content behind it visible.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(context.getResources()
                .getColor(R.color.transparent)));
        setContentView(view);

    }

    public void showItems(List<InitAppEntity.ResultsBean.NavbarBean.ListBeanXXXXXXX> list) {
        final CommonAdapter<InitAppEntity.ResultsBean.NavbarBean.ListBeanXXXXXXX> adapter = new CommonAdapter<InitAppEntity.ResultsBean.NavbarBean.ListBeanXXXXXXX>(context, R.layout.item_home_nav, list) {
            @Override
            protected void convert(ViewHolder holder, InitAppEntity.ResultsBean.NavbarBean.ListBeanXXXXXXX item, int position) {
                holder.setText(R.id.tv_title, item.getTitle());
                // An image is loaded only for items with a non-empty imgurl, which first goes
                // through AppUtils.resolveUrl; the title is set for every item.
                if (!TextUtils.isEmpty(item.getImgurl())) {
                    GlideHelper.with(context)
                            .load(AppUtils.resolveUrl(item.getImgurl()))
                            .transition(new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions().crossFade())
                            .placeholder(R.mipmap.default_image)
                            .centerCrop()
                            .into((ImageView) holder.getView(R.id.iv_nav));
                }
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position is the item's index in the list passed to showItems; long clicks
                // return false and do nothing.
                listener.onItemSelected(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // On API 24 and later, the height becomes the screen height minus the anchor's bottom
        // edge, so the popup fills only the space below the anchor: a 1920-pixel screen with the
        // anchor ending at 300 gives 1620.
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels
                    - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }

    public interface OnItemSelectListener {
        void onItemSelected(int position);
    }
}
