/*
 * Runs on the UI thread after an area download error. It hides the progress indicator of
 * ChooseAreaActivity and shows a short load-failure toast.
 */
package com.quavano.xiaoweihome.activity;

import android.widget.Toast;

/**
 * Show Load Fail Runnable
 */
class ShowLoadFailRunnable implements Runnable {
    /**
     * Callback
     */
    final AreaQueryCallback callback;

    /**
     * Init ShowLoadFailRunnable
     */
    ShowLoadFailRunnable(AreaQueryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.hideProgress();
        Toast.makeText(callback.activity, "加载失败", Toast.LENGTH_SHORT).show();
    }
}
