/*
 * A bottom sheet that lists the user's friends. The constructor builds the dialog once. Each call
 * to setFriends installs a new adapter over the given list, choosing an avatar, a display name, a
 * count and a top-three rank for every row. When the list is empty, an error text is shown
 * instead. The invite link opens the invite screen and closes the dialog, while the close button
 * and outside taps only close it.
 */
package com.ps.butterfly.ui.share;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ps.butterfly.R;
import com.ps.butterfly.network.model.FriendsEntity;
import com.ps.butterfly.ui.base.GlideHelper;
import com.ps.butterfly.ui.person.InviteActivity;
import com.ps.butterfly.widgets.util.AppUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class FriendsDialog {
    private Context context;

    private Dialog dialog;

    private RecyclerView recyclerView;
    private LinearLayout closeButton;
    private TextView errorText;
    private TextView inviteText;
    private ImageView errorImage;

    public FriendsDialog(final Context context) {
        this.dialog = new Dialog(context, R.style.custom_dialog);

        this.context = context;

        View view = View.inflate(context, R.layout.friend_dialog, null);
        closeButton = view.findViewById(R.id.ll_close);
        errorText = view.findViewById(R.id.tv_error);
        inviteText = view.findViewById(R.id.tv_invite);
        errorImage = view.findViewById(R.id.iv_error);
        recyclerView = view.findViewById(R.id.recycleview);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        inviteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, InviteActivity.class));
                dialog.dismiss();
            }
        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);

        AppUtils.setDialogGravity(dialog, Gravity.BOTTOM, null);
        AppUtils.setDialogWidth(dialog, 0);
    }


    public void setFriends(List<FriendsEntity.ResultsBean> friendsList) {
        // A new adapter is built on every call, so calling again replaces the rows instead of
        // appending to them.
        CommonAdapter<FriendsEntity.ResultsBean> friendAdapter = new CommonAdapter<FriendsEntity.ResultsBean>(context, R.layout.item_friend, friendsList) {
            @Override
            protected void convert(ViewHolder holder, FriendsEntity.ResultsBean resultBean, int position) {

                // The avatar source is chosen in order: first the headportrait path resolved
                // through AppUtils.resolveUrl, then headimgurl used as given, and otherwise no
                // source at all.
                if (!TextUtils.isEmpty(resultBean.getHeadportrait())){
                    GlideHelper.with(closeButton).load(AppUtils.resolveUrl(resultBean.getHeadportrait())).placeholder(R.mipmap.nv).centerCrop().dontAnimate().into((ImageView) holder.getView(R.id.iv_head));
                }else if (!TextUtils.isEmpty(resultBean.getHeadimgurl())){
                    GlideHelper.with(closeButton).load(resultBean.getHeadimgurl()).placeholder(R.mipmap.nv).centerCrop().dontAnimate().into((ImageView) holder.getView(R.id.iv_head));
                }else {
                    // A load with the same placeholder is still issued, so a recycled row does not
                    // keep an earlier friend's avatar.
                    GlideHelper.with(closeButton).load("").placeholder(R.mipmap.nv).centerCrop().dontAnimate().into((ImageView) holder.getView(R.id.iv_head));
                }

                // The name is chosen in order: username, then nickname, then the masked phone
                // number. tel is concatenated with "" to turn it into a string first.
                if (!TextUtils.isEmpty(resultBean.getUsername())) {
                    holder.setText(R.id.tv_phone, resultBean.getUsername());
                } else if (!TextUtils.isEmpty(resultBean.getNickname())) {
                    holder.setText(R.id.tv_phone, resultBean.getNickname());
                } else {
                    holder.setText(R.id.tv_phone, AppUtils.maskPhone(resultBean.getTel() + ""));
                }
                holder.setText(R.id.tv_butterfly_num, "" + resultBean.getNum_free());
                // Positions 0 to 2 show ranks 1 to 3. For example, position 2 shows "3".
                if (position < 3) {
                    holder.getView(R.id.tv_sort).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_sort, String.valueOf(position + 1));
                } else {
                    // INVISIBLE is used instead of GONE so the rank keeps its space and the rows
                    // stay aligned.
                    holder.getView(R.id.tv_sort).setVisibility(View.INVISIBLE);
                }
            }
        };
        recyclerView.setAdapter(friendAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The check uses the adapter's item count: an empty list shows the text and a non-empty
        // one hides it.
        if (friendAdapter.getItemCount() == 0) {
            errorText.setVisibility(View.VISIBLE);
            errorText.setText("暂无好友");
        } else {
            errorText.setVisibility(View.GONE);
        }
    }

    public void show() {
        dialog.show();
    }

}
