package com.quavano.xiaoweihome.app;

import android.app.Application;

public class HomeApplication extends Application {
    public static int startCount = 1;

    @Override
    public void onCreate() {
        super.onCreate();

    }
}
