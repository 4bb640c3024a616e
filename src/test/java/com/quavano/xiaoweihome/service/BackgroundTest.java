package com.quavano.xiaoweihome.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import com.quavano.xiaoweihome.Ui;
import com.quavano.xiaoweihome.receiver.AutoUpdateReceiver;
import com.quavano.xiaoweihome.util.AppInfo;

import java.io.File;
import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Test
    public void theAppStartsTheUpdateWhichSavesTheWeatherAndComesBackInEightHours() throws Exception {
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AutoUpdateService.class.getName(), started.getComponent().getClassName());

        prefs.edit().putString("weather_code", "CN101010100").commit();
        Robolectric.buildService(AutoUpdateService.class, started).create().startCommand(0, 1);
        Ui.waitFor(() -> prefs.getString("city_name", "").equals("北京"));
        assertEquals("-8", prefs.getString("temp1", ""));
        assertEquals("3", prefs.getString("temp2", ""));
        assertEquals("晴", prefs.getString("weather_desc", ""));
        assertTrue(prefs.getString("publish_time", "").matches("\\d\\d:00"));
        assertEquals(LocalDate.now().toString(), prefs.getString("current_date", ""));

        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.type);
        assertEquals(SystemClock.elapsedRealtime() + 8 * 60 * 60 * 1000, alarm.triggerAtTime);
        assertEquals(AutoUpdateReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        alarm.operation.send();
        ShadowLooper.idleMainLooper();
        assertEquals(AutoUpdateService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void anUnreadableCityinfoSavesNothing() {
        AppInfo.handleWeatherResponse(app, "<html>502 Bad Gateway</html>");
        AppInfo.handleWeatherResponse(app, "{\"weatherinfo\":{\"city\":\"北京\"}}");
        assertTrue(prefs.getAll().isEmpty());
    }

    @Test
    public void anInstalledPackageDeletesTheDownloadedApk() throws Exception {
        File apk = new File(Environment.getExternalStorageDirectory(), "XiaoWeiHome.apk");
        apk.getParentFile().mkdirs();
        assertTrue(apk.createNewFile());
        broadcast(Intent.ACTION_PACKAGE_ADDED);
        assertFalse(apk.exists());
        broadcast(Intent.ACTION_PACKAGE_REPLACED);
        assertFalse(apk.exists());
    }

    // Robolectric registers manifest receivers without their <data>, so the system's intent goes to
    // the receiver that the package manager resolves for it.
    private void broadcast(String action) {
        Intent intent = new Intent(action, Uri.parse("package:com.quavano.xiaoweihome"));
        String receiver = app.getPackageManager().queryBroadcastReceivers(intent, 0).get(0).activityInfo.name;
        app.sendBroadcast(intent.setClassName(app, receiver));
        ShadowLooper.idleMainLooper();
    }
}
