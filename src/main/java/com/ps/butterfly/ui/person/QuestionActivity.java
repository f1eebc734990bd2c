/*
 * Shows a fixed list of nine common questions, each a row with a title and an answer that opens or
 * closes when tapped. initQuestions fills qaData, then copies each pair into questions and sets a
 * closed flag in expandedStates. The adapter binds rows from those lists, and its click handler
 * keeps at most one row open by tracking the last tapped row in selectedPosition. Rows are redrawn
 * both when they are bound and directly in the click handler, so a tap shows at once and a row
 * scrolled back into view still matches its flag.
 */
package com.ps.butterfly.ui.person;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.View;

import butterknife.BindView;

import com.ps.butterfly.R;
import com.ps.butterfly.ui.base.BaseActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 常见问题
 */
public class QuestionActivity extends BaseActivity {
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;

    /**
     * Adapter over questions; each element is a two-item list read as title at index 0 and answer
     * at index 1.
     */
    CommonAdapter<List<String>> adapter;
    List<List<String>> questions = new ArrayList<>();
    List<String> item;
    /**
     * Open/closed flag per adapter position; a position never written reads as false, so it draws
     * closed.
     */
    SparseBooleanArray expandedStates;

    /**
     * Last row the user tapped; starts at 0, whose flag is false, so the first tap on another row
     * only rewrites that false flag.
     */
    int selectedPosition = 0;

    @Override
    protected String getPageName() {
        return "常见问题";
    }

    /**
     * Nine rows by two columns: column 0 holds the question title and column 1 its answer text.
     */
    String[][] qaData = new String[9][2];

