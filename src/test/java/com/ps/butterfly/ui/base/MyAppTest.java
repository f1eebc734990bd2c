package com.ps.butterfly.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ps.butterfly.widgets.sign.SignUtils;
import com.ps.butterfly.widgets.util.DateUtils;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyAppTest {

    @Test
    public void signParamsDropsNullsAndAddsServerTimestampAndVerifiableSign() {
        long offset = 3L * 24 * 3600 * 1000;
        AppPrefs.getInstance().setTimeOffset(offset);
        Map<String, Object> params = new HashMap<>();
        params.put("uid", 7);
        params.put("token", "t k");
        params.put("device_token", null);

        Map<String, Object> signed = MyApp.signParams(params);

        assertFalse(signed.containsKey("device_token"));
        String timestamp = (String) signed.get("timestamp");
        long sent = DateUtils.parseTimeMillis(timestamp, "yyyy-MM-dd HH:mm:ss");
        assertTrue(Math.abs(System.currentTimeMillis() + offset - sent) < 60 * 1000);
        // The server's check: sign the received fields without "sign" and compare.
        Map<String, Object> received = new HashMap<>(signed);
        received.remove("sign");
        assertEquals(SignUtils.sign(received), signed.get("sign"));
    }
}
