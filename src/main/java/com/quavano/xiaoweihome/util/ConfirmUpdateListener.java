/*
 * Handles the update dialog's confirm button: it creates a spinner ProgressDialog on the updater,
 * then starts the APK download.
 */
package com.quavano.xiaoweihome.util;

import android.app.ProgressDialog;
import android.content.DialogInterface;

class ConfirmUpdateListener implements DialogInterface.OnClickListener {


    final AppUpdater updater;

    ConfirmUpdateListener(AppUpdater updater){
        this.updater = updater;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        updater.progressDialog = new ProgressDialog(updater.activity);
        updater.progressDialog.setTitle("正在下载");
        updater.progressDialog.setMessage("请稍候....");
        updater.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The progressDialog must be assigned before this call, because downloadApk shows it at
        // once.
        updater.downloadApk("https://updates.example/android/XiaoWeiHome.apk");
    }
}