    @Override
    public int getLayoutId() {
        return R.layout.question_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Must exist before initQuestions, which writes a false flag for every row.
        expandedStates = new SparseBooleanArray();
        initQuestions();

        adapter = new CommonAdapter<List<String>>(this, R.layout.item_question, questions) {
            @Override
            protected void convert(ViewHolder holder, List<String> item, int position) {
                holder.setText(R.id.tv_title, item.get(0));
                holder.setText(R.id.tv_content, item.get(1));
                // Every bind draws the row from its flag: an open row shows the content and the
                // down arrow, a closed row hides the content behind the right-pointing arrow.
                if (expandedStates.get(position)) {
                    holder.getView(R.id.tv_content).setVisibility(View.VISIBLE);
                    holder.getView(R.id.iv_arraw).setBackgroundResource(R.mipmap.icon_down);
                } else {
                    holder.getView(R.id.tv_content).setVisibility(View.GONE);
                    holder.getView(R.id.iv_arraw).setBackgroundResource(R.mipmap.icon_right);
                }

                holder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a new row closes the last one first. Example: row 2 is open and
                        // row 5 is tapped, so flag 2 becomes false, row 2 is redrawn closed if on
                        // screen, then row 5 toggles open and selectedPosition becomes 5.
                        if (selectedPosition != position){
                            expandedStates.put(selectedPosition, false);
                            // When no holder comes back, only the flag changes, and convert draws
                            // the row closed once it is bound again.
                            ViewHolder lastHolder = (ViewHolder) mRecycleview.findViewHolderForAdapterPosition(selectedPosition);
                            // the previously opened item may be scrolled off screen
                            if (lastHolder != null) {
                                lastHolder.getView(R.id.tv_content).setVisibility(View.GONE);
                                lastHolder.getView(R.id.iv_arraw).setBackgroundResource(R.mipmap.icon_right);
                            }
                        }
                        // Toggling rather than setting true lets a second tap on the same row
                        // close it, because selectedPosition already equals position and the
                        // closing branch is skipped.
                        expandedStates.put(position, !expandedStates.get(position));
                        if (expandedStates.get(position)) {
                            holder.getView(R.id.tv_content).setVisibility(View.VISIBLE);
                            holder.getView(R.id.iv_arraw).setBackgroundResource(R.mipmap.icon_down);
                        } else {
                            holder.getView(R.id.tv_content).setVisibility(View.GONE);
                            holder.getView(R.id.iv_arraw).setBackgroundResource(R.mipmap.icon_right);
                        }
                        selectedPosition = position;
                    }
                });

            }
        };

        mRecycleview.setLayoutManager(createVerticalLayoutManager(true));
        mRecycleview.setAdapter(adapter);
    }

    private void initQuestions() {
        qaData[0][0] = "怎么领券";
        qaData[0][1] = "1. 点击商品进入详情页，在详情页点击【立即领券】，领券成功后自动跳转到淘宝/天猫对应的宝贝页面；\n\n2. 在淘宝/天猫的宝贝页面点击【立即购买】，在【确认订单】页面就可以看到大额优惠券已经生效了。";

        qaData[1][0] = "优惠券无法使用";
        qaData[1][1] = " 一、领券成功，但付款时没减钱？\n\n  1. 领券成功后点击【立即购买】，优惠券才可以生效哦~\n\n  2. 点击【立即购买】后仍然没有生效，可能是商家取消了这个活动；\n\n  二、无法领取优惠券？\n\n  1. 优惠券已达上限：说明您已领过此优惠券，可以直接前往商品页面购买；\n\n  2. 服务器开小差、限制、繁忙等：可能是商家取消了这个活动；\n\n  3.请确认蝴蝶优选是不是最新的APP版本，如果不是请下载更新到最新的版本，领券后会自动跳转至淘宝APP，请下载淘宝APP。";

        qaData[2][0] = "登录和授权";
        qaData[2][1] = "1. 如何登录和授权：目前支持手机账户和微信授权登录，登录后即可领券；如果您没有蝴蝶优选账号，需要先注册一个；\n\n2. 如何解除淘宝授权：已淘宝授权的帐号点击【我的】 —— 【设置】 —— 【解除淘宝授权】，即可解除淘宝授权。";

        qaData[3][0] = "订单和物流";
        qaData[3][1] = "1. 点击APP右下角【我的】；\n\n2. 然后点击【淘宝订单】，即可查看您的订单和物流;您也可以打开【淘宝APP】 一 【已买到的宝贝】 一 【查看物流】，详细的物流情况请您咨询商家；\n\n3. 手机淘宝点击【我的淘宝】 —— 【设置】 —— 【我的收货地址】可以进行地址修改。";

        qaData[4][0] = "支付方式";
        qaData[4][1] = "目前只支持淘宝认同的付款方式(支付宝，快捷支付等)，所以微信付款，QQ红包和货到付款是不支持的。";

        qaData[5][0] = "是正品吗";
        qaData[5][1] = "我们的商品是经过专业编辑挑选的天猫/淘宝在售宝贝，但提供比天猫/淘宝更优惠的折扣，您可以放心购买。";

        qaData[6][0] = "找商品";
        qaData[6][1] = "1. 找商品请在【首页】—— 【搜索】您想要的商品；\n\n2. 蝴蝶优选APP不支持淘口令、链接、拍照找商品；\n\n3. 如果您想找淘宝购物车、收藏或看上的商品：请长按宝贝标题，然后复制标题到：【蝴蝶优选APP】一【首页】一【搜索】粘贴您的标题寻找商品。";

        qaData[7][0] = "如何提现";
        qaData[7][1] = "进入【我的】 —— 【我的钱包】 —— 【提现到支付宝】即可提现；\n\n备注：1. 首次提现需绑定支付宝；\n2. 单笔提现金额只能是整元，剩下的角分可以累积到下次进行提现。";

        qaData[8][0] = "男女版";
        qaData[8][1] = "男女版可以在【我的】右上角点击男女切换的图标就可以切换男女版本了哟！";

        // Each pass builds a new list, so every row owns its pair even though the item field is
        // reused; afterwards the row count matches qaData.length.
        for (int i = 0; i < qaData.length; i++)
        {
            item = new ArrayList<>();
            item.add(qaData[i][0]);
            item.add(qaData[i][1]);
            expandedStates.put(i, false);
            questions.add(item);
        }


    }

}
