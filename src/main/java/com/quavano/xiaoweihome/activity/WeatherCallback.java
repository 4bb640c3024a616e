/*
 * Handles the weather reply. On error it prints the stack trace and posts WeatherFailRunnable. On
 * success it passes the response to AppInfo to parse and save, then posts WeatherUpdateRunnable to
 * redraw from the stored values.
 */
package com.quavano.xiaoweihome.activity;

import com.quavano.xiaoweihome.util.AppInfo;
import com.quavano.xiaoweihome.util.HttpCallback;

/**
 * Weather Callback
 */
class WeatherCallback implements HttpCallback {
    /**
     * Activity
     */
    final WeatherActivity activity;

    /**
     * Init
     */
    WeatherCallback(WeatherActivity activity) {
        this.activity = activity;
    }

    // 失败
    @Override
    public void onError(Exception e) {
        e.printStackTrace();
        activity.runOnUiThread(new WeatherFailRunnable(this));
    }

    @Override
    public void onSuccess(String response) {
        AppInfo.parseAndSaveWeather(activity, response);
        activity.runOnUiThread(new WeatherUpdateRunnable(this));
    }
}
