package com.quavano.xiaoweihome.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quavano.xiaoweihome.service.AutoUpdateService;

public class AutoUpdateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The alarm that AutoUpdateService sets lands here and starts the service again.
        context.startService(new Intent(context, AutoUpdateService.class));
    }
}
