/*
 * Tests LoadingFooterHelper on a RecyclerView wrapped in HeaderAndFooterRecyclerViewAdapter, built
 * by listOf with a set number of blank rows. With 16 rows and 16 passed to setState, a footer
 * appears whose state follows each later setState. A NetWorkError footer runs the listener given
 * with it when clicked. With only 5 rows the state stays Normal, even after both setState forms.
 */
package com.ps.butterfly.widgets.control.weight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.ps.butterfly.widgets.control.weight.LoadingFooter.LoadingState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadingFooterHelperTest {

    /**
     * Built and set up once per test instance; it only supplies a context for the views and
     * footer.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Every row is an empty View and binding does nothing, so only the row count matters.
     */
    private RecyclerView listOf(final int rows) {
        RecyclerView list = new RecyclerView(activity);
        list.setAdapter(new HeaderAndFooterRecyclerViewAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new View(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return rows;
            }
        }));
        return list;
    }

    @Test
    public void fullPageGetsFooterThatFollowsStatesAndRetries() {
        RecyclerView list = listOf(16);
        // Before any setState the list reports Normal.
        assertEquals(LoadingState.Normal, LoadingFooterHelper.getState(list));
        LoadingFooterHelper.setState(activity, list, 16, LoadingState.Loading, null);
        assertEquals(LoadingState.Loading, LoadingFooterHelper.getState(list));
        // The two-argument form changes the state of the footer already added and takes no
        // activity or listener.
        LoadingFooterHelper.setState(list, LoadingState.TheEnd);
        assertEquals(LoadingState.TheEnd, LoadingFooterHelper.getState(list));

        // A one-element array lets the anonymous listener record the click from inside the inner
        // class.
        final boolean[] retried = {false};
        LoadingFooterHelper.setState(activity, list, 16, LoadingState.NetWorkError, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retried[0] = true;
            }
        });
        ((HeaderAndFooterRecyclerViewAdapter) list.getAdapter()).getFooterView().performClick();
        assertTrue(retried[0]);
    }

    @Test
    public void shortPageGetsNoFooter() {
        RecyclerView list = listOf(5);
        // 5 rows against 16 gets no footer, so neither this call nor the next changes the reported
        // state.
        LoadingFooterHelper.setState(activity, list, 16, LoadingState.TheEnd, null);
        LoadingFooterHelper.setState(list, LoadingState.Loading);
        assertEquals(LoadingState.Normal, LoadingFooterHelper.getState(list));
    }
}
