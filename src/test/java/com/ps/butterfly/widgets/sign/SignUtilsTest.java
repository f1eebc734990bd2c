/*
 * Pins the request-signing helpers to fixed digests. Parameters are signed in sorted key order
 * regardless of map order, and values may be strings or numbers. Entries with empty values and any
 * old sign entry are left out and also removed from the caller's map. The two-argument form adds a
 * timestamp entry, and TypeUtils separates plain values from maps.
 */
package com.ps.butterfly.widgets.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class SignUtilsTest {

    @Test
    public void digestIsLowercaseHexMd5() throws Exception {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", DigestUtils.digest("abc"));
    }

    @Test
    public void signsSortedKeysWrappedInButterfly() {
        // A HashMap gives no key order, so the fixed digest holds only if sign sorts the keys
        // itself.
        Map<String, Object> params = new HashMap<>();
        params.put("b", "x");
        params.put("a", 1);
        // "butterfly" + "a1bx" + "butterfly"
        assertEquals("0259d3e477fa7c1a225c34c76a9d650b", SignUtils.sign(params));
    }

    @Test
    public void takesTimestampInAndSkipsEmptyValuesAndSignKey() {
        Map<String, Object> params = new HashMap<>();
        params.put("b", "x");
        params.put("a", 1);
        params.put("Z", 9L);          // upper case sorts first (String.compareTo)
        params.put("empty", "");
        params.put("sign", "old");
        // "butterfly" + "Z9" + "a1" + "bx" + "timestamp2026-01-02 03:04:05" + "butterfly"
        assertEquals("d13d288dd0cb04ef11730684994c241e", SignUtils.sign(params, "2026-01-02 03:04:05"));
    }

    @Test
    public void removesEmptyAndSignKeysFromTheCallersMap() {
        Map<String, Object> params = new HashMap<>();
        params.put("a", 1);
        params.put("empty", "");
        params.put("sign", "old");
        // The result is ignored; the test checks only what sign does to the map passed in.
        SignUtils.sign(params);
        assertFalse(params.containsKey("empty"));
        assertFalse(params.containsKey("sign"));
        assertTrue(params.containsKey("a"));
    }

    @Test
    public void simpleAndComplexTypes() {
        // Strings and Longs count as simple values, and maps count as complex.
        assertFalse(TypeUtils.isComplexType("s"));
        assertFalse(TypeUtils.isComplexType(3L));
        assertTrue(TypeUtils.isComplexType(new HashMap<String, Object>()));
    }
}
