package com.ps.butterfly.widgets.util;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Prices in fen shown as yuan: whole yuan alone, a trailing zero of the fen dropped, a leading zero kept. */
@RunWith(RobolectricTestRunner.class)
public class GoodsPriceTest {

    @Test
    public void fenAsYuanText() {
        assertEquals("12", AppUtils.formatPriceCents(1200));
        assertEquals("12.5", AppUtils.formatPriceCents(1250));
        assertEquals("12.34", AppUtils.formatPriceCents(1234));
        assertEquals("12.05", AppUtils.formatPriceCents(1205));
    }

    @Test
    public void fenAsYuanSpanAfterItsLabel() {
        TextView text = new TextView(RuntimeEnvironment.getApplication());
        AppUtils.setPriceSpan(text, "￥", 1205, 20);
        assertEquals("￥12.05", text.getText().toString());
        AppUtils.setPriceSpan(text, "￥", 990, 20);
        assertEquals("￥9.9", text.getText().toString());
    }
}
