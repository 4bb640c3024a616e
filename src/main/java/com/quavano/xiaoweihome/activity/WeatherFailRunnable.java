/*
 * Runs on the UI thread after a failed weather query and replaces the publish time text with a
 * sync-failed message.
 */
package com.quavano.xiaoweihome.activity;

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
        callback.activity.publishText.setText("同步失败");
    }
}
