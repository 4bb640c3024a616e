/*
 * Robolectric tests for the article list on the main screen and for the article reading page.
 * openList waits for the header row plus four articles, then registers a DataSetObserver that
 * counts each later reload in reloads, so refresh assertions start from zero. touch feeds raw
 * motion events to the pull-to-refresh list to simulate pulls, and pressBack sends a full back key
 * press. Other tests cover reading an article in its own activity or, on a large screen, in the
 * main screen's pane. They also cover the page's popup menu, dropping a load that arrives after
 * destroy, and XML parsing of the article feed.
 */
package com.quavano.xiaoweihome.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavano.xiaoweihome.R;
import com.quavano.xiaoweihome.Ui;
import com.quavano.xiaoweihome.activity.ArticleContentActivity;
import com.quavano.xiaoweihome.activity.ChooseAreaActivity;
import com.quavano.xiaoweihome.activity.MainActivity;
import com.quavano.xiaoweihome.activity.SettingsActivity;
import com.quavano.xiaoweihome.model.ArticleItem;
import com.quavano.xiaoweihome.widget.LoadListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ArticlesTest {

    /**
     * The page that the first article in the list opens, as the reading tests check.
     */
    private static final String WELCOME = "http://www.articles.example/android/welcome.html";

    /**
     * A one-element array so the observer and lambdas can increment and read it; JUnit makes a new
     * test object per test, so it starts at zero each time.
     */
    private final int[] reloads = new int[1];

    private ListView openList(MainActivity main) {
        ListView list = (ListView) main.findViewById(R.id.article_title_list_view);
        // Five rows are the pull header at position 0 and four articles.
        Ui.waitFor(() -> list.getAdapter().getCount() == 5);
        // Registered only after the first load, so reloads counts refreshes and not the initial
        // fill.
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                reloads[0]++;
            }
        });
        return list;
    }

    private static boolean touch(ListView list, int action, int y) {
        // Event and down times are both 0 and x is fixed, so calls differ only in action and y;
        // calling onTouchEvent directly skips touch dispatch.
        return list.onTouchEvent(MotionEvent.obtain(0, 0, action, 10, y, 0));
    }

    private static void pressBack(Activity activity) {
        // Both halves are sent because an Activity acts on back when the key comes up, after it
        // has seen it go down.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void refreshByButtonAndByPullReplacesTheList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = openList(main);

        // The left title button reloads the list, producing one change and the same five rows.
        main.findViewById(R.id.title_left_text).performClick();
        Ui.waitFor(() -> reloads[0] == 1);
        assertEquals(5, list.getAdapter().getCount());

        View header = list.getChildAt(0);
        TextView tips = (TextView) header.findViewById(R.id.lvHeaderTipsTv);
        // The header sits hidden above the list through a negative top padding; that value is kept
        // to check that it comes back.
        int hidden = header.getPaddingTop();
        assertTrue(hidden < 0);
        touch(list, MotionEvent.ACTION_DOWN, 0);
        // A 30-pixel pull shows the pull-to-refresh tip but is not yet far enough to refresh on
        // release.
        touch(list, MotionEvent.ACTION_MOVE, 30);
        assertEquals("下拉刷新", tips.getText().toString());
        // Pulling far past the header's height and lifting starts a refresh; the header shows
        // fully, at padding 0, while it runs.
        touch(list, MotionEvent.ACTION_MOVE, 3000);
        touch(list, MotionEvent.ACTION_UP, 3000);
        assertEquals(0, header.getPaddingTop());
        Ui.waitFor(() -> reloads[0] == 2);
        assertEquals(5, list.getAdapter().getCount());
        // Once the reload lands, the header is hidden again at its original padding.
        assertEquals(hidden, header.getPaddingTop());
    }

    @Test
    public void aShortPullDoesNotRefresh() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = openList(main);
        View header = list.getChildAt(0);
        int hidden = header.getPaddingTop();
        touch(list, MotionEvent.ACTION_DOWN, 0);
        touch(list, MotionEvent.ACTION_MOVE, 30);
        // Lifting after a 30-pixel pull snaps back without refreshing.
        touch(list, MotionEvent.ACTION_UP, 30);
        assertEquals(hidden, header.getPaddingTop());

        // A gesture that leaves the top before the finger lifts gives the next pull no stale start.
        LoadListView pull = (LoadListView) list;
        touch(list, MotionEvent.ACTION_DOWN, 0);
        // The onScroll arguments are first visible item, visible count and total; a first visible
        // item of 2 means the list has left the top while the finger is down.
        pull.onScroll(list, 2, 3, 5);
        touch(list, MotionEvent.ACTION_UP, 0);
        // Back at the top with all five rows visible before the next gesture starts.
        pull.onScroll(list, 0, 5, 5);
        // Moves of 30 from this down stay below the release distance, so neither the padding nor
        // reloads change.
        touch(list, MotionEvent.ACTION_DOWN, 1000);
        touch(list, MotionEvent.ACTION_MOVE, 1030);
        touch(list, MotionEvent.ACTION_MOVE, 1030);
        touch(list, MotionEvent.ACTION_UP, 1030);
        assertEquals(hidden, header.getPaddingTop());
        assertEquals(0, reloads[0]);
    }

    @Test
    public void articlesArrivingAfterTheScreenClosedAreDropped() {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        ArticleTitleFragment fragment = (ArticleTitleFragment) screen.get().getFragmentManager().findFragmentById(R.id.article_title_fragment);
        openList(screen.get());
        // Destroyed before the load completes, so the callback fires with no live screen.
        screen.pause().stop().destroy();
        // A one-article reply after destroy must leave the adapter untouched.
        new ArticleLoadCallback(fragment).onSuccess("<articles><article><title>A</title><url>http://a.example/1</url></article></articles>");
        assertEquals(0, reloads[0]);
    }

    @Test
    public void tappingARowReadsThatArticleAndBackWalksThePageHistory() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = openList(main);
        // Position 1 is the first article, just below the header.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        Intent read = shadowOf(main).getNextStartedActivity();
        assertEquals(ArticleContentActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("欢迎来到小伟之家", read.getStringExtra("title"));

        ArticleContentActivity page = Robolectric.buildActivity(ArticleContentActivity.class, read).setup().get();
        WebView web = (WebView) page.findViewById(R.id.web_view);
        // The article page loads the URL it was given straight into its WebView.
        assertEquals(WELCOME, shadowOf(web).getLastLoadedUrl());
        // Progress is reported through the WebChromeClient; at 40, the loading text shows the
        // percentage and the content stays hidden.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals("正在使命加载中....40%", ((TextView) page.findViewById(R.id.load_text)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.visibility_layout).getVisibility());
        // At 100, the content appears and the loading layout is hidden.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.VISIBLE, page.findViewById(R.id.visibility_layout).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.invisibility_layout).getVisibility());

        // A link inside the page stays in the WebView; back returns to the article, then leaves.
        String link = "http://www.articles.example/";
        // true means the WebView handles the link itself and loads it in place.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
        // Robolectric's WebView keeps no history of its own: record the two pages it has shown.
        shadowOf(web).pushEntryToHistory(WELCOME);
        shadowOf(web).pushEntryToHistory(link);
        // The first back goes one page back in the WebView and keeps the page open.
        pressBack(page);
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());
        // The next back finishes the page.
        pressBack(page);
        assertTrue(page.isFinishing());
    }

    @Test
    @Config(qualifiers = "large")
    public void onALargeScreenTheRowShowsInTheContentPane() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView web = (WebView) main.findViewById(R.id.web_view);
        // On a large screen the main screen has a content pane, which first shows the site's home
        // page.
        assertEquals("http://www.articles.example", shadowOf(web).getLastLoadedUrl());
        ListView list = openList(main);
        // Position 4 is the last of the four articles; it loads in the pane and starts no
        // activity.
        list.performItemClick(list.getChildAt(4), 4, list.getItemIdAtPosition(4));
        assertEquals("http://www.articles.example/android/release-notes.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void theArticlePageTitleBarMenu() {
        Intent read = new Intent(RuntimeEnvironment.getApplication(), ArticleContentActivity.class)
                .putExtra("title", "t").putExtra("content", WELCOME);
        // null marks the refresh item, which reloads in place and opens no screen.
        Class<?>[] opened = {MainActivity.class, ChooseAreaActivity.class, SettingsActivity.class, null};
        int[] items = {R.id.pop_menu_home, R.id.pop_menu_weather, R.id.pop_menu_settings, R.id.pop_menu_refresh};
        ArticleContentActivity page = Robolectric.buildActivity(ArticleContentActivity.class, read).setup().get();
        for (int i = 0; i < items.length; i++) {
            // The title's right button opens the popup menu each round, and each item click closes
            // it.
            page.findViewById(R.id.title_right).performClick();
            PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(menu.isShowing());
            menu.getContentView().findViewById(items[i]).performClick();
            assertFalse(menu.isShowing());
            Intent next = shadowOf(page).getNextStartedActivity();
            // Compares class names, mapping a missing intent to null for the refresh item.
            assertEquals(opened[i] == null ? null : opened[i].getName(), next == null ? null : next.getComponent().getClassName());
        }
        // The left title text finishes the page.
        page.findViewById(R.id.title_left_text).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void parseArticlesPairsEachTitleWithItsUrl() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = openList(main);
        ArticleTitleFragment fragment = (ArticleTitleFragment) main.getFragmentManager().findFragmentById(R.id.article_title_fragment);
        // The second article lists url before title and the third uses an entity, checking that
        // field order inside an article does not matter and that &amp; decodes to &.
        fragment.parseArticles("<articles><article><title>A</title><url>http://a.example/1</url></article>"
                + "<article><url>http://a.example/2</url><title>B</title></article>"
                + "<article><title>C &amp; D</title><url>http://a.example/3</url></article></articles>");
        Ui.waitFor(() -> reloads[0] == 1);
        // The header plus three articles: the parsed articles replace the earlier four rather than
        // being added to them.
        assertEquals(4, list.getAdapter().getCount());
        String[] titles = {"A", "B", "C & D"};
        for (int i = 0; i < 3; i++) {
            // i + 1 skips the header at position 0.
            ArticleItem item = (ArticleItem) list.getItemAtPosition(i + 1);
            assertEquals(titles[i], item.getTitle());
            assertEquals("http://a.example/" + (i + 1), item.getUrl());
        }
    }
}
