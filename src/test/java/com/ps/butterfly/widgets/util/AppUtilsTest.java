package com.ps.butterfly.widgets.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AppUtilsTest {

    @Test
    public void fenToYuanRoundsHalfUpToTheScale() {
        assertEquals(123.45, AppUtils.divideScaled(12345, 100d, 2), 0);
        // 1.005 is stored as 1.00499..., the decimal division still rounds it up
        assertEquals(1.01, AppUtils.divideScaled(1005, 1000d, 2), 0);
    }
}
