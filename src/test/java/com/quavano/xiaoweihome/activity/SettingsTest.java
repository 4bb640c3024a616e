/*
 * Robolectric tests for the settings, feedback, update and about screens. The helpers open
 * settings the way a user does, from the main screen's title button. They also tap list rows by
 * their MenuItem label, wait for a dialog whose message contains given words, and read the request
 * log the test server writes. The update tests follow the whole path from the check-update row,
 * through the download and install prompts, to the install intent. The feedback tests check both
 * the posted form and the refusal of an empty message.
 */
package com.quavano.xiaoweihome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.ListView;
import android.widget.TextView;

import com.quavano.xiaoweihome.R;
import com.quavano.xiaoweihome.Ui;
import com.quavano.xiaoweihome.model.MenuItem;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Starting from MainActivity also checks that its title_right button leads to settings. The
     * captured intent then builds the real screen, because Robolectric only records started
     * activities.
     */
    private static SettingsActivity openSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.title_right).performClick();
        return Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Taps the row named so, and returns the class name of the screen it opened, if any. */
    private static String tap(Activity activity, int listId, String row) {
        // Row views are built through getView, so the click carries a real row view as the
        // platform would.
        ListView list = (ListView) activity.findViewById(listId);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((MenuItem) list.getItemAtPosition(i)).getName().equals(row)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                // getNextStartedActivity removes the intent it returns. Each tap therefore sees
                // only the screen it started itself, and a row that opens none yields null.
                Intent next = shadowOf(activity).getNextStartedActivity();
                return next == null ? null : next.getComponent().getClassName();
            }
        }
        // Fails loudly when the label is absent, instead of returning null, which would look like
        // a row that opens nothing.
        throw new AssertionError(row + " not listed");
    }

    private static AlertDialog dialogSaying(String words) {
        // Polled because the dialog appears only after background work posts back to the main
        // thread. Matching on words keeps an older dialog, still recorded as latest, from passing.
        Ui.waitFor(() -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return dialog != null && dialog.isShowing() && shadowOf(dialog).getMessage().toString().contains(words);
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Whether the stand-in server logged this request, with its scheme. */
    private static boolean served(String request) throws Exception {
        // Compares whole lines, so method and URL must match exactly; a missing log file throws
        // and fails the test.
        return Files.readAllLines(new File("target/stub-server.log").toPath()).contains(request);
    }

    @Test
    public void settingsRowsOpenTheirScreensAndExitClosesEveryScreen() {
        SettingsActivity settings = openSettings();
        assertEquals(SubmitFeedbackActivity.class.getName(), tap(settings, R.id.settings_list, "提交反馈"));
        assertEquals(AboutActivity.class.getName(), tap(settings, R.id.settings_list, "关于小伟之家"));
        assertEquals(MoreFunctionActivity.class.getName(), tap(settings, R.id.functions_list, "更多功能"));
        // 检查更新 starts no screen; it shows dialogs instead, which the update tests below follow.
        assertEquals(null, tap(settings, R.id.settings_list, "检查更新"));

        // Built on its own rather than through a tap, so the exit button must reach a screen that
        // settings did not start.
        MoreFunctionActivity more = Robolectric.buildActivity(MoreFunctionActivity.class).setup().get();
        assertEquals(ChooseAreaActivity.class.getName(), tap(more, R.id.functions_list, "天气预报"));

        settings.findViewById(R.id.exit_button).performClick();
        // Both screens finishing shows that exit closes every open screen, not just its own.
        assertTrue(settings.isFinishing());
        assertTrue(more.isFinishing());
    }

    @Test
    public void feedbackIsPostedWithTheDefaultsForEmptyFields() throws Exception {
        SubmitFeedbackActivity feedback = Robolectric.buildActivity(SubmitFeedbackActivity.class).setup().get();
        ((TextView) feedback.findViewById(R.id.qq)).setText("12345");
        ((TextView) feedback.findViewById(R.id.feedback)).setText("天气很准");
        // Only qq and feedback are filled; email and mobile are left empty to exercise their
        // defaults.
        feedback.findViewById(R.id.send_feedback).performClick();
        // String.valueOf turns a missing toast into the text null, so startsWith cannot throw
        // before one appears.
        Ui.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("请的反馈已经收到"));
        // The logged body is form-encoded: @ becomes %40 and the Chinese feedback text becomes its
        // UTF-8 percent bytes, while the empty email and mobile arrive with default values.
        assertTrue(ShadowLog.getLogsForTag("xiaowei").stream().anyMatch(log -> log.msg.equals(
                "qq=12345&email=feedback%40mail.example&mobile=13800000000&feedback=%E5%A4%A9%E6%B0%94%E5%BE%88%E5%87%86")));
        assertTrue(served("POST https://www.homeapp.example/android/message/feedback.php"));
    }

    @Test
    public void anEmptyFeedbackIsNotSent() {
        SubmitFeedbackActivity feedback = Robolectric.buildActivity(SubmitFeedbackActivity.class).setup().get();
        ((TextView) feedback.findViewById(R.id.qq)).setText("12345");
        // The feedback text is left empty while qq is filled, so only the empty message can
        // trigger the refusal.
        feedback.findViewById(R.id.send_feedback).performClick();
        Ui.waitFor(() -> "请别调皮.... >>>>".equals(ShadowToast.getTextOfLatestToast()));
        // No log line mentions the feedback endpoint, so no request was logged.
        assertFalse(ShadowLog.getLogsForTag("xiaowei").stream().anyMatch(log -> log.msg.contains("feedback.php")));
    }

    @Test
    public void aNewerVersionIsDownloadedAndInstalled() throws Exception {
        SettingsActivity settings = openSettings();
        tap(settings, R.id.settings_list, "检查更新");
        // The server offers 1.1, while the about test reads 1.0 as the installed version.
        AlertDialog prompt = dialogSaying("发现新版本：1.1");
        assertEquals("更新", prompt.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("暂不更新", prompt.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // Accepting leads to the download; by the time the install prompt shows, the file is
        // expected on disk.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        AlertDialog install = dialogSaying("是否安装新的应用?");
        // Saved under getApkFileName's fixed name at the root of external storage.
        File apk = new File(Environment.getExternalStorageDirectory(), "XiaoWeiHome.apk");
        assertTrue(new String(Files.readAllBytes(apk.toPath()), "UTF-8").startsWith("XiaoWeiHome 1.1"));
        assertTrue(served("GET https://updates.example/android/XiaoWeiHome.apk"));
        install.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // AlertDialog delivers button clicks through a Handler, so the main looper must run before
        // the started intent and the finishing can be seen.
        ShadowLooper.idleMainLooper();
        Intent view = shadowOf(settings).getNextStartedActivity();
        // ACTION_VIEW with the package-archive type on a file Uri is the intent that hands an APK
        // to the system installer.
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(apk), view.getData());
        assertEquals("application/vnd.android.package-archive", view.getType());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void cancellingTheInstallClosesTheScreen() {
        SettingsActivity settings = openSettings();
        tap(settings, R.id.settings_list, "检查更新");
        dialogSaying("发现新版本").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Declining the install finishes settings too, but starts nothing.
        dialogSaying("是否安装新的应用?").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(settings.isFinishing());
        assertEquals(null, shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void aboutShowsTheVersionAndALinkedCopyright() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("关于", ((TextView) about.findViewById(R.id.title_text)).getText().toString());
        assertEquals("1.0", ((TextView) about.findViewById(R.id.version)).getText().toString());
        URLSpan[] links = ((Spanned) ((TextView) about.findViewById(R.id.copy_right)).getText()).getSpans(0, 1000, URLSpan.class);
        assertEquals(1, links.length);
        assertEquals("http://www.homeapp.example", links[0].getURL());
    }
}
