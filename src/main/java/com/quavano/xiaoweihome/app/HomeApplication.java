/*
 * Starts AutoUpdateService from the application's onCreate, so the service is requested each time
 * the app process starts.
 */
package com.quavano.xiaoweihome.app;

import android.app.Application;
import android.content.Intent;

import com.quavano.xiaoweihome.service.AutoUpdateService;

public class HomeApplication extends Application {
    public static int startCount = 1;

    @Override
    public void onCreate() {
        super.onCreate();
        startService(new Intent(this, AutoUpdateService.class));
    }
}
