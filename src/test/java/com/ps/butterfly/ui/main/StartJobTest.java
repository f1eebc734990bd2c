/*
 * Drives the splash screen by launching it with the app's own launcher intent, and checks where it
 * leads. On a first launch the guide's last page leads to the edition choice; once the
 * first-launch flag is cleared, the splash goes straight to the main screen. The third test first
 * lets the splash fetch and cache the init data. It then opens the edition screen directly to
 * check that choosing the man's edition reverses the cached navigation list and stores the choice.
 */
package com.ps.butterfly.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

import com.ps.butterfly.JobTest;
import com.ps.butterfly.R;
import com.ps.butterfly.network.model.InitAppEntity;
import com.ps.butterfly.ui.base.AppPrefs;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartJobTest extends JobTest {

    /**
     * Asks the package manager for this package's launch intent, so the splash starts the way the
     * launcher would start it.
     */
    private SplashActivity launchFromLauncher() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return launch(SplashActivity.class, launcher);
    }

    /** The guide's last page starts the app, then the choice of edition. */
    @Test
    public void firstLaunchShowsTheGuideThenTheChoiceOfEdition() {
        SplashActivity splash = launchFromLauncher();
        ViewPager pages = splash.findViewById(R.id.viewPager);
        // Index 2 is the third and last guide page, and the indicator's third radio button must
        // follow the pager.
        pages.setCurrentItem(2);
        assertTrue(((RadioButton) splash.findViewById(R.id.rb_select_3)).isChecked());
        // The start button is looked up inside the pager's child at index 2, the page just made
        // current.
        pages.getChildAt(2).findViewById(R.id.tv_start).performClick();
        // The next screen may start only after queued work runs, so the looper is run until an
        // Intent is waiting.
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(SelectSexActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /** A second launch skips the guide and the choice. */
    @Test
    public void laterLaunchGoesToTheMainScreen() {
        // Clearing the flag before launch is what makes the splash skip both the guide and the
        // edition choice.
        AppPrefs.getInstance().setFirstLaunch(false);
        SplashActivity splash = launchFromLauncher();
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // A non-null banner shows that the splash fetched the init data and saved it in the prefs.
        assertTrue(AppPrefs.getInstance().getInitApp().getResults().getBarnner() != null);
    }

    /** The man's edition reverses the cached navigation; the choice is kept and the main screen opens. */
    @Test
    public void choosingTheMansEditionReordersTheNavigation() {
        AppPrefs.getInstance().setFirstLaunch(false);
        launch(SplashActivity.class);
        // Waits until the splash has cached the init data, because the edition screen reorders
        // that cached list.
        idleUntil(() -> AppPrefs.getInstance().getInitApp().getResults() != null);
        String first = AppPrefs.getInstance().getInitApp().getResults().getNavbar().getList().get(0).getTitle();
        SelectSexActivity select = launch(SelectSexActivity.class);
        select.findViewById(R.id.tv_man).performClick();
        idleUntil(() -> true);
        select.findViewById(R.id.tv_sure).performClick();
        List<InitAppEntity.ResultsBean.NavbarBean.ListBeanXXXXXXX> nav = AppPrefs.getInstance().getInitApp().getResults().getNavbar().getList();
        // Reversing moves the former first entry to the end: with entries A, B, C the list becomes
        // C, B, A, so A is last.
        assertEquals(first, nav.get(nav.size() - 1).getTitle());
        assertTrue(AppPrefs.getInstance().isMan());
        assertEquals(MainActivity.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());
    }
}
