/*
 * Deletes XiaoWeiHome.apk from the root of external storage whenever this receiver gets any
 * broadcast. It logs the path first and does nothing if the file is absent.
 */
package com.quavano.xiaoweihome.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.quavano.xiaoweihome.util.Logger;

import java.io.File;

public class InstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        File file = new File(Environment.getExternalStorageDirectory(), "XiaoWeiHome.apk");
        Logger.info("xiaowei", "file name = " + file);
        if(file.exists()){
            file.delete();
        }
    }
}
