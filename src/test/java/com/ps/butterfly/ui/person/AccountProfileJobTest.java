/*
 * Changes the logged-in user's avatar and nickname from the mine tab and checks that the app's
 * stored user and the server's record agree. The avatar goes through the picker: the picker's own
 * started activity is answered with a picture file, and the picker's result is then routed back to
 * the user info screen. The nickname is saved only after the avatar, once the button is enabled by
 * typing.
 */
package com.ps.butterfly.ui.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.ps.butterfly.R;
import com.ps.butterfly.ui.base.AppPrefs;
import com.ps.butterfly.ui.main.MainActivity;
import com.yuyh.library.imgsel.ui.ISListActivity;

import org.junit.Test;

public class AccountProfileJobTest extends AccountJobTest {

    /** A new avatar from the picker is uploaded and kept; then a new nickname. */
    @Test
    public void changeTheAvatarAndTheNickname() throws Exception {
        login("13800000001", "123456");
        MainActivity main = mineTab();
        click(main, R.id.iv_head);
        UserInfoActivity info = next(main, UserInfoActivity.class);
        click(info, R.id.fl_head);
        // Peeking keeps the request queued for next() and keeps the exact intent to route the
        // result back.
        Intent toPicker = shadowOf(info).peekNextStartedActivityForResult().intent;
        ISListActivity picker = next(info, ISListActivity.class);
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture("head.png"))));
        shadowOf(info).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The record is fetched once and read again after the save, so the name check relies on
        // the server updating this same object in place.
        JSONObject user = user("13800000001");
        // The stored avatar becomes a server path starting with "upload/" only after the upload
        // succeeds.
        idleUntil(() -> AppPrefs.getInstance().getUserInfo().getResults().getHeadportrait().startsWith("upload/"));
        assertEquals(user.getString("headportrait"), AppPrefs.getInstance().getUserInfo().getResults().getHeadportrait());
        // The save button stays disabled until a new name is typed.
        assertFalse(info.findViewById(R.id.tv_sure).isEnabled());
        type(info, R.id.et_name, "大蝶");
        click(info, R.id.tv_sure);
        idleUntil(info::isFinishing);
        assertEquals("大蝶", user.getString("username"));
        assertEquals("大蝶", AppPrefs.getInstance().getUserInfo().getResults().getUsername());
    }
}
