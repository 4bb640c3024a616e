/*
 * Handler bound to MainActivity that consumes messages with what 1 or 2 without doing anything.
 * Every other message goes to the default Handler handling.
 */
package com.quavano.xiaoweihome.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Handler
 */
class MainHandler extends Handler {
    /**
     * Activity
     */
    final MainActivity activity;

    /**
     * Init MainHandler
     */
    MainHandler(MainActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * On Handle Message
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            case 1:
            case 2:
                break;

            default:
                super.handleMessage(msg);
                break;
        }
    }
}
