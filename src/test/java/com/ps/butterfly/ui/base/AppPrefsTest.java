/*
 * Checks AppPrefs defaults on a fresh install, and that storing or clearing a user decides the
 * logged-in state.
 */
package com.ps.butterfly.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ps.butterfly.network.model.UserInfoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppPrefsTest {
    /**
     * Singleton instance, so a value written through it is what the later reads in the same test
     * see.
     */
    private final AppPrefs prefs = AppPrefs.getInstance();

    @Test
    public void defaultsOfAFreshInstall() {
        assertNotNull(prefs.getInitApp());
        assertTrue(prefs.getSearchHistory().isEmpty());
        assertTrue(prefs.getSearchArtHistory().isEmpty());
        assertFalse(prefs.isLoggedIn());
        assertEquals("http://localhost:8090/", prefs.getBaseUrl());
        assertTrue(prefs.isFirstLaunch());
        prefs.setFirstLaunch(false);
        assertFalse(prefs.isFirstLaunch());
    }

    @Test
    public void storedUserRoundTripsAndNullLogsOut() {
        UserInfoEntity user = new UserInfoEntity();
        UserInfoEntity.ResultsBean results = new UserInfoEntity.ResultsBean();
        results.setUid(42);
        results.setSession_code("s-1");
        user.setResults(results);
        // Only uid and session code are filled; that is enough for isLoggedIn to turn true.
        prefs.saveUserInfo(user);

        assertTrue(prefs.isLoggedIn());
        assertEquals(42, prefs.getUserInfo().getResults().getUid());
        assertEquals("s-1", prefs.getUserInfo().getResults().getSession_code());

        // Saving null clears the stored user, and with it the logged-in state.
        prefs.saveUserInfo(null);
        assertNull(prefs.getUserInfo());
        assertFalse(prefs.isLoggedIn());
    }
}
