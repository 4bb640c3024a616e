/*
 * Accepting the install launches the system installer for the downloaded APK, then finishes the
 * updater's activity.
 */
package com.quavano.xiaoweihome.util;

import android.content.DialogInterface;

class InstallConfirmListener implements DialogInterface.OnClickListener {

    final InstallPromptTask task;

    InstallConfirmListener(InstallPromptTask task){
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        task.updater.installApk();
        task.updater.activity.finish();
    }
}
