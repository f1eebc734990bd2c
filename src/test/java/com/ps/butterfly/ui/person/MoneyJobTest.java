package com.ps.butterfly.ui.person;

import com.alibaba.fastjson.JSONObject;
import com.ps.butterfly.JobTest;
import com.ps.butterfly.R;
import com.ps.butterfly.ui.main.MainActivity;

/** The money jobs' way in: the Mine tab after a later launch; a user's record on the server. */
public abstract class MoneyJobTest extends JobTest {

    /** The main screen showing the Mine tab. */
    protected MainActivity mineTab() {
        MainActivity main = startApp();
        main.findViewById(R.id.rb_mine).performClick();
        idleUntil(() -> main.findViewById(R.id.ll_wallet) != null);
        return main;
    }

    /** A seeded user's record as the server keeps it (uid 1..3). */
    protected JSONObject user(int uid) {
        return server.db.getJSONArray("users").getJSONObject(uid - 1);
    }
}
