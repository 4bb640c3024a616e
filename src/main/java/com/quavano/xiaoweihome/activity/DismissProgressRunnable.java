/*
 * Hides the progress indicator of the callback's ChooseAreaActivity. AreaQueryCallback posts it to
 * the UI thread when area parsing returns false.
 */
package com.quavano.xiaoweihome.activity;

/**
 * Dismiss Progress Runnable
 */
class DismissProgressRunnable implements Runnable {
    /**
     * Query Callback
     */
    final AreaQueryCallback callback;

    /**
     * Init DismissProgressRunnable
     */
    DismissProgressRunnable(AreaQueryCallback callback) {
       this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.hideProgress();
    }
}
