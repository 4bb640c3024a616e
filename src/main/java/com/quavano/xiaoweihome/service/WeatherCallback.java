/*
 * Callback for the weather request made in AutoUpdateService.updateWeather. On success it passes
 * the service and the body to AppInfo.handleWeatherResponse; errors are only printed.
 */
package com.quavano.xiaoweihome.service;

import com.quavano.xiaoweihome.util.AppInfo;
import com.quavano.xiaoweihome.util.HttpCallback;

class WeatherCallback implements HttpCallback {
    final AutoUpdateService service;

    WeatherCallback(AutoUpdateService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(String response) {
        AppInfo.handleWeatherResponse(service,response);
    }

    @Override
    public void onError(Exception e) {
        e.printStackTrace();
    }
}
