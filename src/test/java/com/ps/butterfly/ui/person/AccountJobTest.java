package com.ps.butterfly.ui.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ps.butterfly.JobTest;
import com.ps.butterfly.R;
import com.ps.butterfly.ui.main.MainActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** The account jobs' way in: the app from its launcher to the mine tab, and a user's taps and typing. */
public abstract class AccountJobTest extends JobTest {

    /** A later launch from the launcher to the main screen, then the mine tab. */
    protected MainActivity mineTab() {
        MainActivity main = startApp();
        click(main, R.id.rb_mine);
        return main;
    }

    /** A user's tap (on an enabled view); the looper then runs what it posted (ButterKnife takes one tap at a time). */
    protected static void click(View view) {
        assertTrue("disabled: " + view, view.isEnabled());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity screen, int id) {
        click(screen.findViewById(id));
    }

    /** Answers 确定 to the ConfirmDialog just shown, after checking its question. */
    protected static void confirm(String question) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(question, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Makes the WeChat app (its package) known on this device, as the share stand-in checks. */
    protected static void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = SHARE_MEDIA.WEIXIN.getAppPackage();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /** A picture on this device, as the system picker hands it to the picker stand-ins. */
    protected static File picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** The server's record of the user with this phone number. */
    protected JSONObject user(String tel) {
        return (JSONObject) server.db.getJSONArray("users").stream()
                .filter(u -> tel.equals(((JSONObject) u).getString("tel"))).findFirst().orElse(null);
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Digits on LoginCodeActivity's keypad: 1-9 at positions 0-8, 0 at 10. */
    protected static void typeCode(LoginCodeActivity screen, String code) {
        RecyclerView keys = screen.findViewById(R.id.rv_keyboard);
        for (char c : code.toCharArray()) {
            click(keys.findViewHolderForAdapterPosition(c == '0' ? 10 : c - '1').itemView);
        }
    }
}
