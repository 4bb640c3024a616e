/*
 * Declining the install finishes the updater's activity without installing; the downloaded file
 * stays where ApkDownloadThread wrote it.
 */
package com.quavano.xiaoweihome.util;

import android.content.DialogInterface;

class InstallCancelListener implements DialogInterface.OnClickListener {

    final InstallPromptTask task;

    InstallCancelListener(InstallPromptTask task){
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        task.updater.activity.finish();
    }
}
