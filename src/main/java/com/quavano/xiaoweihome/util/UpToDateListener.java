/*
 * Handles the confirm button of the up-to-date notice; onClick does nothing beyond letting the
 * dialog close.
 */
package com.quavano.xiaoweihome.util;

import android.content.DialogInterface;

class UpToDateListener implements DialogInterface.OnClickListener {


    final AppUpdater updater;

    UpToDateListener(AppUpdater updater){
        this.updater = updater;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
