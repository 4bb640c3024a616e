/*
 * Runs on the UI thread after areas were parsed and saved. It hides the progress indicator and
 * reloads the province level of ChooseAreaActivity.
 */
package com.quavano.xiaoweihome.activity;

/**
 * Update Area List Runnable
 */
class UpdateAreaListRunnable implements Runnable {
    /**
     * Query Callback
     */
    final AreaQueryCallback callback;

    /**
     * Init UpdateAreaListRunnable
     */
    UpdateAreaListRunnable(AreaQueryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.hideProgress();
        callback.activity.loadProvinces();
    }
}
