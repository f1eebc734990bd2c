package com.ps.butterfly.ui.person;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ps.butterfly.R;

import org.junit.Test;

/** 消息中心, started as the old HomeFragment starts it (a plain Intent, logged in). */
public class AccountMsgJobTest extends AccountJobTest {

    /** The user's messages from the server, each with its title and text. */
    @Test
    public void showsTheUsersMessages() throws Exception {
        login("13800000001", "123456");
        MsgActivity msg = launch(MsgActivity.class, new Intent());
        idleUntil(() -> texts(msg.findViewById(R.id.recycleview)).contains("收藏的商品快过期了"));
        String shown = texts(msg.findViewById(R.id.recycleview));
        assertTrue(shown.contains("欢迎来到蝴蝶优惠券\n") && shown.contains("快去庄园看看，放飞它就能领现金。"));
    }

    /** A user without messages is told there are none. */
    @Test
    public void noMessagesAreSaid() throws Exception {
        login("13800000002", "654321");
        MsgActivity msg = launch(MsgActivity.class, new Intent());
        idleUntil(() -> texts(msg.getWindow().getDecorView()).contains("暂无消息"));
    }
}
