package com.ps.butterfly.ui.find;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.ps.butterfly.JobTest;
import com.ps.butterfly.R;
import com.ps.butterfly.ui.main.MainActivity;
import com.ps.butterfly.ui.main.fragment.FindFragment;
import com.ps.butterfly.widgets.control.FragmentAdapter;

/** The find tab's jobs start from the launcher: the start screen, the main screen, then the 发现 tab. */
public abstract class FindJobTest extends JobTest {

    protected MainActivity main;

    /** The 发现 tab's pager ("好物", "我的"), once the feed shows its articles. */
    protected ViewPager openFindTab() {
        main = startApp();
        main.findViewById(R.id.rb_find).performClick();
        idleUntil(() -> findTab() != null && texts(findTab()).contains("阅读"));
        return findTab().findViewById(R.id.viewPager);
    }

    /** The 发现 tab's view. */
    protected View findTab() {
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof FindFragment) {
                return tab.getView();
            }
        }
        return null;
    }

    /** The list of a page of the pager. */
    protected static RecyclerView list(ViewPager pager, int page) {
        return ((FragmentAdapter) pager.getAdapter()).getItem(page).getView().findViewById(R.id.recycleview);
    }

    /** The rows the list's own adapter holds (without a header or footer wrapped around it). */
    protected static int rows(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        return adapter instanceof HeaderAndFooterRecyclerViewAdapter
                ? ((HeaderAndFooterRecyclerViewAdapter) adapter).getInnerAdapter().getItemCount() : adapter.getItemCount();
    }

    /** The row at an adapter position, scrolled into view. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Scrolls down as a user does until the list's last row shows, which asks for the next page. */
    protected static void scrollToEnd(RecyclerView list) {
        for (int i = 0; i < 20; i++) {
            list.scrollBy(0, 2000);
            idleUntil(() -> true);
        }
    }

    /** A user's next tap: the screen settles first (ButterKnife takes one tap a frame). */
    protected static void tap(View view) {
        idleUntil(() -> true);
        view.performClick();
    }

    /** The class of the screen the activity started next (the screen itself is not started). */
    protected static String nextScreen(Activity from) {
        idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** A row of a table of the find area on the server. */
    protected JSONObject stored(String table, String id) {
        for (Object o : server.db.getJSONObject("find").getJSONArray(table)) {
            if (id.equals(((JSONObject) o).getString("id"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }
}
