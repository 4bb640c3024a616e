/*
 * Handles messages for SettingsActivity on the looper it was created on. A what of 1 calls
 * updater.showUpToDate, 2 calls updater.promptUpdate, and other codes go to the default Handler.
 */
package com.quavano.xiaoweihome.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Handler
 */
class SettingsHandler extends Handler {

    final SettingsActivity activity;

    /**
     * Init SettingsHandler
     */
    SettingsHandler(SettingsActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * On Handle Message
     */
    @Override
    public void handleMessage(Message m) {
        switch (m.what) {
            case 1:
                activity.updater.showUpToDate();
                break;

            case 2:
                activity.updater.promptUpdate();
                break;

            default:
                super.handleMessage(m);
                break;
        }

    }
}
