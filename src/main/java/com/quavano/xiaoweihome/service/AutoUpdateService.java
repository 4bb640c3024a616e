/*
 * Refreshes weather data and schedules the next refresh. Each start command runs a WeatherTask on
 * a new thread, and that task calls updateWeather to request the page for the stored city code.
 * WeatherCallback hands the response to AppInfo. The same command also arms an alarm that later
 * broadcasts to AutoUpdateReceiver.
 */
package com.quavano.xiaoweihome.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import com.quavano.xiaoweihome.util.HttpUtil;
import com.quavano.xiaoweihome.receiver.AutoUpdateReceiver;

public class AutoUpdateService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new Thread(new WeatherTask(this)).start();
        AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // The interval is 8 hours in milliseconds: 8*60*60*1000 = 28,800,000, well inside int
        // range.
        int interval = 8 * 60 * 60 * 1000;
        long triggerAtTime = SystemClock.elapsedRealtime() + interval;
        Intent i = new Intent(this, AutoUpdateReceiver.class);
        PendingIntent pi = PendingIntent.getBroadcast(this, 0, i, 0);
        // set arms a single wakeup alarm on the elapsed-realtime clock, not a repeating one. Each
        // onStartCommand call arms it again.
        manager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, pi);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * This is package-private so WeatherTask can call it on its own thread. The URL is built from
     * the weather_code preference.
     */
    final void updateWeather(){
        String cityId = PreferenceManager.getDefaultSharedPreferences(this).getString("weather_code", "");
        String url = "http://www.weather.com.cn/data/cityinfo/"+cityId+".html";
        HttpUtil.get(url, new WeatherCallback(this));
    }

}
