package com.quavano.xiaoweihome.activity;

import android.preference.PreferenceManager;

/**
 * Weather Fail Runnable
 */
class WeatherFailRunnable implements Runnable {
    /**
     * WeatherCallback
     */
    final WeatherCallback callback;

    /**
     * Init WeatherFailRunnable
     */
    WeatherFailRunnable(WeatherCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        PreferenceManager.getDefaultSharedPreferences(callback.activity);
        callback.activity.publishText.setText("同步失败");
    }
}
