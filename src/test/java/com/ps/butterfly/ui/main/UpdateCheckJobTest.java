/*
 * Checks the app's update offer against a local test server whose version record is rewritten
 * before each start. The start helper sets the record, runs the splash from the launcher intent,
 * and opens the main screen with the Intent the splash produced. The dialog helper then finds the
 * offer among the dialogs still showing. One test follows a differing version through the download
 * service to the install screen, and another runs the check by hand from the help screen. The last
 * two check that a matching version, or an offer closed earlier the same day, shows nothing.
 */
package com.ps.butterfly.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.ps.butterfly.JobTest;
import com.ps.butterfly.R;
import com.ps.butterfly.ui.base.AppPrefs;
import com.ps.butterfly.ui.person.HelpActivity;
import com.ps.butterfly.update.DownLoadService;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.zip.ZipFile;

public class UpdateCheckJobTest extends JobTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The server's version record names this version; the app starts from its launcher (not the first time). */
    private MainActivity start(String serverVersion) {
        // The record must change before the splash runs, because the splash's fetch is what reads
        // it.
        server.db.getJSONObject("config").getJSONObject("updateTime").getJSONObject("appinfo").put("VERSION", serverVersion);
        AppPrefs.getInstance().setFirstLaunch(false);
        SplashActivity splash = launch(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return launch(MainActivity.class, shadowOf(splash).getNextStartedActivity());
    }

    /** The dialog on screen that shows this text. */
    private static Dialog dialog(String text) {
        // Dialogs once shown stay in this list, so only those still showing count. The first match
        // wins, and null means no such dialog is up.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text)) {
                return dialog;
            }
        }
        return null;
    }

    /** The main screen offers version 2; the user updates, allows storage, and the downloaded file's install opens. */
    @Test
    public void newVersionIsOfferedDownloadedAndOpenedForInstall() throws Exception {
        MainActivity main = start("2");
        Dialog dialog = dialog("立即更新");
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("2. 修复已知问题"));
        // Confirming the update asks for storage permission first, which opens the permission
        // library's screen.
        dialog.findViewById(R.id.tv_updata).performClick();
        // AndPermission's screen checks for a rationale, then asks the system, where the user allows it
        Robolectric.buildActivity(PermissionActivity.class, shadowOf(main).getNextStartedActivity()).create();
        // The app is granted the permission before the result below reports it granted, so both
        // agree.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The second permission screen receives the answer for request code 1 with storage
        // granted, and the download starts after it.
        Robolectric.buildActivity(PermissionActivity.class, shadowOf(main).getNextStartedActivity()).create().get()
                .onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
        // Drains every activity Intent queued on the application, so the next one seen is the
        // installer's.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the screens opened before
        }
        // Robolectric does not run the service by itself, so it is built from the Intent the main
        // screen started and given start id 1.
        Robolectric.buildService(DownLoadService.class, shadowOf(main).getNextStartedService()).create().startCommand(0, 1);
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file is handed out through the app's file provider under the apk path, not as a file
        // URI.
        assertEquals("content://com.ps.butterfly.fileprovider/apk/butterfly.apk", install.getData().toString());
        // The URI's last segment is looked up in the external files directory. Opening it as a zip
        // with a version.json entry shows that the downloaded archive was written there.
        try (ZipFile apk = new ZipFile(new File(app.getExternalFilesDir(null), install.getData().getLastPathSegment()))) {
            assertTrue(apk.getEntry("version.json") != null);
        }
    }

    /** Mine → 帮助 → 检查更新, confirmed, hands the file the record names to the download service. */
    @Test
    public void helpScreenChecksByHandAndDownloads() {
        MainActivity main = start("2");
        // The start-up offer is dismissed, so the manual check below is the one that brings up a
        // dialog.
        dialog("立即更新").findViewById(R.id.tv_cancel).performClick();
        main.findViewById(R.id.rb_mine).performClick();
        idleUntil(() -> main.findViewById(R.id.tv_help) != null);
        main.findViewById(R.id.tv_help).performClick();
        Intent next;
        // The mine tab can start other screens first, such as login when logged out, so Intents
        // are skipped until the help screen's.
        do {
            next = shadowOf(main).getNextStartedActivity();
        } while (!HelpActivity.class.getName().equals(next.getComponent().getClassName()));
        // Robolectric does not follow the Intent, so the help screen is launched from it directly.
        HelpActivity help = launch(HelpActivity.class, next);
        help.findViewById(R.id.tv_updata).performClick();
        idleUntil(() -> dialog("发现新版本，请立即升级！") != null);
        ((android.support.v7.app.AlertDialog) dialog("发现新版本，请立即升级！")).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> shadowOf(help).peekNextStartedService() != null);
        Intent service = shadowOf(help).getNextStartedService();
        assertEquals(DownLoadService.class.getName(), service.getComponent().getClassName());
        // The URL is the file the test server's record names, built on the port the server runs
        // on.
        assertEquals("http://localhost:" + server.getPort() + "/static/butterfly-1.apk", service.getStringExtra("url"));
    }

    /** No update is offered when the versions match, neither on the main screen nor by hand. */
    @Test
    public void sameVersionOffersNoUpdate() {
        start("1");
        // Version 1 matches the installed version, so no offer appears at start.
        assertNull(dialog("立即更新"));
        HelpActivity help = launch(HelpActivity.class);
        help.findViewById(R.id.tv_updata).performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已是最新版本！", ShadowToast.getTextOfLatestToast());
        // A matching version only shows the toast and starts no download.
        assertNull(shadowOf(help).getNextStartedService());
    }

    /** Once closed, the offer waits a day: the next start the same day shows no dialog. */
    @Test
    public void closedOfferIsNotRepeatedTheSameDay() {
        start("2");
        dialog("立即更新").findViewById(R.id.tv_cancel).performClick();
        // The second start runs the whole splash again with the same record, and the earlier
        // closing is remembered across it.
        start("2");
        assertNull(dialog("立即更新"));
    }
}
