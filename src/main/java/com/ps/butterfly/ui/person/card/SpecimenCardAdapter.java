/*
 * Binds one card per entry in a stack of butterfly cards: the stack's own data list holds only a
 * color resource id per card, while a separate list of beans, filled by setResults, supplies the
 * record shown on that card. For each bound card the holder looks up the species row in the local
 * greenDAO table by the bean's sid and fills names, family, area, detail and images. It then sets
 * the button text, price and time line according to the mode fixed in the constructor. Bound
 * holders are remembered so setExpandedPosition can rotate their arrows, and button clicks go to
 * the ActionListener with the card's position. setResults should run before the stack's data is
 * updated, so that binding sees the matching beans.
 */
package com.ps.butterfly.ui.person.card;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopeer.cardstack.CardStackView;
import com.loopeer.cardstack.StackAdapter;
import com.ps.butterfly.R;
import com.ps.butterfly.greendao.Results;
import com.ps.butterfly.greendao.dao.ResultsDao;
import com.ps.butterfly.network.model.ButterflyEntity;
import com.ps.butterfly.ui.base.GlideHelper;
import com.ps.butterfly.ui.base.MyApp;
import com.ps.butterfly.widgets.util.AppUtils;
import com.ps.butterfly.widgets.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class SpecimenCardAdapter extends StackAdapter<Integer> {
    /**
     * Beans shown on the cards, indexed by the same position as the color list; the adapter keeps
     * its own list and setResults copies entries into it.
     */
    private List<ButterflyEntity.ResultsBean> results;

    /**
     * Replaces the contents in place, so later changes to the caller's list are not seen until
     * this is called again; passing null makes addAll throw.
     */
    public void setResults(List<ButterflyEntity.ResultsBean> results) {
        this.results.clear();
        this.results.addAll(results);
    }

    /**
     * Local DAO used on every bind to fetch the species record for a bean's sid.
     */
    protected ResultsDao resultsDao;
    /**
     * Display mode: 0 shows price and release time, 1 shows the adult time and a status-dependent
     * button, and any other value shows an expiry time.
     */
    private int mode;

    /**
     * Reads the DAO session from the application instance, so MyApp must be set up before an
     * adapter is built.
     */
    public SpecimenCardAdapter(Context context, int mode, ActionListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.results = new ArrayList<>();
        resultsDao = MyApp.getInstance().getDaoSession().getResultsDao();
        this.mode = mode;
    }

    /**
     * The first argument is the card's color resource id; because it is named Integer it shadows
     * the type inside this method. Only CardViewHolder instances are bound, and each is recorded
     * once in holders.
     */
    @Override
    public void bindView(Integer Integer, int position, CardStackView.ViewHolder holder) {
        if (holder instanceof CardViewHolder) {
            CardViewHolder viewHolder = (CardViewHolder) holder;
            // contains is a linear scan, so a holder rebound at another position keeps the slot it
            // got when first bound.
            if (!holders.contains(holder)) {
                holders.add(viewHolder);
            }
            viewHolder.bind(Integer, position);
        }
    }

    /**
     * Every card uses item_card whatever the viewType, inflated without attaching so the stack
     * view can add it itself.
     */
    @Override
    protected CardStackView.ViewHolder onCreateView(ViewGroup parent, int viewType) {
        View view = getLayoutInflater().inflate(R.layout.item_card, parent, false);
        return new CardViewHolder(view);
    }

    // Turns the arrow of the expanded card, resets all others
    public void setExpandedPosition(int expandedPosition) {
        // An index into holders is treated as an adapter position; holders are appended in the
        // order they are first bound, so the two match only while binding runs in position order.
        // A position of -1 or past the end resets every arrow.
        for (int i = 0; i < holders.size(); i++) {
            if (expandedPosition == i) {
                holders.get(i).ivArrow.setRotation(90f);
            } else {
                holders.get(i).ivArrow.setRotation(0f);
            }
        }
    }

    /**
     * Although declared after its first use, this initializer runs before the constructor body.
     */
    private List<CardViewHolder> holders = new ArrayList<>();

    /**
     * Holds the views of one card; its methods read the adapter's results, mode, context and
     * listener directly.
     */
    class CardViewHolder extends CardStackView.ViewHolder {

        View frame;
        View contentContainer;

        TextView tvMoney;
        TextView tvTime;
        TextView tvWallet;
        TextView tvWithdraw;
        ImageView ivChapter;
        TextView tvName;
        TextView tvLatinName;
        TextView tvNameAlt;
        TextView tvLatinNameAlt;
        ImageView ivIcon;
        ImageView ivImage;
        TextView tvFamily;
        TextView tvArea;
        TextView tvDetail;
        ImageView ivArrow;

        public CardViewHolder(View view) {
            super(view);

            frame = view.findViewById(R.id.frame_list_card_item);
            contentContainer = view.findViewById(R.id.container_list_content);

            tvMoney = (TextView) view.findViewById(R.id.tv_money);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvWallet = (TextView) view.findViewById(R.id.tv_wallet);
            tvWithdraw = (TextView) view.findViewById(R.id.tv_withdraw);
            ivChapter = (ImageView) view.findViewById(R.id.iv_chapter);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvLatinName = (TextView) view.findViewById(R.id.tv_name_l);
            tvNameAlt = (TextView) view.findViewById(R.id.tv_name_1);
            tvLatinNameAlt = (TextView) view.findViewById(R.id.tv_name_la);
            ivIcon = (ImageView) view.findViewById(R.id.iv_butterfly_s);
            ivImage = (ImageView) view.findViewById(R.id.iv_butterfly_b);
            tvFamily = (TextView) view.findViewById(R.id.tv_family);
            tvArea = (TextView) view.findViewById(R.id.tv_area);
            tvDetail = (TextView) view.findViewById(R.id.tv_detail);
            ivArrow = (ImageView) view.findViewById(R.id.iv_arraw);
        }

        @Override
        public void onItemExpand(boolean isSelected) {
            // With fewer than three cards the content always stays visible
            if (results.size() < 3) {
                isSelected = true;
            }
            // GONE rather than INVISIBLE, so a collapsed card gives up the detail area's space.
            contentContainer.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        }

        /**
         * After the parent's handling, a selection at position 0 opens the detail area and a
         * deselection at position 1 closes it; other positions leave it as it was.
         */
        @Override
        protected void onAnimationStateChange(int selectPosition, boolean selected) {
            super.onAnimationStateChange(selectPosition, selected);
            if (selectPosition == 0 && selected) {
                onItemExpand(true);
            }

            if (selectPosition == 1 && !selected) {
                onItemExpand(false);
            }
        }

        /**
         * Colors the card, fills the species fields when a bean exists for this position, wires
         * the button, and then sets the mode-specific text. The position parameter is final
         * because the click listener captures it.
         */
        public void bind(final Integer Integer, final int position) {
            // An id that does not resolve to a color makes getColor throw, and the frame falls
            // back to color_1; if the text color call is the one that throws, the button keeps its
            // previous color.
            try {
                tvWithdraw.setTextColor(ContextCompat.getColor(getContext(),Integer));
                frame.getBackground().setColorFilter(ContextCompat.getColor(getContext(),Integer), PorterDuff.Mode.SRC_IN);
            } catch (Exception e) {
                frame.getBackground().setColorFilter(ContextCompat.getColor(getContext(), R.color.color_1), PorterDuff.Mode.SRC_IN);
            }
            // Guards against the color list being longer than results; cards past the end keep
            // whatever text their view last showed.
            if (position < results.size()) {
                // load returns null when no local row has this sid, which selects the placeholder
                // branch below.
                Results result = resultsDao.load(results.get(position).getSid());
                if (result != null) {
                    tvName.setText(result.getName());
                    tvNameAlt.setText(result.getName());
                    tvLatinName.setText(result.getLatinname());
                    tvLatinNameAlt.setText(result.getLatinname());
                    tvFamily.setText(result.getFamily());
                    tvArea.setText(result.getArea());
                    // The detail is parsed as HTML, so its tags are rendered rather than shown as
                    // text.
                    tvDetail.setText(Html.fromHtml(result.getDetail()));
                    // Both image paths go through resolveUrl before loading, with the default
                    // image shown until each one loads.
                    GlideHelper.with(context).load(AppUtils.resolveUrl(result.getIcon())).placeholder(R.mipmap.default_image).into(ivIcon);
                    GlideHelper.with(context).load(AppUtils.resolveUrl(result.getImg())).placeholder(R.mipmap.default_image).into(ivImage);
                } else {
                    // Every text field gets the same fixed placeholder and both images get the
                    // default picture, so a reused card shows nothing from its previous record.
                    tvName.setText("未知");
                    tvNameAlt.setText("未知");
                    tvLatinName.setText("未知");
                    tvLatinNameAlt.setText("未知");
                    tvFamily.setText("未知");
                    tvArea.setText("未知");
                    tvDetail.setText("");
                    GlideHelper.with(context).load(R.mipmap.default_image).into(ivIcon);
                    GlideHelper.with(context).load(R.mipmap.default_image).into(ivImage);
                }
            }

            // Each bind installs a new listener that replaces the old one. It reads the status
            // from results at click time, so it sees a status changed later through setResults.
            tvWithdraw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The name comes from the view, so it is the placeholder text when no local
                    // record was found.
                    listener.onItemAction(position, tvName.getText().toString().trim(), results.get(position).getStatus(), tvWithdraw);
                }
            });

            if (mode == 0) {
                tvWithdraw.setText("去提现");
                if (position < results.size()) {
                    tvMoney.setText("￥" + AppUtils.divideScaled(results.get(position).getPrice(), 100.00, 2));
                    // The active time is parsed with the pattern yyyy-MM-dd HH:mm:ss and
                    // reformatted without the seconds.
                    String dateStr = DateUtils.formatTimestamp(DateUtils.parseTimeMillis(results.get(position).getActivetime(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm");
                    tvTime.setText("于" + dateStr + "放飞");
                }
            } else if (mode == 1) {
                // Mode 1 hides the price, wallet label and chapter image, which only mode 0 fills.
                tvMoney.setVisibility(View.INVISIBLE);
                tvWallet.setVisibility(View.INVISIBLE);
                ivChapter.setVisibility(View.INVISIBLE);

                // Statuses 2 and 3 get distinct button texts, and any other status removes the
                // button from the layout. Unlike the blocks around it, this lookup has no size
                // check, so in mode 1 results must cover this position.
                if (results.get(position).getStatus() == 2) {
                    tvWithdraw.setText("去放飞");
                } else if (results.get(position).getStatus() == 3) {
                    tvWithdraw.setText("待放飞");
                } else {
                    tvWithdraw.setText("");
                    tvWithdraw.setVisibility(View.GONE);
                }

                if (position < results.size()) {
                    String dateStr = DateUtils.formatTimestamp(DateUtils.parseTimeMillis(results.get(position).getAdulttime(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm");
                    tvTime.setText("于" + dateStr + "破茧成蝶");
                }

            } else {
                tvMoney.setVisibility(View.INVISIBLE);
                tvWallet.setVisibility(View.INVISIBLE);
                ivChapter.setVisibility(View.INVISIBLE);
                tvWithdraw.setText("去培养");

                // The expiry adds 2 * 24 * 3600 * 1000 = 172,800,000 ms to the parsed adult time;
                // that product is computed in int and stays below Integer.MAX_VALUE.
                if (position < results.size()) {
                    // Expires two days after the adult time
                    String dateStr = DateUtils.formatTimestamp(DateUtils.parseTimeMillis(results.get(position).getAdulttime(), "yyyy-MM-dd HH:mm:ss") + 2 * 24 * 3600 * 1000, "yyyy-MM-dd HH:mm");
                    tvTime.setText("于" + dateStr + "失效");
                }
            }

        }
    }

    /**
     * Context passed to Glide for the image loads in bind.
     */
    private Context context;
    /**
     * Receives the button clicks from every card.
     */
    private ActionListener listener;

    /**
     * Callback for a card's button: it receives the card position, the displayed name, the bean's
     * status and the button itself, so the caller can change its text.
     */
    public interface ActionListener {
        void onItemAction(int position, String name, int status, TextView tvWithdraw);
    }
}
