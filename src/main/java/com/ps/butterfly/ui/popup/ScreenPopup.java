/*
 * A full-screen filter popup that edits a shared ScreenEntity with store-type and price-range
 * choices and hands it back through OnConfirmListener, which must be set with setListener first.
 * The constructor builds the price, store and discount tags and preselects the first tag of each
 * group. A price tag only fills the min and max fields, and confirm reads those fields. On
 * confirm, the selected store tag sets user_type and is_flagship, blank price fields become 0, and
 * a reversed range is swapped. Showing the popup restores the fields and the matching price tag
 * from the entity's current values.
 */
package com.ps.butterfly.ui.popup;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ps.butterfly.R;
import com.ps.butterfly.network.model.ScreenEntity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ScreenPopup extends PopupWindow {

	private View overlayView;
	private TagFlowLayout priceLayout;
	private TagFlowLayout storeLayout;
	private TagFlowLayout discountLayout;
	private TextView sureView;
	private TextView resetView;
	private OnConfirmListener listener;
	private Context context;
	private EditText minPriceEdit;
	private EditText maxPriceEdit;
	/**
	 * Confirm changes this same instance in place and then passes it to the listener.
	 */
	ScreenEntity screenEntity;

	public void setListener(OnConfirmListener listener) {
		this.listener = listener;
	}

	/**
	 * Each price tag has the form "label,min,max": part 0 is shown on the tag, and parts 1 and 2
	 * fill the price fields.
	 */
	private TagAdapter<String> priceAdapter;
	private List<String> priceTags;
	private TagAdapter<String> storeAdapter;
	private List<String> storeTags;
	private TagAdapter<String> discountAdapter;
	private List<String> discountTags;

	public ScreenPopup(Context context, ScreenEntity screenEntity) {
		super(context);
		this.context = context;
		this.screenEntity = screenEntity;
		View view = LayoutInflater.from(context).inflate(
				R.layout.category_screen_pop, null);
		discountLayout = view.findViewById(R.id.tf_discounts);
		storeLayout = view.findViewById(R.id.tf_store);
		priceLayout = view.findViewById(R.id.tf_price);
		minPriceEdit = view.findViewById(R.id.et_min);
		maxPriceEdit = view.findViewById(R.id.et_max);
		overlayView = view.findViewById(R.id.view);
		sureView = view.findViewById(R.id.tv_sure);
		resetView = view.findViewById(R.id.tv_reset);

		overlayView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ScreenPopup.this.dismiss();
			}
		});

		sureView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each selected store index sets both fields: 0 clears both, 1 sets user_type to
				// 0, 2 sets user_type to 1, and 3 clears user_type and sets is_flagship to 1. With
				// nothing selected, both fields keep their earlier values.
				Set<Integer> selectedItems = storeLayout.getSelectedList();
				for (Integer selectedItem : selectedItems) {
					switch (selectedItem) {
						case 0:
							ScreenPopup.this.screenEntity.setUser_type(null);
							ScreenPopup.this.screenEntity.setIs_flagship(null);
							break;
						case 1:
							ScreenPopup.this.screenEntity.setUser_type(0);
							ScreenPopup.this.screenEntity.setIs_flagship(null);
							break;
						case 2:
							ScreenPopup.this.screenEntity.setUser_type(1);
							ScreenPopup.this.screenEntity.setIs_flagship(null);
							break;
						case 3:
							ScreenPopup.this.screenEntity.setUser_type(null);
							ScreenPopup.this.screenEntity.setIs_flagship(1);
							break;
					}
				}
				// A blank field becomes 0, so with both fields empty the range is 0 to 0, which
				// showAsDropDown treats as no price filter.
				if (!TextUtils.isEmpty(minPriceEdit.getText().toString()
						.trim())) {
					screenEntity.setMinprice(Integer.valueOf(minPriceEdit
							.getText().toString().trim()));
				} else {
					screenEntity.setMinprice(0);
				}
				if (!TextUtils.isEmpty(maxPriceEdit.getText().toString()
						.trim())) {
					screenEntity.setMaxprice(Integer.valueOf(maxPriceEdit
							.getText().toString().trim()));
				} else {
					screenEntity.setMaxprice(0);
				}
				// A reversed range is swapped: entering min 50 and max 20 stores min 20 and max
				// 50.
				if (screenEntity.getMaxprice() < screenEntity.getMinprice()) {
					int temp = screenEntity.getMinprice();
					screenEntity.setMinprice(screenEntity.getMaxprice());
					screenEntity.setMaxprice(temp);
				}
				// The popup closes after the listener returns.
				listener.onConfirm(screenEntity);
				dismiss();
			}
		});

		resetView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reset only reselects the first tag of each group and clears the fields; the
				// entity does not change until confirm.
				priceAdapter.setSelectedList(new int[] { 0 });
				storeAdapter.setSelectedList(new int[] { 0 });
				discountAdapter.setSelectedList(new int[] { 0 });
				minPriceEdit.setText("");
				maxPriceEdit.setText("");
			}
		});

		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(context.getResources()
				.getColor(R.color.transparent)));
		setContentView(view);

		// The price tags are built here, and showAsDropDown relies on priceTags and priceAdapter
		// being set.
		initDiscountTags();
		initStoreTags();
		initPriceTags();

	}

	private void initPriceTags() {
		priceTags = new ArrayList<>();
		priceTags.add("全部,0,0");
		priceTags.add("小于10元,0,10");
		priceTags.add("10-20元,10,20");
		priceTags.add("20-50元,20,50");
		priceTags.add("50-200元,50,200");
		priceTags.add("200-1000元,200,1000");

		priceAdapter = new TagAdapter<String>(priceTags) {

			@Override
			public View getView(FlowLayout parent, int position, String s) {
				TextView tv = (TextView) LayoutInflater.from(context).inflate(
						R.layout.item_category_screen, priceLayout, false);
				tv.setText(s.split(",")[0]);
				return tv;
			}
		};

		priceLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
			@Override
			public boolean onTagClick(View view, int position, FlowLayout parent) {
				// Tag 0 clears both fields; any other tag copies its own min and max, so tag 3
				// gives 20 and 50.
				if (position == 0) {
					minPriceEdit.setText("");
					maxPriceEdit.setText("");
				} else {
					minPriceEdit.setText(priceTags.get(position).split(",")[1]);
					maxPriceEdit.setText(priceTags.get(position).split(",")[2]);
				}
				return false;
			}
		});
		priceAdapter.setSelectedList(new int[] { 0 });
		priceLayout.setAdapter(priceAdapter);
	}

	private void initStoreTags() {
		storeTags = new ArrayList<>();
		storeTags.add("全部");
		storeTags.add("淘宝");
		storeTags.add("天猫");
		storeTags.add("天猫旗舰店");

		storeAdapter = new TagAdapter<String>(storeTags) {

			@Override
			public View getView(FlowLayout parent, int position, String s) {
				TextView tv = (TextView) LayoutInflater.from(context).inflate(
						R.layout.item_category_screen, storeLayout, false);
				tv.setText(s);
				return tv;
			}
		};
		storeAdapter.setSelectedList(new int[] { 0 });
		storeLayout.setAdapter(storeAdapter);
	}

	private void initDiscountTags() {
		discountTags = new ArrayList<>();
		discountTags.add("全部");
		discountTags.add("有券商品");
		discountAdapter = new TagAdapter<String>(discountTags) {

			@Override
			public View getView(FlowLayout parent, int position, String s) {
				TextView tv = (TextView) LayoutInflater.from(context).inflate(
						R.layout.item_category_screen, discountLayout, false);
				tv.setText(s);
				return tv;
			}
		};
		discountAdapter.setSelectedList(new int[] { 0 });
		discountLayout.setAdapter(discountAdapter);
	}

	@Override
	public void showAsDropDown(View anchor) {
		// The same API 24 height rule as the category popup: screen height minus the anchor's
		// bottom edge.
		if (Build.VERSION.SDK_INT >= 24) {
			Rect rect = new Rect();
			anchor.getGlobalVisibleRect(rect);
			int h = anchor.getResources().getDisplayMetrics().heightPixels
					- rect.bottom;
			setHeight(h);
		}
		priceAdapter.notifyDataChanged();
		// Both prices null, or both 0, mean no price filter: the first tag is selected and the
		// fields are emptied. Otherwise each field shows its value, or stays empty when that value
		// is null.
		if ((screenEntity.getMinprice() == null && screenEntity.getMaxprice() == null)
				|| (screenEntity.getMinprice() != null
				&& screenEntity.getMinprice() == 0
				&& screenEntity.getMaxprice() != null
				&& screenEntity.getMaxprice() == 0)) {
			priceAdapter.setSelectedList(new int[] { 0 });
			minPriceEdit.setText("");
			maxPriceEdit.setText("");
		} else {
			minPriceEdit
					.setText(screenEntity.getMinprice() == null ? ""
							: "" + screenEntity.getMinprice());
			maxPriceEdit
					.setText(screenEntity.getMaxprice() == null ? ""
							: "" + screenEntity.getMaxprice());
		}
		// Selects the first tag whose min and max strings equal the entity's values: min 20 and
		// max 50 select tag 3, and 0 and 0 select tag 0. A null price becomes the string "null",
		// so no tag matches and the earlier selection stays.
		for (int i = 0; i < priceTags.size(); i++) {
			if (String.valueOf(screenEntity.getMinprice()).equals(priceTags.get(i).split(",")[1])
					&& String.valueOf(screenEntity.getMaxprice()).equals(priceTags.get(i).split(",")[2])) {
				priceAdapter.setSelectedList(new int[] { i });
				break;
			}
		}
		super.showAsDropDown(anchor);
	}

	public interface OnConfirmListener {
		void onConfirm(ScreenEntity screenEntity);
	}
}
