/*
 * Checks that an object saved under a key through CacheManager can be read back through a later
 * get call, with its nested fields intact, and that loading a key never saved gives null.
 */
package com.ps.butterfly.widgets.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ps.butterfly.network.model.ButterflyUpdate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {

    @Test
    public void savedEntityIsLoadedBackByANewInstance() {
        ButterflyUpdate update = new ButterflyUpdate();
        ButterflyUpdate.ResultsBean results = new ButterflyUpdate.ResultsBean();
        results.setUpdatetime("2026-01-02 03:04:05");
        update.setResults(results);
        // Saved under the class name as the key.
        CacheManager.get(RuntimeEnvironment.getApplication()).save("ButterflyUpdate", update);

        // Read back through a second get call, not through the reference used to save.
        CacheManager loader = CacheManager.get(RuntimeEnvironment.getApplication());
        // load returns Object, so the caller casts to the type it saved.
        ButterflyUpdate loaded = (ButterflyUpdate) loader.load("ButterflyUpdate");
        assertEquals("2026-01-02 03:04:05", loaded.getResults().getUpdatetime());
        assertNull(loader.load("MyButterflyInit"));
    }
}
