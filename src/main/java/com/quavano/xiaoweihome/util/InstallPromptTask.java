/*
 * Runs on the updater's handler after a download ends. It dismisses the progress dialog and shows
 * a non-cancelable dialog whose two buttons either install the APK or finish the activity.
 */
package com.quavano.xiaoweihome.util;

import android.app.AlertDialog;

class InstallPromptTask implements Runnable {

    final AppUpdater updater;

    InstallPromptTask(AppUpdater updater){
        this.updater = updater;
    }

    @Override
    public void run() {
        updater.progressDialog.cancel();
        AlertDialog.Builder builder = new AlertDialog.Builder(updater.activity);
        builder.setTitle("下载完成");
        builder.setCancelable(false);
        builder.setMessage("是否安装新的应用?");
        builder.setPositiveButton("确定", new InstallConfirmListener(this));
        builder.setNegativeButton("取消", new InstallCancelListener(this));
        builder.show();
    }
}
