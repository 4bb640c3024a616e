package com.quavano.xiaoweihome.util;

import android.content.DialogInterface;

class LaterUpdateListener implements android.content.DialogInterface.OnClickListener {


    final AppUpdater manager;

    LaterUpdateListener(AppUpdater manager){
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
