package com.quavano.xiaoweihome.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.quavano.xiaoweihome.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {

    @Test
    public void onlyAServerVersionAboveTheManifestsIsAnUpdate() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<Integer> said = new ArrayList<>();
        AppUpdater updater = new AppUpdater(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message m) {
                said.add(m.what);
            }
        }, activity);
        VersionCheckCallback check = new VersionCheckCallback(updater, 2, 1);
        check.onSuccess("[{\"verCode\":\"2\",\"verName\":\"1.1\"}]");
        check.onSuccess("[{\"verCode\":\"1\",\"verName\":\"1.0\"}]");
        check.onSuccess("[{\"verCode\":\"0\",\"verName\":\"0.9\"}]");
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(2, 1, 1), said);
        assertEquals("0.9", updater.remoteVersionName);
    }
}
