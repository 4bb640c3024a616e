/*
 * Runnable that lets AutoUpdateService run updateWeather on a background thread.
 */
package com.quavano.xiaoweihome.service;

class WeatherTask implements Runnable {

    final AutoUpdateService service;

    WeatherTask(AutoUpdateService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.updateWeather();
    }
}
