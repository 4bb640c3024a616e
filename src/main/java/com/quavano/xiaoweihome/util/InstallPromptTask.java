package com.quavano.xiaoweihome.util;

import android.support.v7.a.t;

class InstallPromptTask implements Runnable {

    final AppUpdater updater;

    InstallPromptTask(AppUpdater updater){
        this.updater = updater;
    }

    @Override
    public void run() {
        updater.progressDialog.cancel();
        t builder = new t(updater.activity);
        builder.a("下载完成");
        builder.a(false);
        builder.b("是否安装新的应用?");
        builder.a("确定", new InstallConfirmListener(this));
        builder.b("取消", new InstallCancelListener(this));
        builder.c();
    }
}
