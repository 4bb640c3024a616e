/*
 * Runs on the UI thread after a weather reply and redraws WeatherActivity from the values stored
 * in preferences.
 */
package com.quavano.xiaoweihome.activity;

/**
 * Weather Update Runnable
 */
class WeatherUpdateRunnable implements Runnable {
    /**
     * Callback
     */
    final WeatherCallback callback;

    /**
     * Init WeatherUpdateRunnable
     */
    WeatherUpdateRunnable(WeatherCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.showWeather();
    }
}
