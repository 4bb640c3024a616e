/*
 * Receives the result of an area download. It stores the parsed areas through AppInfo into the
 * activity's database, then posts one runnable to the UI thread to report failure, hide the
 * progress indicator or reload the province list.
 */
package com.quavano.xiaoweihome.activity;

import com.quavano.xiaoweihome.util.AppInfo;
import com.quavano.xiaoweihome.util.HttpCallback;

/**
 * Area Query Callback
 */
class AreaQueryCallback implements HttpCallback {
    /**
     * Activity
     */
    final ChooseAreaActivity activity;

    /**
     * Init AreaQueryCallback
     */
    AreaQueryCallback(ChooseAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Exception e) {

        // 代码执行在子线程，是不可以直接操作UI元素的，通过runOnUiThread()回到主线程
        activity.runOnUiThread(new ShowLoadFailRunnable(this));
    }


    @Override
    public void onSuccess(String response) {

        // A false result means nothing usable was saved, so only the progress indicator is
        // dismissed and the list is not reloaded.
        boolean result = AppInfo.parseAndSaveAreas(activity.database, response);

        if (result) {
            // 通过runOnUiThread()方法回到主线程处理逻辑
            activity.runOnUiThread(new UpdateAreaListRunnable(this));
        } else {
            activity.runOnUiThread(new DismissProgressRunnable(this));
        }
    }
}
