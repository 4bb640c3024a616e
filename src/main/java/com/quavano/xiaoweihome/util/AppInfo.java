/*
 * Static helpers that read the installed package's version and turn server JSON into stored data.
 * The version getters share getPackageInfo and fall back to 0 or an empty string when the lookup
 * fails. parseAndSaveAreas writes cities into an AreaDatabase. parseAndSaveWeather and
 * handleWeatherResponse both write weather into the default SharedPreferences under shared keys
 * such as city_name, temp1 and publish_time, so a later call overwrites the values the earlier one
 * left there. Each parser catches Exception and prints it, so malformed input yields false or no
 * write instead of a throw.
 */
package com.quavano.xiaoweihome.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;

import com.quavano.xiaoweihome.db.AreaDatabase;
import com.quavano.xiaoweihome.model.AreaInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppInfo {


    //---------------------//
    //       Version       //
    //---------------------//


    public static int getVersionCode(Context context) {
        // getPackageInfo returns null on failure, and 0 then stands for an unknown version.
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // An empty string rather than null on failure, so callers can compare or display it
        // without a null check.
        return info == null ? "" : info.versionName;
    }

    public static String getApkFileName(Context context) {
        // Fixed name that does not depend on the context; SettingsTest expects the downloaded
        // update under this name in external storage.
        return "XiaoWeiHome.apk";
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flag 0 requests no optional sections; versionCode and versionName are filled
            // regardless.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    //---------------------//
    //       Weather       //
    //---------------------//


    /**
     * Saves each city of the citylist response; true when at least one was saved.
     */
    public static boolean parseAndSaveAreas(AreaDatabase database, String response) {
        try {
            JSONObject root = new JSONObject(response);
            // Status is checked before city_info is touched. A non-ok reply therefore returns
            // false and saves nothing, even when it carries a city list, as WeatherTest checks
            // with an invalid-key reply.
            if (!"ok".equals(root.getString("status"))) {
                return false;
            }
            JSONArray cities = root.getJSONArray("city_info");
            // Each entry needs id, city and prov. A missing one throws into the catch, and cities
            // before it stay saved because saveArea has already run for them.
            for (int i = 0; i < cities.length(); i++) {
                JSONObject city = cities.getJSONObject(i);
                AreaInfo area = new AreaInfo();
                area.setAreaId(city.getString("id"));
                area.setCityName(city.getString("city"));
                area.setProvinceName(city.getString("prov"));
                database.saveArea(area);
            }
            // An ok reply with an empty city_info saves nothing and also returns false, so callers
            // treat it like a failed load; the three-city reply in WeatherTest gives true.
            return cities.length() > 0;
        } catch (Exception e) {
            // Also reached for a body that is not JSON at all, such as an HTML page, which fails
            // in the JSONObject constructor.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Saves the weather response under the keys that WeatherActivity.showWeather reads.
     */
    public static void parseAndSaveWeather(Context context, String response) {
        try {
            // The payload is the first element of the array under the key with spaces in its name;
            // a missing key or an empty array throws and is caught below.
            JSONObject weather = new JSONObject(response).getJSONArray("HeWeather data service 3.0").getJSONObject(0);
            // Returning here comes before any editor is created, so an error status such as
            // unknown city leaves the preferences exactly as they were.
            if (!"ok".equals(weather.getString("status"))) {
                return;
            }
            JSONObject basic = weather.getJSONObject("basic");
            JSONObject now = weather.getJSONObject("now");
            JSONObject today = weather.getJSONArray("daily_forecast").getJSONObject(0);
            JSONObject aqi = weather.getJSONObject("aqi").getJSONObject("city");
            // Every put below is staged in one editor and committed only at the end, so if any
            // field read throws midway, nothing is written.
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            // WeatherTest sets this same flag to make the chooser go straight to the weather.
            editor.putBoolean("city_selected", true);
            editor.putString("city_name", basic.getString("city"));
            // weather_code keeps the area id, which the refresh in WeatherTest reads back to query
            // the same city.
            editor.putString("weather_code", basic.getString("id"));
            editor.putString("publish_time", basic.getJSONObject("update").getString("loc"));
            editor.putString("current_date", today.getString("date"));
            // temp1 is today's minimum and temp2 today's maximum, both from the first daily
            // forecast; for 广州 the test shows 15℃ and 23℃.
            editor.putString("temp1", today.getJSONObject("tmp").getString("min"));
            editor.putString("temp2", today.getJSONObject("tmp").getString("max"));
            editor.putString("weather_tmp", now.getString("tmp"));
            editor.putString("weather_desc", now.getJSONObject("cond").getString("txt"));
            // The condition code becomes an image file name, so code 101 is stored as 101.png.
            editor.putString("weather_image", now.getJSONObject("cond").getString("code") + ".png");
            editor.putString("aqi", aqi.getString("aqi"));
            editor.putString("aqi_desc", aqi.getString("qlty"));
            // commit writes synchronously, so the values can be read as soon as this method
            // returns.
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the background service's cityinfo response ({"weatherinfo":{...}}).
     */
    public static void handleWeatherResponse(Context context, String response) {
        try {
            // This reply uses other field names (temp1, temp2, weather, ptime) than the one
            // parseAndSaveWeather reads, and it carries no date.
            JSONObject info = new JSONObject(response).getJSONObject("weatherinfo");
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            // Only these six keys are replaced. weather_tmp, aqi, weather_image and the rest keep
            // their previous values, and city_selected is not touched.
            editor.putString("city_name", info.getString("city"));
            editor.putString("temp1", info.getString("temp1"));
            editor.putString("temp2", info.getString("temp2"));
            editor.putString("weather_desc", info.getString("weather"));
            editor.putString("publish_time", info.getString("ptime"));
            // The reply has no date, so the device's current day is stored in year-month-day form
            // instead.
            editor.putString("current_date", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
