/*
 * Checks that tapping a home banner opens its H5 page. The banner's ViewPager is moved to item 2
 * and that page is clicked. The web screen must then show the banner title, have loaded its page
 * from the test server's port, and finish when its right title-bar text is tapped.
 */
package com.ps.butterfly.widgets.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ps.butterfly.BrowseTestBase;
import com.ps.butterfly.R;
import com.ps.butterfly.ui.main.MainActivity;

import org.junit.Test;

public class BrowseWebJobTest extends BrowseTestBase {

    /** A home banner of type 3 opens its H5 page under its title; 关闭 closes it. */
    @Test
    public void homeBannerOpensItsPage() {
        MainActivity main = startApp();
        // The banner view's first child is the ViewPager that holds the pages.
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        banner.setCurrentItem(2);
        idleUntil(() -> true);
        page(banner, 2).performClick();
        WebViewActivity web = next(main, WebViewActivity.class);
        assertTrue(texts(web.getWindow().getDecorView()).contains("新人专享"));
        // The WebView shadow records the last URL passed to it, so no real page load is needed.
        String url = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals("http://localhost:" + server.getPort() + "/static/page/newcomer.html", url);
        web.findViewById(R.id.titleBar_text_right).performClick();
        assertTrue(web.isFinishing());
    }
}
