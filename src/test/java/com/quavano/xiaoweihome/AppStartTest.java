/*
 * Robolectric check that the app's launcher entry opens the article screen and fills it from the
 * network. It resolves the launcher intent from the package manager rather than naming a class,
 * and builds that activity. It then waits through Ui.waitFor until the article list has loaded
 * past its header row, prints each title, and asserts that every article URL points at the article
 * site.
 */
package com.quavano.xiaoweihome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.quavano.xiaoweihome.model.ArticleItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensTheArticleScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Resolved from the manifest's launcher entry, so the test follows whichever activity is
        // declared there.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass fails at once with ClassCastException if the launcher component is not an
        // Activity.
        Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the activity through create, start and resume, so its views exist for
        // findViewById.
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
        assertEquals("文章", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());

        // The list comes from www.articles.example, after the pull header.
        ListView list = (ListView) activity.findViewById(R.id.article_title_list_view);
        // Runs the main looper until more than the header row is present, failing after Ui's
        // 15-second limit.
        Ui.waitFor(() -> list.getAdapter().getCount() > 1);
        System.out.println("小伟之家 - " + ((TextView) activity.findViewById(R.id.title_text)).getText());
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            ArticleItem item = (ArticleItem) list.getItemAtPosition(i);
            System.out.println("  " + item.getTitle());
            // The URL is the assertion message, so a failure names the offending article.
            assertTrue(item.getUrl(), item.getUrl().startsWith("http://www.articles.example/"));
        }
    }
}
