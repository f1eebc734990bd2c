/*
 * Checks how BaseObserver routes replies and failures to its callbacks and stops a pull-to-refresh
 * spinner. It feeds the observer synchronous Observables and records each callback in a list, so
 * the test can compare the exact order of calls.
 */
package com.ps.butterfly.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.widget.SwipeRefreshLayout;

import com.ps.butterfly.network.model.BaseEntity;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseObserverTest {
    /**
     * Callback log filled by the anonymous observer. JUnit makes a new test instance per test, so
     * each test starts with it empty and can compare its exact toString.
     */
    private final List<String> calls = new ArrayList<>();

    private SwipeRefreshLayout refreshing() {
        SwipeRefreshLayout refresh = new SwipeRefreshLayout(RuntimeEnvironment.getApplication());
        // Sets the spinner running so the assertions can show that the observer turned it off.
        refresh.setRefreshing(true);
        return refresh;
    }

    private BaseObserver<BaseEntity> observer(SwipeRefreshLayout refresh) {
        return new BaseObserver<BaseEntity>(refresh) {
            @Override
            public void onSuccess(BaseEntity entity) {
                calls.add("success " + entity.code);
            }

            @Override
            public void showError(BaseEntity entity) {
                calls.add("error " + entity.code);
            }
        };
    }

    private static BaseEntity reply(int code, int state) {
        BaseEntity entity = new BaseEntity();
        entity.code = code;
        entity.state = state;
        return entity;
    }

    @Test
    public void okRepliesGoToOnSuccessOthersToShowErrorAndTheRefreshEnds() {
        SwipeRefreshLayout refresh = refreshing();
        // Observable.just emits synchronously, so all three replies are handled before the
        // assertion. The expected log shows code 0 with state 1 counted as success, and code 212
        // with state 0 sent to showError.
        Observable.just(reply(200, 0), reply(0, 1), reply(212, 0)).subscribe(observer(refresh));
        assertEquals("[success 200, success 0, error 212]", calls.toString());
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void aFailedRequestEndsTheRefresh() {
        SwipeRefreshLayout refresh = refreshing();
        // The error path must stop the spinner without calling either callback.
        Observable.<BaseEntity>error(new java.io.IOException("down")).subscribe(observer(refresh));
        assertFalse(refresh.isRefreshing());
        assertEquals(0, calls.size());
    }
}
