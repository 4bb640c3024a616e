/*
 * Robolectric tests for the weather feature: choosing a province and city, showing and refreshing
 * the weather, switching cities, and the JSON parsing in AppInfo. A @Before step clears
 * AreaDatabase's static instance and takes the default preferences that AppInfo writes, so no test
 * reuses a database object from an earlier one. The helpers read a TextView's text, tap a list row
 * by its string label, and open the chooser once its four provinces have loaded. Failure handling
 * is driven by calling AreaQueryCallback and WeatherCallback directly with an IOException.
 */
package com.quavano.xiaoweihome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavano.xiaoweihome.R;
import com.quavano.xiaoweihome.Ui;
import com.quavano.xiaoweihome.db.AreaDatabase;
import com.quavano.xiaoweihome.model.AreaInfo;
import com.quavano.xiaoweihome.util.AppInfo;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

    /**
     * The same default preferences that parseAndSaveWeather writes, so tests can seed keys or read
     * results.
     */
    private SharedPreferences prefs;

    @Before
    public void freshApp() throws Exception {
        // AreaDatabase keeps its instance in a static field, which outlives each test's app.
        Field instance = AreaDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // null as the target because the field is static; null as the value drops the cached
        // instance.
        instance.set(null, null);
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Rows here are plain strings compared with equals, unlike the MenuItem rows in SettingsTest;
     * the click passes a null view.
     */
    private static void tap(ListView list, String row) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (row.equals(list.getItemAtPosition(i))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(row + " not listed");
    }

    /**
     * Four rows means the province list has loaded; the chooser is returned with that list
     * showing.
     */
    private static ChooseAreaActivity chooserWithProvinces(Intent intent) {
        ChooseAreaActivity chooser = Robolectric.buildActivity(ChooseAreaActivity.class, intent).setup().get();
        ListView list = (ListView) chooser.findViewById(R.id.list_view);
        Ui.waitFor(() -> list.getAdapter().getCount() == 4);
        return chooser;
    }

    @Test
    public void chooseACityAndSeeItsWeather() {
        ChooseAreaActivity chooser = Robolectric.buildActivity(ChooseAreaActivity.class).setup().get();
        // The latest dialog right after setup is the loading indicator shown while the provinces
        // are fetched.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        ListView list = (ListView) chooser.findViewById(R.id.list_view);
        Ui.waitFor(() -> list.getAdapter().getCount() == 4);
        // Hidden again once the list has its four rows.
        assertFalse(progress.isShowing());
        assertEquals("中国", text(chooser, R.id.title_text));

        tap(list, "广东");
        // Tapping a province switches the same list to its cities and retitles it.
        assertEquals("广东", text(chooser, R.id.title_text));
        assertEquals(4, list.getAdapter().getCount());
        // Back at city level returns to the provinces without finishing the chooser.
        chooser.onBackPressed();
        assertEquals("中国", text(chooser, R.id.title_text));
        assertFalse(chooser.isFinishing());
        tap(list, "广东");
        tap(list, "广州");
        // Picking a city finishes the chooser and passes the city's area id to the weather screen.
        assertTrue(chooser.isFinishing());
        Intent open = shadowOf(chooser).getNextStartedActivity();
        assertEquals("CN101280101", open.getStringExtra("area_id"));

        WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class, open).setup().get();
        // Waits for the city name because the weather loads in the background after setup.
        Ui.waitFor(() -> text(weather, R.id.city_name).equals("广州"));
        assertEquals("多云", text(weather, R.id.weather_desc));
        // weather_tmp, temp1 and temp2 come from the now block and today's forecast minimum and
        // maximum, each shown with ℃ appended.
        assertEquals("19℃", text(weather, R.id.weather_tmp));
        assertEquals("15℃", text(weather, R.id.temp1));
        assertEquals("23℃", text(weather, R.id.temp2));
        // The AQI value and quality are combined as the value followed by the quality in
        // parentheses.
        assertEquals("AQI 51(良)", text(weather, R.id.weather_aqi));
        // The pattern is a leading space, a two-digit hour, :00 and 发布.
        assertTrue(text(weather, R.id.publish_text).matches(" \\d\\d:00发布"));
        assertEquals(java.time.LocalDate.now().toString(), text(weather, R.id.current_date));
        ImageView icon = (ImageView) weather.findViewById(R.id.weather_image);
        // The condition icon appears after the text, so it needs its own wait.
        Ui.waitFor(() -> icon.getDrawable() != null);
        assertEquals("101.png", prefs.getString("weather_image", ""));
    }

    @Test
    public void refreshQueriesTheSavedCity() {
        // Only weather_code is seeded; with no city_name stored, the screen starts blank.
        prefs.edit().putString("weather_code", "CN101050101").commit();
        WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        assertEquals("", text(weather, R.id.city_name));
        weather.findViewById(R.id.refresh_weather).performClick();
        // Shown as soon as the button is clicked, before the request returns.
        assertEquals("同步中...", text(weather, R.id.publish_text));
        Ui.waitFor(() -> text(weather, R.id.city_name).equals("哈尔滨"));
        // temp1 is the stored minimum, here -24 for 哈尔滨.
        assertEquals("-24℃", text(weather, R.id.temp1));
    }

    @Test
    public void changeCityAndBackReturnsToTheWeather() {
        // city_selected alone is enough here; no city data is stored.
        prefs.edit().putBoolean("city_selected", true).commit();
        WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        weather.findViewById(R.id.change_city).performClick();
        // Changing city finishes the weather screen and opens the chooser, whose intent is
        // captured next.
        assertTrue(weather.isFinishing());
        ChooseAreaActivity chooser = chooserWithProvinces(shadowOf(weather).getNextStartedActivity());
        // Back at province level leaves the chooser and reopens the weather screen.
        chooser.onBackPressed();
        assertTrue(chooser.isFinishing());
        assertEquals(WeatherActivity.class.getName(), shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());

        // Opened from 更多功能 once a city is chosen, the chooser goes straight to the weather.
        MoreFunctionActivity more = Robolectric.buildActivity(MoreFunctionActivity.class).setup().get();
        ListView functions = (ListView) more.findViewById(R.id.functions_list);
        functions.performItemClick(functions.getAdapter().getView(0, null, functions), 0, 0);
        Intent choose = shadowOf(more).getNextStartedActivity();
        ChooseAreaActivity direct = Robolectric.buildActivity(ChooseAreaActivity.class, choose).setup().get();
        // With city_selected already true, the chooser finishes at once and forwards to the
        // weather.
        assertTrue(direct.isFinishing());
        assertEquals(WeatherActivity.class.getName(), shadowOf(direct).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void parseAndSaveAreasSavesEveryCityOfAnOkList() {
        AreaDatabase database = AreaDatabase.getInstance(RuntimeEnvironment.getApplication());
        // Three cities with status ok return true.
        assertTrue(AppInfo.parseAndSaveAreas(database, "{\"city_info\":["
                + "{\"city\":\"北京\",\"cnty\":\"中国\",\"id\":\"CN101010100\",\"prov\":\"直辖市\"},"
                + "{\"city\":\"广州\",\"cnty\":\"中国\",\"id\":\"CN101280101\",\"prov\":\"广东\"},"
                + "{\"city\":\"深圳\",\"cnty\":\"中国\",\"id\":\"CN101280601\",\"prov\":\"广东\"}],\"status\":\"ok\"}"));
        assertEquals(2, database.loadAllAreas().size());
        List<AreaInfo> guangdong = database.loadAreasByProvince("广东");
        assertEquals(2, guangdong.size());
        // Index 1 is 深圳, the later of the two 广东 entries in the reply.
        assertEquals("深圳", guangdong.get(1).getCityName());
        assertEquals("CN101280601", guangdong.get(1).getAreaId());

        // A non-JSON body and a reply with an error status both return false and add no rows, so
        // the count stays 2.
        assertFalse(AppInfo.parseAndSaveAreas(database, "<html>busy</html>"));
        assertFalse(AppInfo.parseAndSaveAreas(database, "{\"status\":\"invalid key\",\"city_info\":"
                + "[{\"city\":\"上海\",\"id\":\"CN101020100\",\"prov\":\"直辖市\"}]}"));
        assertEquals(2, database.loadAllAreas().size());
    }

    @Test
    public void aWeatherBodyThatIsNotOkSavesNothing() {
        AppInfo.parseAndSaveWeather(RuntimeEnvironment.getApplication(),
                "{\"HeWeather data service 3.0\":[{\"status\":\"unknown city\"}]}");
        // Empty because the status check returns before an editor is even created.
        assertTrue(prefs.getAll().isEmpty());
    }

    @Test
    public void failedFetchesToastInTheChooserAndShowSyncFailedOnTheWeather() {
        ChooseAreaActivity chooser = Robolectric.buildActivity(ChooseAreaActivity.class).setup().get();
        Dialog progress = ShadowDialog.getLatestDialog();
        // The callback is called directly to simulate a failed request without a server.
        new AreaQueryCallback(chooser).onError(new IOException("no answer"));
        Ui.waitFor(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
        // The progress dialog is dismissed on error too, not only on success.
        assertFalse(progress.isShowing());

        WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        new WeatherCallback(weather).onError(new IOException("no answer"));
        Ui.waitFor(() -> text(weather, R.id.publish_text).equals("同步失败"));
    }
}
