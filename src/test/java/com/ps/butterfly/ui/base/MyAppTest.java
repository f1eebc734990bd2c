/*
 * Signs a login request with MyApp.signParams and sends it to the test server, which accepts the
 * signed fields and refuses them once one is changed.
 */
package com.ps.butterfly.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ps.butterfly.JobTest;
import com.ps.butterfly.network.TaobaoApi;
import com.ps.butterfly.widgets.util.DateUtils;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class MyAppTest extends JobTest {

    /** signParams drops nulls and stamps the server's time; the server takes its sign, and refuses it once a field changed. */
    @Test
    public void signParamsDropsNullsAndAddsServerTimestampAndASignTheServerTakes() {
        // Three days in milliseconds, 259,200,000. That is large enough that a timestamp ignoring
        // the offset would fall far outside the one-minute window below.
        long offset = 3L * 24 * 3600 * 1000;
        AppPrefs.getInstance().setTimeOffset(offset);
        Map<String, Object> params = new HashMap<>();
        params.put("method", 1);
        params.put("tel", "13800000001");
        params.put("password", "123456");
        params.put("device_token", null);

        Map<String, Object> signed = MyApp.signParams(params);

        assertFalse(signed.containsKey("device_token"));
        String timestamp = (String) signed.get("timestamp");
        long sent = DateUtils.parseTimeMillis(timestamp, "yyyy-MM-dd HH:mm:ss");
        // The timestamp keeps whole seconds only, and time passes between signing and this check,
        // so a 60 s tolerance is allowed.
        assertTrue(Math.abs(System.currentTimeMillis() + offset - sent) < 60 * 1000);
        assertEquals("13800000001", TaobaoApi.getApiService().login(signed).blockingFirst().getResults().getTel());
        // Changing tel after signing, without signing again, must be refused with code 400.
        signed.put("tel", "13800000002");
        assertEquals(400, TaobaoApi.getApiService().login(signed).blockingFirst().code);
    }
}
