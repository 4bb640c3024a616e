/*
 * Handles the postpone button; onClick does nothing, so the dialog simply closes and no download
 * starts.
 */
package com.quavano.xiaoweihome.util;

import android.content.DialogInterface;

class LaterUpdateListener implements DialogInterface.OnClickListener {


    final AppUpdater updater;

    LaterUpdateListener(AppUpdater updater){
        this.updater = updater;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
